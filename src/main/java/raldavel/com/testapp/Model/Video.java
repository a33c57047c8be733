/*
 * Holds one video's data. toVideos fills it from an API row, and screens pass it to each other
 * whole as a Serializable intent extra. The favourite and showAdd flags are strings:
 * DetailActivity reads only "1" as favourited, and toVideos writes "1" on ad rows and "0" on the
 * rest.
 */
package raldavel.com.testapp.Model;

import java.io.Serializable;

/**
 * Serializable so it can go into an Intent with putExtra; every field is a primitive or a String.
 */
public class Video implements Serializable {

    private int id;
    private int videoId;
    private int category_id;
    private String video_name;
    private String video_image;
    private String video_url;
    /**
     * Switched between "0" and "1" by DetailActivity after a successful favourite or unfavourite
     * call.
     */
    private String favourite;
    /**
     * Kept as the string the API sends.
     */
    private String views;
    /**
     * Set to "1" or "0" by toVideos; the tests also bind a row whose flag is "" to check that the
     * adapters show it as a plain row.
     */
    private String showAdd;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getVideo_image() {
        return video_image;
    }

    public void setVideo_image(String video_image) {
        this.video_image = video_image;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getFavourite() {
        return favourite;
    }

    public void setFavourite(String favourite) {
        this.favourite = favourite;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getShowAdd() {
        return showAdd;
    }

    public void setShowAdd(String showAdd) {
        this.showAdd = showAdd;
    }
}
