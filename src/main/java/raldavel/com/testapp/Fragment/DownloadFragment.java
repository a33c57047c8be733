/*
 * Lists the video files in the download directory on external storage and shows them in a vertical
 * RecyclerView. onCreateView wires the views, loads saved products from Prefrance, then calls
 * getDownloadList. getDownloadList scans the folder synchronously, turns each plain file into a
 * Video and hands the list to displayData, which attaches the adapter and opens
 * DetailActivityLocal on a tap. No network call is made, and the list is rebuilt from the folder
 * contents each time the view is created.
 */
package raldavel.com.testapp.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.ArrayList;

import raldavel.com.testapp.Activity.DetailActivityLocal;
import raldavel.com.testapp.Activity.MainActivity;
import raldavel.com.testapp.Adapter.VideoAdapterLocal;
import raldavel.com.testapp.DataProvider.Contants;
import raldavel.com.testapp.Helper.Prefrance;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

public class DownloadFragment extends Fragment {

    private RecyclerView recyclerViewVideo;
    private ArrayList<Video> videos;
    private ArrayList<Video> videosLocal;
    private VideoAdapterLocal mVideoAdapter;
    private ProgressDialog pd;
    Prefrance pref;
    public DownloadFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        initializeComponents(view);
        pref = new Prefrance(getContext());
        videosLocal = pref.getProducts(getContext());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVideo.setLayoutManager(mLayoutManager);
        getDownloadList();
        return view;
    }

    private void initializeComponents(View view) {
        recyclerViewVideo = view.findViewById(R.id.recycleView_Fav_video);
    }

    private void displayData() {
        mVideoAdapter = new VideoAdapterLocal(getActivity(), videos);
        recyclerViewVideo.setAdapter(mVideoAdapter);
        mVideoAdapter.SetVideoClickListener(new VideoAdapterLocal.VideoClickListener() {
            @Override
            public void onVideoClick(Video video) {
                Intent intent = new Intent(getActivity(), DetailActivityLocal.class);
                // The whole Video object goes into the intent extra, which compiles only because
                // Video is Parcelable or Serializable.
                intent.putExtra("Video",video);
                startActivity(intent);
            }
        });
    }

    private void getDownloadList() {
        videos = new ArrayList<>();
        File dir = new File(Contants.downloadDirectory);
        try{
            // mkdir returns false when the folder already exists or cannot be created, so these
            // messages are informational only and the scan below runs either way.
            if(dir.mkdir()) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        File folder = new File(Contants.downloadDirectory);
        File[] listOfFiles = folder.listFiles();
        // listFiles() returns null when the folder is missing or unreadable
        if (listOfFiles == null) {
            listOfFiles = new File[0];
        }
        // check holds the next index to flag for an ad: with MainActivity.size of 3, entries 0, 3
        // and 6 get showAdd "1". Because i also counts directories and check moves on only when a
        // file lands on it, a directory at index check means no later file is flagged.
        int check =0;
        for (int i = 0; i < listOfFiles.length; i++) {
            if (listOfFiles[i].isFile()) {
                System.out.println("File " + listOfFiles[i].getName());
                Log.e("File",listOfFiles[i].getName());

                Video video = new Video();
                video.setId(0);
                video.setCategory_id(0);
                video.setVideo_name(listOfFiles[i].getName());
                video.setVideo_image("");
                // The playable path is the folder path plus the file name, e.g. /sdcard/Video
                // App/clip.mp4. Id and category are set to 0 because local files have no server
                // record.
                video.setVideo_url(dir+"/"+listOfFiles[i].getName());
                video.setFavourite("");
                if (check == i){
                    video.setShowAdd("1");
                    check = check+MainActivity.size;
                }else  video.setShowAdd("0");

                videos.add(video);

            } else if (listOfFiles[i].isDirectory()) {
                System.out.println("Directory " + listOfFiles[i].getName());
            }
        }

        displayData();
    }
}
