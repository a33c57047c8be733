/*
 * Feeds the main video list RecyclerView, mixing plain video rows with rows that also carry a
 * banner ad, chosen per item by its showAdd flag. getItemViewType decides the type,
 * onCreateViewHolder inflates layout_video_list or layout_video_list_add, and onBindViewHolder
 * fills the cover, name and view count and installs the tap handler. Taps are taken on the whole
 * row's linearMain layout and go to the VideoClickListener set through SetVideoClickListener. The
 * view count's container is shown or hidden per item. Of the three constructors, two store an
 * activity as the Picasso context and the list-only one leaves context unset.
 */
package raldavel.com.testapp.Adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import raldavel.com.testapp.Activity.VideoListActivity;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Every constructor replaces this empty list with its argument, which may be null;
     * getItemCount handles that case.
     */
    ArrayList<Video> videos = new ArrayList<>();
    /**
     * Stays null until SetVideoClickListener is called; handlers check it at tap time, so earlier
     * taps are ignored.
     */
    private VideoClickListener mListener;
    /**
     * Constant type codes; as final fields with literal values they are valid case labels in
     * onCreateViewHolder.
     */
    private final int viewTypeAdd = 1;
    private final int viewTypeVideo = 2;

    public VideoAdapter(FragmentActivity activity, ArrayList<Video> videos) {
        this.context = activity;
        this.videos = videos;
    }

    /**
     * Only the list is set here, so context keeps its default null.
     */
    public VideoAdapter(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public VideoAdapter(VideoListActivity videoListActivity, ArrayList<Video> videos) {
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
        // viewType is whatever getItemViewType returned; its -1 for an unknown flag reaches
        // default and gets the plain layout.
        switch (viewType) {

            case viewTypeAdd:

                View v1 = inflater.inflate(R.layout.layout_video_list_add, parent, false);
                viewHolder = new ShowAddHolder(v1);
                break;
            case viewTypeVideo:
                View v2 = inflater.inflate(R.layout.layout_video_list, parent, false);
                viewHolder = new ViewHolder(v2);
                break;
            default:
                View v3 = inflater.inflate(R.layout.layout_video_list, parent, false);
                viewHolder = new ViewHolder(v3);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The same position getItemViewType examined, so the holder's class matches this item's
        // showAdd flag.
        final Video video = videos.get(position);

        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // A literal "null" string is handled like a missing image, and both load the fixed
            // fallback picture instead.
            if (video.getVideo_image() != null && !"null".equals(video.getVideo_image())) {
                Picasso.with(context).load(video.getVideo_image()).into(viewHolder.mImageViewCover);
            } else {
                Picasso.with(context).load("https://i.ytimg.com/vi/AzmN9cV-qtQ/maxresdefault.jpg").into(viewHolder.mImageViewCover);
            }
            viewHolder.mVideoName.setText(video.getVideo_name());
            // The count is shown exactly as given; for example, "120" stays "120" with no suffix.
            // Its block is made visible only when a value exists, and hidden otherwise.
            if (video.getViews() != null) {
                // Setting VISIBLE explicitly matters because a recycled row may have been hidden
                // while bound to an earlier item with no count.
                viewHolder.linearViewShow.setVisibility(View.VISIBLE);
                viewHolder.mTextViewViews.setText(video.getViews());
            } else {
                viewHolder.linearViewShow.setVisibility(View.GONE);
            }

            // The listener covers the whole row, is replaced on every bind and captures this item,
            // so a recycled row reports its current video.
            viewHolder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVideoClick(video);
                    }
                }
            });
        } else if (holder instanceof ShowAddHolder) {
            ShowAddHolder viewHolder = (ShowAddHolder) holder;

            // A new banner request goes out on every bind, so scrolling an ad row back into view
            // loads the ad again.
            AdRequest adRequest = new AdRequest.Builder().build();
            viewHolder.mAdView.loadAd(adRequest);


            if (video.getVideo_image() != null && !"null".equals(video.getVideo_image())) {
                Picasso.with(context).load(video.getVideo_image()).into(viewHolder.mImageViewCover);
            } else {
                Picasso.with(context).load("https://i.ytimg.com/vi/AzmN9cV-qtQ/maxresdefault.jpg").into(viewHolder.mImageViewCover);
            }
            viewHolder.mVideoName.setText(video.getVideo_name());
            // Ad rows apply the same count rule as plain rows: shown as given, with the block
            // hidden on null.
            if (video.getViews() != null) {
                viewHolder.linearViewShow.setVisibility(View.VISIBLE);
                viewHolder.mTextViewViews.setText(video.getViews());
            } else {
                viewHolder.linearViewShow.setVisibility(View.GONE);
            }

            viewHolder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVideoClick(video);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        // A null list reads as zero items, so RecyclerView never asks for a position.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showAdd "0" maps to the video type and "1" to the ad type; anything else returns -1 and
        // is built as a plain row. instanceof is false only when the element is null.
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
     * The host implements this to learn which Video a tapped row holds.
     */
    public interface VideoClickListener {
        void onVideoClick(Video video);
    }

    /**
     * Declares one method that takes the Video to display.
     */
    interface NotificationBaseViewHolder {

        void setData(Video video);
    }

    /**
     * Holder for ad rows, built from layout_video_list_add; it caches the row views and the AdView
     * once so each bind reuses them.
     */
    public class ShowAddHolder extends RecyclerView.ViewHolder {

        LinearLayout linearViewShow;
        TextView mTextViewViews;
        LinearLayout linearLayoutMain;
        ImageView mImageViewCover;
        ImageView imgFavourite;
        TextView mVideoName;

        private AdView mAdView;

        public ShowAddHolder(View itemView) {
            super(itemView);
            mImageViewCover = itemView.findViewById(R.id.imageViewCover);
            mVideoName = itemView.findViewById(R.id.tvVideoName);
            linearLayoutMain = itemView.findViewById(R.id.linearMain);
            mTextViewViews = itemView.findViewById(R.id.tvViews);
            linearViewShow = itemView.findViewById(R.id.linearViewShow);
            mAdView = itemView.findViewById(R.id.adView);
        }
    }

    /**
     * Holder for plain rows; it uses the same ids as ShowAddHolder apart from adView, so both
     * layouts must supply the views the bind touches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearViewShow;
        TextView mTextViewViews;
        LinearLayout linearLayoutMain;
        ImageView mImageViewCover;
        ImageView imgFavourite;
        TextView mVideoName;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageViewCover = itemView.findViewById(R.id.imageViewCover);
            mVideoName = itemView.findViewById(R.id.tvVideoName);
            linearLayoutMain = itemView.findViewById(R.id.linearMain);
            mTextViewViews = itemView.findViewById(R.id.tvViews);
            linearViewShow = itemView.findViewById(R.id.linearViewShow);
        }
    }


}
