/*
 * Lists the videos of one category. It reads the category slug from the Contants.KSLUG extra that
 * CategoryFragment puts in, asks APIProvider for that slug's videos, and fills the RecyclerView
 * when the answer arrives on the main thread. Tapping a row opens DetailActivity with that row's
 * Video under the key "Video".
 */
package raldavel.com.testapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import raldavel.com.testapp.Adapter.VideoAdapter;
import raldavel.com.testapp.DataProvider.APIProvider;
import raldavel.com.testapp.DataProvider.Contants;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

public class VideoListActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the fragment_trending layout for its recycler_view_video list.
        setContentView(R.layout.fragment_trending);
        final RecyclerView recyclerViewVideo = findViewById(R.id.recycler_view_video);
        recyclerViewVideo.setLayoutManager(new LinearLayoutManager(this));
        // The slug is appended as is to the video-list URL prefix.
        String slug = getIntent().getStringExtra(Contants.KSLUG);
        APIProvider.getInstance().getVideoList(slug, new APIProvider.OnAPIResultListener() {
            @Override
            public void onSuccess(APIProvider.APIResult apiResult) {
                // A failed request gives mData null, which toVideos turns into an empty list, so
                // the screen shows no rows.
                VideoAdapter adapter = new VideoAdapter(VideoListActivity.this, APIProvider.toVideos(apiResult.mData));
                recyclerViewVideo.setAdapter(adapter);
                adapter.SetVideoClickListener(new VideoAdapter.VideoClickListener() {
                    @Override
                    public void onVideoClick(Video video) {
                        Intent intent = new Intent(VideoListActivity.this, DetailActivity.class);
                        intent.putExtra("Video", video);
                        startActivity(intent);
                    }
                });
            }
        });
    }
}
