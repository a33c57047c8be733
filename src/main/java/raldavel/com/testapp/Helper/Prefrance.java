/*
 * Keeps a list of Video objects as one JSON string under a single key in a private
 * SharedPreferences file, using Gson. Adding or removing reads the whole list, changes it in
 * memory and writes it all back. getProducts returns null until something has been saved, and
 * AddProduct then starts a new list.
 */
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

        // Only the first call builds the instance, so the context passed on later calls is not
        // stored.
        if (mInstance == null) {
            mInstance = new Prefrance(context);
        }
        return mInstance;
    }


    public void SaveProduct( Context context,List<Video> products)
    {

        SharedPreferences settings;
        SharedPreferences.Editor editor;


        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonProducts = gson.toJson(products);

        editor.putString(PRODUCT, jsonProducts);
        // commit writes synchronously, so a getProducts call made right after sees the new list.
        editor.commit();


    }


    public void AddProduct( Context context,Video product)
    {

        List<Video> products = getProducts(context);

        if (products == null)
            products = new ArrayList<Video>();
        products.add(product);


        SaveProduct(context, products);


    }

    public void removeProduct(Context context,Video product ,int pos) {

        ArrayList<Video> products = getProducts(context);

        if (products != null) {
            // Removal goes by index pos, which must lie between 0 and size minus one, or remove
            // throws IndexOutOfBoundsException.
            products.remove(pos);

            SaveProduct(context,products);
        }
    }

    public ArrayList<Video> getProducts( Context context) {

        SharedPreferences settings;
        List<Video> products;

        settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);


        if (settings.contains(PRODUCT))
        {
            String jsonProducts = settings.getString(PRODUCT, null);
            Gson gson = new Gson();
            // Gson parses the stored JSON array into Video objects, and a saved empty list comes
            // back as an empty array.
            Video[] productItems = gson.fromJson(jsonProducts,Video[].class);

            products = Arrays.asList(productItems);
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList to let
            // AddProduct and removeProduct add and remove items.
            products =  new ArrayList<Video>(products);
        }
        else
            return null;
        return (ArrayList<Video>) products;
    }
}
