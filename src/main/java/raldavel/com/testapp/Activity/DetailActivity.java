/*
 * Shows one video handed in as the "Video" extra: its name, its URL streamed into the VideoView,
 * and a favourite button labelled from its favourite flag. It then asks APIProvider for that
 * video's related videos and fills the list when the answer arrives; tapping a related row opens
 * another DetailActivity for that row. The video field is shared by the click handlers. The
 * favourite handler flips its flag only after the server answers with data. The download handler
 * reads its URL on a worker thread and records the video with Prefrance only when the file was
 * fully written.
 */
package raldavel.com.testapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import raldavel.com.testapp.Adapter.RelatedVideoAdapter;
import raldavel.com.testapp.DataProvider.APIProvider;
import raldavel.com.testapp.DataProvider.CheckForSDCard;
import raldavel.com.testapp.DataProvider.Contants;
import raldavel.com.testapp.Helper.Prefrance;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

/**
 * Plays a video from the server, lists its related videos, and favourites or downloads it.
 */
public class DetailActivity extends FragmentActivity {

    /**
     * The video on screen; showFavourite reads its favourite flag, which onFavouriteClick changes
     * in place after a successful server call.
     */
    private Video video;
    private Button btnFavourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Callers put the video in under the key "Video", as VideoListActivity does and as the
        // related-row click below does.
        video = (Video) getIntent().getSerializableExtra("Video");
        ((TextView) findViewById(R.id.tvVideoName)).setText(video.getVideo_name());
        VideoView videoView = findViewById(R.id.videoView1);
        videoView.setVideoPath(video.getVideo_url());
        videoView.start();
        btnFavourite = findViewById(R.id.btnFavourite);
        // Must come after btnFavourite is found, because showFavourite writes its label.
        showFavourite();

        final RecyclerView recyclerViewVideo = findViewById(R.id.recycler_view_video);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this));
        // APIProvider delivers the answer on the main thread, so the adapter can be set here
        // directly; a failed request gives mData null, which toVideos turns into an empty list.
        APIProvider.getInstance().getRelatedVideoList(video.getId(), new APIProvider.OnAPIResultListener() {
            @Override
            public void onSuccess(APIProvider.APIResult apiResult) {
                // toVideos marks row 0 and every MainActivity.size-th row after it as ad rows.
                RelatedVideoAdapter adapter = new RelatedVideoAdapter(DetailActivity.this, APIProvider.toVideos(apiResult.mData));
                recyclerViewVideo.setAdapter(adapter);
                adapter.SetVideoClickListener(new RelatedVideoAdapter.VideoClickListener() {
                    @Override
                    public void onVideoClick(Video related) {
                        Intent intent = new Intent(DetailActivity.this, DetailActivity.class);
                        intent.putExtra("Video", related);
                        startActivity(intent);
                    }
                });
            }
        });
    }

    private void showFavourite() {
        // Only the exact string "1" counts as favourited; "0", null or any other value shows
        // "Favourite".
        btnFavourite.setText("1".equals(video.getFavourite()) ? "Unfavourite" : "Favourite");
    }

    public void onFavouriteClick(View view) {
        // Captured before the request so the answer flips the state that was sent. For example,
        // flag "1" sends unFavourite, and on success the flag becomes "0" and the button reads
        // "Favourite".
        final boolean favourite = "1".equals(video.getFavourite());
        APIProvider.OnAPIResultListener listener = new APIProvider.OnAPIResultListener() {
            @Override
            public void onSuccess(APIProvider.APIResult apiResult) {
                // A failed request answers with mData null, so the flag and the label stay
                // unchanged.
                if (apiResult.mData != null) {
                    video.setFavourite(favourite ? "0" : "1");
                    showFavourite();
                }
            }
        };
        if (favourite) {
            APIProvider.getInstance().unFavourite(video.getId(), listener);
        } else {
            APIProvider.getInstance().addFavourite(video.getId(), listener);
        }
    }

    public void onDownloadClick(View view) {
        // Checked on the UI thread before any work starts; with no card the method only toasts,
        // and nothing is written or recorded.
        if (!new CheckForSDCard().isSDCardPresent()) {
            Toast.makeText(this, "No SD card", Toast.LENGTH_SHORT).show();
            return;
        }
        // download does network and file I/O, so it runs on its own thread. Its result is handed
        // back to the UI thread for the Prefrance write and the toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean done = download();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            // Only a completed download is recorded, so a failed one leaves the
                            // saved list as it was.
                            new Prefrance(DetailActivity.this).AddProduct(DetailActivity.this, video);
                        }
                        Toast.makeText(DetailActivity.this, done ? "Download complete" : "Download failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    // Saves video_url into the download folder, named after the URL's last segment
    private boolean download() {
        // The mkdirs result is not checked. If the folder cannot be made, opening the output file
        // throws and the method returns false.
        File folder = new File(Contants.downloadDirectory);
        folder.mkdirs();
        String url = video.getVideo_url();
        // Example: a URL ending in "/files/video3.mp4" gives "video3.mp4". A URL with no '/' gives
        // the whole string, since lastIndexOf returns -1 and the substring starts at 0.
        File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
        // try-with-resources closes both streams on success and on failure.
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes a partly written file so no truncated copy stays in the download folder.
            file.delete();
            return false;
        }
    }
}
