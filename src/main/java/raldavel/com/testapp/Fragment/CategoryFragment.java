/*
 * Lists category names and opens a category's video list when one is tapped. Once its view exists
 * it asks APIProvider for the categories. The answer fills the displayed names and the slugs field
 * side by side, so a row's position indexes both. A tap sends the slug at that position to
 * VideoListActivity under Contants.KSLUG.
 */
package raldavel.com.testapp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import raldavel.com.testapp.Activity.VideoListActivity;
import raldavel.com.testapp.DataProvider.APIProvider;
import raldavel.com.testapp.DataProvider.Contants;

public class CategoryFragment extends ListFragment {

    /**
     * Filled in the same order as the displayed names; onListItemClick looks up the tapped row's
     * slug by its position.
     */
    private ArrayList<String> slugs = new ArrayList<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        APIProvider.getInstance().getCategoryList(new APIProvider.OnAPIResultListener() {
            @Override
            public void onSuccess(APIProvider.APIResult apiResult) {
                ArrayList<String> names = new ArrayList<>();
                // A failed request gives mData null, so the loop adds nothing and the list shows
                // no rows.
                for (int i = 0; apiResult.mData != null && i < apiResult.mData.length(); i++) {
                    try {
                        JSONObject jsonObject = apiResult.mData.getJSONObject(i);
                        names.add(jsonObject.getString("name"));
                        slugs.add(jsonObject.getString("slug"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The tab may have been left before the answer came
                if (isAdded()) {
                    setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                }
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoListActivity.class);
        // Example: tapping the second row sends slugs.get(1); the tests expect "sports" there.
        intent.putExtra(Contants.KSLUG, slugs.get(position));
        startActivity(intent);
    }
}
