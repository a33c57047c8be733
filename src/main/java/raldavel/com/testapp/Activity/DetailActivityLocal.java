/*
 * Plays a video handed in as the "Video" extra, showing its name; here the URL field holds a
 * downloaded file's path, passed straight to the VideoView, and there is no related list,
 * favourite or download.
 */
package raldavel.com.testapp.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.VideoView;

import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

/**
 * Plays a downloaded video from its file.
 */
public class DetailActivityLocal extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_local);
        Video video = (Video) getIntent().getSerializableExtra("Video");
        ((TextView) findViewById(R.id.tvVideoName)).setText(video.getVideo_name());
        VideoView videoView = findViewById(R.id.videoView1);
        videoView.setVideoPath(video.getVideo_url());
        videoView.start();
    }
}
