package raldavel.com.testapp.Activity;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import raldavel.com.testapp.Fragment.CategoryFragment;
import raldavel.com.testapp.Fragment.DownloadFragment;
import raldavel.com.testapp.Fragment.FavouriteFragment;
import raldavel.com.testapp.Fragment.TrendingFragment;
import raldavel.com.testapp.R;

public class MainActivity extends FragmentActivity {

    // The device id; Contants reads it once, when it is first loaded, into every API URL
    public static String IMEI;
    // The ad interval of the lists: the first row and every size-th after it are ad rows
    public static int size = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            showFragment(new CategoryFragment());
        }
    }

    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.btnTrending:
                showFragment(new TrendingFragment());
                break;
            case R.id.btnFavourite:
                showFragment(new FavouriteFragment());
                break;
            case R.id.btnDownload:
                showFragment(new DownloadFragment());
                break;
            default:
                showFragment(new CategoryFragment());
                break;
        }
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
