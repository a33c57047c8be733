/*
 * Feeds a RecyclerView of videos stored on the device, mixing plain rows with rows that also load
 * a banner ad, chosen per item by its showAdd flag. It follows the same type, create and bind
 * steps as the network list, but the cover comes from a thumbnail that ThumbnailUtils decodes from
 * the file path in getVideo_url rather than from a loaded image. Each bind sets the name, the
 * thumbnail and a row tap handler that reports the item to the listener set through
 * SetVideoClickListener. No view count is written.
 */
package raldavel.com.testapp.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import raldavel.com.testapp.Activity.VideoListActivity;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

public class VideoAdapterLocal extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Replaced by the constructor argument in every constructor; a null argument is tolerated by
     * getItemCount.
     */
    ArrayList<Video> videos = new ArrayList<>();
    /**
     * Null until SetVideoClickListener is called; tap handlers check it each time.
     */
    private VideoClickListener mListener;
    /**
     * Compile-time constants, which is why the switch in onCreateViewHolder can use them as case
     * labels.
     */
    private final int viewTypeAdd = 1;
    private final int viewTypeVideo = 2;

    public VideoAdapterLocal(FragmentActivity activity, ArrayList<Video> videos) {
        this.context = activity;
        this.videos = videos;
    }

    /**
     * Only the list is stored; context stays null with this form.
     */
    public VideoAdapterLocal(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public VideoAdapterLocal(VideoListActivity videoListActivity, ArrayList<Video> videos) {
        this.context = videoListActivity;
        this.videos = videos;
    }

    public void SetVideoClickListener(VideoClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The code comes from getItemViewType, whose -1 for an unknown flag takes the default
        // branch and the plain local layout.
        switch (viewType) {

            case viewTypeAdd:

                View v1 = inflater.inflate(R.layout.layout_local_video_list_add, parent, false);
                viewHolder = new ShowAddHolder(v1);
                break;
            case viewTypeVideo:
                View v2 = inflater.inflate(R.layout.layout_local_video_list, parent, false);
                viewHolder = new ViewHolder(v2);
                break;
            default:
                View v3 = inflater.inflate(R.layout.layout_local_video_list, parent, false);
                viewHolder = new ViewHolder(v3);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the item whose showAdd flag picked the holder kind, so the instanceof tests
        // below match it.
        final Video video = videos.get(position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // Set on the whole row and replaced on every bind, capturing this item so a recycled
            // row reports the video now shown.
            viewHolder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVideoClick(video);
                    }
                }
            });
            viewHolder.mVideoName.setText(video.getVideo_name());
            Bitmap bmThumbnail;
            // The frame is decoded inline during the bind from the path in getVideo_url at
            // MINI_KIND size. When the platform cannot read the file it returns null, and
            // setImageBitmap(null) leaves the cover blank, which also clears a recycled row's old
            // picture.
            bmThumbnail = ThumbnailUtils.createVideoThumbnail(video.getVideo_url(),MediaStore.Video.Thumbnails.MINI_KIND);
            viewHolder.mImageViewCover.setImageBitmap(bmThumbnail);

        } else if (holder instanceof ShowAddHolder) {
            ShowAddHolder viewHolder = (ShowAddHolder) holder;
            Bitmap bmThumbnail;
            // A new banner request is made on every bind, so an ad row that scrolls back in loads
            // again.
            AdRequest adRequest = new AdRequest.Builder().build();
            viewHolder.mAdView.loadAd(adRequest);
            viewHolder.mVideoName.setText(video.getVideo_name());
            viewHolder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVideoClick(video);
                    }
                }
            });

          // Same thumbnail step as plain rows, run after the listener is set; a null result leaves
          // the cover empty.
          bmThumbnail = ThumbnailUtils.createVideoThumbnail(video.getVideo_url(),MediaStore.Video.Thumbnails.MINI_KIND);
        viewHolder.mImageViewCover.setImageBitmap(bmThumbnail);




        }

    }


    @Override
    public int getItemCount() {
        // A null list reads as empty, so no position is ever bound.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showAdd "0" yields the video type and "1" the ad type; any other value, or a null
        // element failing instanceof, yields -1 and a plain row.
        if (videos.get(position) instanceof Video) {
            if (videos.get(position).getShowAdd().equalsIgnoreCase("0")) {
                return viewTypeVideo;
            } else if (videos.get(position).getShowAdd().equalsIgnoreCase("1")) {
                return viewTypeAdd;
            }
        }

        return -1;
    }

    /**
     * The host implements this to receive the Video of a tapped row.
     */
    public interface VideoClickListener {
        void onVideoClick(Video video);
    }


    /**
     * Holder for ad rows from layout_local_video_list_add; the views and AdView are found once
     * here and reused on each bind.
     */
    public class ShowAddHolder extends RecyclerView.ViewHolder {

        LinearLayout linearViewShow;
        TextView mTextViewViews;
        LinearLayout linearLayoutMain;
        ImageView mImageViewCover;
        ImageView imgFavourite;
        TextView mVideoName;
        VideoView videoView;

        private AdView mAdView;

        public ShowAddHolder(View itemView) {
            super(itemView);
            mImageViewCover = itemView.findViewById(R.id.imageViewCover);
            mVideoName = itemView.findViewById(R.id.tvVideoName);
            linearLayoutMain = itemView.findViewById(R.id.linearMain);
            mTextViewViews = itemView.findViewById(R.id.tvViews);
            linearViewShow = itemView.findViewById(R.id.linearViewShow);
            mAdView = itemView.findViewById(R.id.adView);
            videoView = itemView.findViewById(R.id.videoView1);
        }
    }

    /**
     * Holder for plain rows from layout_local_video_list; the bind reads only linearMain,
     * tvVideoName and imageViewCover from it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearViewShow;
        TextView mTextViewViews;
        LinearLayout linearLayoutMain;
        ImageView mImageViewCover;
        ImageView imgFavourite;
        TextView mVideoName;
        VideoView videoView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageViewCover = itemView.findViewById(R.id.imageViewCover);
            mVideoName = itemView.findViewById(R.id.tvVideoName);
            linearLayoutMain = itemView.findViewById(R.id.linearMain);
            mTextViewViews = itemView.findViewById(R.id.tvViews);
            linearViewShow = itemView.findViewById(R.id.linearViewShow);
            videoView = itemView.findViewById(R.id.videoView1);

        }
    }


}
