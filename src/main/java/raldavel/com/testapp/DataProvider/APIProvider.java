/*
 * Wraps the video API behind one lazily created shared instance. Each public request method joins
 * a Contants URL prefix with an id or slug, when there is one, and hands the URL to get. get
 * fetches the body, takes its top-level "data" array and posts the result to the main looper.
 * toVideos then turns such an array into Video objects and marks the ad rows.
 */
package raldavel.com.testapp.DataProvider;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import raldavel.com.testapp.Activity.MainActivity;
import raldavel.com.testapp.Model.Video;

/**
 * Calls the video API. Each request runs off the main thread and answers on it; a failed request
 * still answers, with mData null.
 */
public class APIProvider {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static APIProvider mInstance;

    /**
     * synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized APIProvider getInstance() {
        if (mInstance == null) {
            mInstance = new APIProvider();
        }
        return mInstance;
    }

    public interface OnAPIResultListener {
        void onSuccess(APIResult apiResult);
    }

    /**
     * mData holds the response's "data" array, or null when the request or the parse failed.
     */
    public static class APIResult {
        public JSONArray mData;
    }

    public void getCategoryList(OnAPIResultListener listener) {
        get(Contants.API_CATEGORY_URL, listener);
    }

    public void getVideoList(String slug, OnAPIResultListener listener) {
        get(Contants.API_VIDEO_URL + slug, listener);
    }

    /**
     * Example: video id 7 gives API_RELATED_VIDEO_URL followed by "7".
     */
    public void getRelatedVideoList(int videoId, OnAPIResultListener listener) {
        get(Contants.API_RELATED_VIDEO_URL + videoId, listener);
    }

    public void getTrendingVideoList(OnAPIResultListener listener) {
        get(Contants.API_TRENDING_VIDEO_URL, listener);
    }

    public void getFavouriteList(OnAPIResultListener listener) {
        get(Contants.API_FAVOURITE_LIST_URL, listener);
    }

    public void addFavourite(int videoId, OnAPIResultListener listener) {
        get(Contants.API_ADD_FAVOURITE_URL + videoId, listener);
    }

    public void unFavourite(int videoId, OnAPIResultListener listener) {
        get(Contants.API_UNFAVOURITE_URL + videoId, listener);
    }

    /**
     * Each call starts its own thread, so the answers of calls made close together can arrive in
     * any order.
     */
    private void get(final String url, final OnAPIResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final APIResult apiResult = new APIResult();
                try (InputStream in = new URL(url).openStream()) {
                    // The "\\A" delimiter makes the whole stream a single token, so next() returns
                    // the full body; an empty body throws, which is caught below with mData left
                    // null.
                    String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                    // The body must be a JSON object with a "data" array; anything else throws and
                    // leaves mData null.
                    apiResult.mData = new JSONObject(body).getJSONArray("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posting to the main looper lets listeners touch views without switching threads
                // themselves.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(apiResult);
                    }
                });
            }
        }).start();
    }

    /**
     * Video rows of video-list and video-detail, with their view counts; the first row and every
     * MainActivity.size-th after it are ad rows, as in the tabs.
     */
    public static ArrayList<Video> toVideos(JSONArray data) {
        ArrayList<Video> videos = new ArrayList<>();
        // check holds the index of the next ad row. With size 5 it takes the values 0, 5, 10, so
        // rows 0, 5 and 10 get showAdd "1" and every other row gets "0".
        int check = 0;
        // A null array, as sent after a failed request, gives an empty list.
        for (int i = 0; data != null && i < data.length(); i++) {
            try {
                JSONObject jsonObject = data.getJSONObject(i);
                Video video = new Video();
                video.setId(Integer.parseInt(jsonObject.getString("id")));
                video.setCategory_id(Integer.parseInt(jsonObject.getString("category_id")));
                video.setVideo_name(jsonObject.getString("name"));
                video.setVideo_image(jsonObject.getString("video_image"));
                video.setVideo_url(jsonObject.getString("video_url"));
                video.setFavourite(jsonObject.getString("favourite"));
                video.setViews(jsonObject.getString("views"));
                if (check == i) {
                    video.setShowAdd("1");
                    check = check + MainActivity.size;
                } else video.setShowAdd("0");
                videos.add(video);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return videos;
    }
}
