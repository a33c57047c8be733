/*
 * Loads the trending video list from the server and shows it in a vertical RecyclerView, opening
 * DetailActivity on a tap. fetchVideo puts up a progress dialog and calls the APIProvider
 * singleton asynchronously. Its onSuccess callback closes the dialog, turns each JSON row into a
 * Video, and calls displayData to build the adapter once the whole list is ready.
 */
package raldavel.com.testapp.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONException;

import raldavel.com.testapp.Activity.DetailActivity;
import raldavel.com.testapp.Activity.MainActivity;
import raldavel.com.testapp.Adapter.VideoAdapter;
import raldavel.com.testapp.DataProvider.APIProvider;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

public class TrendingFragment extends Fragment {

    private RecyclerView recyclerViewVideo;
    private ArrayList<Video> videos;
    private VideoAdapter mVideoAdapter;
    private ProgressDialog pd;
    public TrendingFragment() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_trending, container, false);
        initializeComponents(view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewVideo.setLayoutManager(mLayoutManager);
        fetchVideo();
        return view;
    }

    private void initializeComponents(View view) {
        // Uses its own layout and view id, unlike the favourite and download screens, which share
        // fragment_favourite.
        recyclerViewVideo = view.findViewById(R.id.recycler_view_video);
    }

    private void displayData() {
        mVideoAdapter = new VideoAdapter(getActivity(), videos);
        recyclerViewVideo.setAdapter(mVideoAdapter);
        mVideoAdapter.SetVideoClickListener(new VideoAdapter.VideoClickListener() {
            @Override
            public void onVideoClick(Video video) {
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("Video",video);
                startActivity(intent);
            }
        });
    }

    private void fetchVideo() {
        pd = new ProgressDialog(getContext());
        pd.setMessage("Loading...");
        pd.show();
        APIProvider.getInstance().getTrendingVideoList(new APIProvider.OnAPIResultListener() {
            @Override
            public void onSuccess(APIProvider.APIResult apiResult) {
                pd.dismiss();
                // Nothing is displayed when mData is null or empty, so the list is left with no
                // adapter.
                if (apiResult.mData != null && apiResult.mData.length() > 0) {

                    videos = new ArrayList<>();
                    // check marks ad rows: each index equal to check gets showAdd "1" and moves
                    // check on by MainActivity.size, so a size of 2 flags rows 0, 2 and 4. A row
                    // whose parse throws keeps its index, so a row failing at index check stops
                    // all later flags.
                    int check =0;
                    for (int i = 0; i < apiResult.mData.length(); i++) {
                        try {
                            Video video = new Video();
                            // Each field calls getJSONObject(i) again on the same array. Any
                            // missing key throws JSONException, and that row is skipped.
                            video.setId(Integer.parseInt(apiResult.mData.getJSONObject(i).getString("id")));
                            // Unlike favourite rows, trending rows carry both an id and a separate
                            // video_id, and both are stored. parseInt errors are not caught by
                            // this block.
                            video.setVideoId(Integer.parseInt(apiResult.mData.getJSONObject(i).getString("video_id")));
                            video.setCategory_id(Integer.parseInt(apiResult.mData.getJSONObject(i).getString("category_id")));
                            video.setVideo_name(apiResult.mData.getJSONObject(i).getString("name"));
                            video.setVideo_image(apiResult.mData.getJSONObject(i).getString("video_image"));
                            video.setVideo_url(apiResult.mData.getJSONObject(i).getString("video_url"));
                            video.setFavourite(apiResult.mData.getJSONObject(i).getString("favourite"));

                            if (check == i){
                                video.setShowAdd("1");
                                check = check+ MainActivity.size;
                            }else  video.setShowAdd("0");

                            videos.add(video);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    displayData();
                }
            }
        });
    }
}
