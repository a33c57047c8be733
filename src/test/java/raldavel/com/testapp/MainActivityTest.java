/*
 * Robolectric tests of MainActivity and the screens it leads to, against StubServer. They cover
 * the start tab and device id, each tab's fragment, the path from category to video list to
 * detail, trending with ad rows, per-device favourites, a server that is down, and downloaded
 * files played from disk. The static helpers names, tap and videoName are also used by
 * DetailActivityTest. Each test builds a fresh activity after the server is started and the device
 * id is set.
 */
package raldavel.com.testapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import raldavel.com.testapp.Activity.DetailActivity;
import raldavel.com.testapp.Activity.DetailActivityLocal;
import raldavel.com.testapp.Activity.MainActivity;
import raldavel.com.testapp.Activity.VideoListActivity;
import raldavel.com.testapp.DataProvider.Contants;
import raldavel.com.testapp.Fragment.CategoryFragment;
import raldavel.com.testapp.Fragment.DownloadFragment;
import raldavel.com.testapp.Fragment.FavouriteFragment;
import raldavel.com.testapp.Fragment.TrendingFragment;
import raldavel.com.testapp.Model.Video;

/** The main screen and its tabs, against the stub server; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainActivityTest {

    /**
     * Built fresh in setUp for every test.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Must happen before the activity is built, because MainActivity.onCreate copies
        // ANDROID_ID into IMEI, which the API URLs carry.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Fragment shown() {
        // The fragment that MainActivity last put into its container with replace.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private RecyclerView openTab(int button, int list) {
        activity.findViewById(button).performClick();
        // Idling commits the fragment transaction; the tab's data may still be loading, and names
        // waits for it.
        shadowOf(getMainLooper()).idle();
        return (RecyclerView) activity.findViewById(list);
    }

    static List<String> names(RecyclerView list) throws InterruptedException {
        // Waits for rows because list answers come from another thread. It reads only laid-out
        // children, which the tall screen makes every row.
        StubServer.await(() -> list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvVideoName)).getText().toString());
        }
        return names;
    }

    static Intent tap(View row, int target, Class<?> opens) {
        row.findViewById(target).performClick();
        // getNextStartedActivity returns the intent and consumes it, so each tap's intent is read
        // once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String videoName(Intent intent) {
        // Reads the "Video" extra the same way DetailActivity does.
        return ((Video) intent.getSerializableExtra("Video")).getVideo_name();
    }

    @Test
    public void startsOnCategoriesWithTheDeviceIdAndEachTabShowsItsFragment() {
        assertEquals("device-1", MainActivity.IMEI);
        assertEquals(CategoryFragment.class, shown().getClass());
        // btnCategories comes last and reaches the default branch of onTabClick, which shows
        // CategoryFragment again.
        int[] buttons = {R.id.btnTrending, R.id.btnFavourite, R.id.btnDownload, R.id.btnCategories};
        Class<?>[] fragments = {TrendingFragment.class, FavouriteFragment.class, DownloadFragment.class, CategoryFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(fragments[i], shown().getClass());
        }
    }

    @Test
    public void categoryTapOpensTheListOfItsOwnVideosWithCounts() throws Exception {
        ListView categories = ((ListFragment) shown()).getListView();
        // Waits for the asynchronous fill; the server sends three categories.
        StubServer.await(() -> categories.getCount() == 3);
        // Position 1 is mapped to its slug through CategoryFragment's slugs list, which is
        // expected to give "sports".
        shadowOf(categories).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("sports", intent.getStringExtra(Contants.KSLUG));

        // Built from the intent the fragment started, so the slug extra flows through unchanged.
        VideoListActivity videoList = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) videoList.findViewById(R.id.recycler_view_video);
        assertEquals(Arrays.asList("Football Highlights", "Tennis Final", "Morning Run"), names(list));
        // VideoAdapter shows the views string as sent, with no suffix.
        assertEquals("410", ((TextView) list.getChildAt(1).findViewById(R.id.tvViews)).getText().toString());
        assertEquals("Tennis Final", videoName(tap(list.getChildAt(1), R.id.linearMain, DetailActivity.class)));
    }

    @Test
    public void trendingListsTheServersVideosByViewsWithAdRowsAndOpensDetail() throws Exception {
        RecyclerView list = openTab(R.id.btnTrending, R.id.recycler_view_video);
        assertEquals(Arrays.asList("Ocean Waves", "Football Highlights", "Mountain Sunrise", "Tennis Final",
                "Piano Basics", "Guitar Lesson", "Drum Solo", "Morning Run"), names(list));
        for (int i = 0; i < list.getChildCount(); i++) {
            // toVideos marks index 0 and index MainActivity.size as ad rows. With size 5 and eight
            // rows, the next one would be index 10, which does not exist, so only rows 0 and 5
            // carry an adView.
            assertEquals(i == 0 || i == MainActivity.size, list.getChildAt(i).findViewById(R.id.adView) != null);
        }
        assertEquals("Football Highlights", videoName(tap(list.getChildAt(1), R.id.linearMain, DetailActivity.class)));
    }

    @Test
    public void favouriteTabListsThisDevicesFavouritesOnly() throws Exception {
        // A favourite made under another device id, which this device's list must leave out.
        StubServer.get(StubServer.BASE_URL + "favourite-video?imei_no=other-device&video_id=4");
        // Favourites video 3 for this device through the same URL the app uses.
        StubServer.get(Contants.API_ADD_FAVOURITE_URL + 3);
        RecyclerView list = openTab(R.id.btnFavourite, R.id.recycleView_Fav_video);
        assertEquals(Arrays.asList("Drum Solo"), names(list));
        // Removes the favourite again so later tests see the server's own favourites.
        StubServer.get(Contants.API_UNFAVOURITE_URL + 3);
    }

    @Test
    public void aTabEndsEmptyWithItsDialogDismissedWhenTheServerIsDown() throws Exception {
        // With the server stopped, every request fails and listeners receive mData null.
        StubServer.stop();
        RecyclerView list = openTab(R.id.btnTrending, R.id.recycler_view_video);
        // The dialog the trending tab opened while loading.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StubServer.await(() -> !dialog.isShowing());
        // A failed answer must leave the list with no adapter.
        assertNull(list.getAdapter());
    }

    @Test
    public void downloadTabListsTheDownloadedFilesAndPlaysOne() throws Exception {
        // A file placed straight into the download folder, which the download tab lists by file
        // name.
        File file = new File(Contants.downloadDirectory, "test-clip.mp4");
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("stubs", "clip.mp4"), file.toPath());
        try {
            RecyclerView list = openTab(R.id.btnDownload, R.id.recycleView_Fav_video);
            // Found by name, because other files may already sit in the folder.
            int row = names(list).indexOf("test-clip.mp4");
            // As in the other lists, the first row of the download tab carries an ad view.
            assertNotNull(list.getChildAt(0).findViewById(R.id.adView));
            Intent intent = tap(list.getChildAt(row), R.id.linearMain, DetailActivityLocal.class);
            DetailActivityLocal local = Robolectric.buildActivity(DetailActivityLocal.class, intent).setup().get();
            // DetailActivityLocal must pass the file's own path to the VideoView.
            assertEquals(file.getPath(), shadowOf((VideoView) local.findViewById(R.id.videoView1)).getVideoPath());
        } finally {
            // Deleted in finally so the folder is left as it was, whether the test passes or
            // fails.
            file.delete();
        }
    }
}
