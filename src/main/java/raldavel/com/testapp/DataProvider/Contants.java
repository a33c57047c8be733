/*
 * Holds the server endpoints and shared string keys as static constants. Each endpoint string is
 * assembled once, when the class is first initialized, from the base URL, a fixed package-name
 * query and the device IMEI.
 */
package raldavel.com.testapp.DataProvider;

import raldavel.com.testapp.Activity.MainActivity;

public class Contants {

    // The API server; the system property api.base.url points it elsewhere, such as at stubs/ApiServer.java
    public static final String BASE_URL = System.getProperty("api.base.url", "https://203.0.113.10/api/");

    public static final String PACKAGE_NAME = "?package_name=com.app.video";
    /**
     * MainActivity.IMEI is read only during that initialization, so a value set later never
     * reaches any of these URLs.
     */
    public static final String IMEI = "&imei_no="+MainActivity.IMEI;
    /**
     * URLs ending in an empty parameter such as &device_token= or &video_id= expect the caller to
     * append the value, e.g. API_ADD_FAVOURITE_URL + 42.
     */
    public static final String VIDEO_REGISTRATION = BASE_URL+"video-registration"+PACKAGE_NAME+IMEI+"&device_token=";

    public static final String API_CATEGORY_URL = BASE_URL + "video-category-list";
    public static final String API_VIDEO_URL = BASE_URL + "video-list"+PACKAGE_NAME+IMEI+"&slug=";
    public static final String API_RELATED_VIDEO_URL = BASE_URL + "video-detail"+PACKAGE_NAME+IMEI+"&video_id=";
    public static final String API_TRENDING_VIDEO_URL = BASE_URL + "video-trends-list"+PACKAGE_NAME+IMEI;
    public static final String API_FAVOURITE_LIST_URL = BASE_URL + "favourite-video-list"+PACKAGE_NAME+IMEI;

    public static final String API_ADD_FAVOURITE_URL = BASE_URL + "favourite-video"+PACKAGE_NAME+IMEI+"&video_id=";
    public static final String API_UNFAVOURITE_URL = BASE_URL + "unfavourite-video"+PACKAGE_NAME+IMEI+"&video_id=";

    public static final String SHARED_PREF = "device_Token";

    public  static  final  String downloadDirectory = "/sdcard/Video App";
    public static final  String  SLUG = "&slug=";
    public static final  String  KSLUG = "slug";
    public static final  String  mainUrl = "Videos";
    public static final  String  VIDEO_ID = "&video_id=";
    public static final  String  DEVICE_TOKEN = "&device_token=";
}
