package raldavel.com.testapp.Helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import raldavel.com.testapp.Model.Video;

public class Prefrance {


    private static final String PRODUCT = "product";
    private static final String PREF_NAME = "mypreference";

    private static Context mCtx;
    private static Prefrance mInstance;
    private static Context mContext;

    //Constructor
    public Prefrance(Context context){
        this.mCtx = context;
    }

    //Singleton accessor
    public static synchronized Prefrance getInstance(Context context) {

        // Only the first context is kept. Later calls return the same instance.
        if (mInstance == null) {
            mInstance = new Prefrance(context);
        }
        return mInstance;
    }


    public void SaveProduct( Context context,List<Video> favorites)
    {

        SharedPreferences settings;
        SharedPreferences.Editor editor;


        settings = context.getSharedPreferences(PREF_NAME,  0);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        // The whole list is stored as one JSON string, so each save replaces the previous list.
        editor.putString(PRODUCT, jsonFavorites);
        editor.commit();


    }


    public void AddProduct( Context context,Video filter)
    {

        List<Video> filters = getProducts(context);

        if (filters == null)
            filters = new ArrayList<Video>();
        filters.add(filter);


        SaveProduct(context, filters);


    }

    public void removeFilter(Context context,Video RemoveSnagging ,int pos) {

        ArrayList<Video> snaggingActions = getProducts(context);

        if (snaggingActions != null) {
            // Removal is by index only. pos must be within 0 to size minus one.
            snaggingActions.remove(pos);

            SaveProduct(context,snaggingActions);
        }
    }

    public ArrayList<Video> getProducts( Context context) {

        SharedPreferences settings;
        List<Video> favorites;

        settings = context.getSharedPreferences(PREF_NAME,0);


        if (settings.contains(PRODUCT))
        {
            String jsonFilters = settings.getString(PRODUCT, null);
            Gson gson = new Gson();
            Video[] filterItems = gson.fromJson(jsonFilters,Video[].class);

            favorites = Arrays.asList(filterItems);
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let
            // AddProduct and removeFilter add and remove items.
            favorites =  new ArrayList<Video>(favorites);
        }
        else
            return null;
        return (ArrayList<Video>) favorites;
    }
}
