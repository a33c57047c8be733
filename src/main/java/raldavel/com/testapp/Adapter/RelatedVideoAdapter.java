/*
 * Feeds a RecyclerView of related videos from a list of Video objects, mixing plain rows with rows
 * that also carry a banner ad, chosen per item by its showAdd flag. getItemViewType maps each
 * item's flag to a type code, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills the cover image, name and view count. Ad rows also load a banner. A tap
 * on the cover goes to the VideoClickListener given to SetVideoClickListener, which is read at tap
 * time and so can be set after the adapter is attached. The list passed in is kept by reference,
 * not copied.
 */
package raldavel.com.testapp.Adapter;

import android.content.Context;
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

import raldavel.com.testapp.Activity.DetailActivity;
import raldavel.com.testapp.Model.Video;
import raldavel.com.testapp.R;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    ArrayList<Video> relatedVideos;
    /**
     * Null until SetVideoClickListener is called; each click handler checks it when tapped, so
     * taps before then do nothing.
     */
    VideoClickListener mListener;
    /**
     * Final fields with constant initializers are compile-time constants in Java, which is what
     * lets them serve as case labels in onCreateViewHolder.
     */
    private final int viewTypeAdd = 1;
    private final int viewTypeVideo = 2;

    /**
     * The activity becomes the context for Picasso loads; the caller's list is shared, so changes
     * to it appear once the adapter is notified.
     */
    public RelatedVideoAdapter(DetailActivity detailActivity, ArrayList<Video> relatedVideos) {

        this.mContext = detailActivity;
        this.relatedVideos = relatedVideos;
    }

    public void SetVideoClickListener(VideoClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType; the -1 it returns for an unrecognized flag falls to
        // default and gets the plain video layout.
        switch (viewType) {

            case viewTypeAdd:

                // attachToRoot is false so RecyclerView attaches the row itself, while the parent
                // still supplies the layout params.
                View v1 = inflater.inflate(R.layout.layout_relatedvideo_list_add, parent, false);
                viewHolder = new ShowAdd(v1);
                break;
            case viewTypeVideo:
                View v2 = inflater.inflate(R.layout.layout_relatedvideo_list, parent, false);
                viewHolder = new ViewHolder(v2);
                break;
            default:
                View v3 = inflater.inflate(R.layout.layout_relatedvideo_list, parent, false);
                viewHolder = new ViewHolder(v3);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This is the same item getItemViewType read, so the holder kind here matches the item's
        // showAdd flag.
        final Video relatedVideo = relatedVideos.get(position);

        if (holder instanceof ViewHolder){
            ViewHolder viewHolder=(ViewHolder)holder;

            // A literal "null" string counts as a missing image, so both cases fall back to the
            // fixed placeholder picture.
            if (relatedVideo.getVideo_image() != null && !"null".equals(relatedVideo.getVideo_image())) {
                Picasso.with(mContext).load(relatedVideo.getVideo_image()).into(viewHolder.mImageViewCover);
            } else {
                Picasso.with(mContext).load("http://thinkpedia.in/images/visit-natural-beauty-of-incredible-india.jpg").into(viewHolder.mImageViewCover);
            }
            viewHolder.mVideoName.setText(relatedVideo.getVideo_name());
            // A count of "120" becomes "120 Views"; a null count sets empty text so a recycled row
            // does not keep the previous item's count.
            if (relatedVideo.getViews() != null) {
                viewHolder.mViews.setText(relatedVideo.getViews() + " Views");
            } else {
                viewHolder.mViews.setText("");
            }
            // A new listener replaces the one from the row's previous item on every bind and
            // captures this item, so the tap reports the video now shown.
            viewHolder.mImageViewCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVideoClick(relatedVideo);
                    }
                }
            });
        }else if (holder instanceof ShowAdd){
            ShowAdd viewHolder=(ShowAdd)holder;

            // A fresh banner is requested on every bind, including when a recycled ad row scrolls
            // back in; the remaining fields are filled exactly as for a plain row.
            AdRequest adRequest = new AdRequest.Builder().build();
            viewHolder.mAdView.loadAd(adRequest);

            if (relatedVideo.getVideo_image() != null && !"null".equals(relatedVideo.getVideo_image())) {
                Picasso.with(mContext).load(relatedVideo.getVideo_image()).into(viewHolder.mImageViewCover);
            } else {
                Picasso.with(mContext).load("http://thinkpedia.in/images/visit-natural-beauty-of-incredible-india.jpg").into(viewHolder.mImageViewCover);
            }
            viewHolder.mVideoName.setText(relatedVideo.getVideo_name());
            if (relatedVideo.getViews() != null) {
                viewHolder.mViews.setText(relatedVideo.getViews() + " Views");
            } else {
                viewHolder.mViews.setText("");
            }
            viewHolder.mImageViewCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onVideoClick(relatedVideo);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is shown and no position is ever requested.
        return relatedVideos == null ? 0 : relatedVideos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // showAdd "0" gives the video type and "1" the ad type; any other value returns -1, which
        // onCreateViewHolder treats as a plain row. The instanceof test is false only for a null
        // element.
        if (relatedVideos.get(position) instanceof Video) {
            if (relatedVideos.get(position).getShowAdd().equalsIgnoreCase("0")) {
                return viewTypeVideo;
            } else if (relatedVideos.get(position).getShowAdd().equalsIgnoreCase("1")) {
                return viewTypeAdd;
            }
        }

        return -1;
    }

    /**
     * The host implements this to react when a row's cover is tapped; it receives the bound Video.
     */
    public interface VideoClickListener {
        void onVideoClick(Video video);
    }

    /**
     * Holder for ad rows: the plain-row views plus the AdView, all looked up once here so binds
     * skip repeated findViewById calls.
     */
    public class ShowAdd extends RecyclerView.ViewHolder {

        ImageView mImageViewCover;
        private LinearLayout mLinearLayoutMain;
        TextView mViews;
        TextView mVideoName;

        private AdView mAdView;
        public ShowAdd(View view) {
            super(view);
            mImageViewCover = view.findViewById(R.id.imgCover);
            mVideoName = view.findViewById(R.id.tvVideoName);
            mViews = view.findViewById(R.id.tvViews);
            mLinearLayoutMain = view.findViewById(R.id.linearMain);
            mAdView = view.findViewById(R.id.adView);
        }
    }
    /**
     * Holder for plain rows; it reads the same ids as ShowAdd, and the bind uses imgCover,
     * tvVideoName and tvViews from whichever layout was inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageViewCover;
        private LinearLayout mLinearLayoutMain;
        TextView mViews;
        TextView mVideoName;
        public ViewHolder(View view) {
            super(view);
            mImageViewCover = view.findViewById(R.id.imgCover);
            mVideoName = view.findViewById(R.id.tvVideoName);
            mViews = view.findViewById(R.id.tvViews);
            mLinearLayoutMain = view.findViewById(R.id.linearMain);
        }
    }
}
