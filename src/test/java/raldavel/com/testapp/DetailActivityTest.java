/*
 * Robolectric tests of DetailActivity against StubServer, which setUp starts before every test.
 * They cover the playback path and related list, adapter binding of an unexpected ad flag, the
 * favourite round trip, downloads with and without storage, and Prefrance add and remove. Work
 * done off the main thread is awaited with StubServer.await on a condition instead of fixed
 * sleeps. The tall-screen qualifier lets the RecyclerView lay out every row, so getChildAt reaches
 * each one.
 */
package raldavel.com.testapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import raldavel.com.testapp.Activity.DetailActivity;
import raldavel.com.testapp.Adapter.RelatedVideoAdapter;
import raldavel.com.testapp.Adapter.VideoAdapter;
import raldavel.com.testapp.Adapter.VideoAdapterLocal;
import raldavel.com.testapp.DataProvider.Contants;
import raldavel.com.testapp.Helper.Prefrance;
import raldavel.com.testapp.Model.Video;

/** The detail screen of a video from the stub server, and the downloads that Prefrance records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DetailActivityTest {

    /**
     * The application context used to build intents and to read and write Prefrance.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each activity's requests reach a live server.
        StubServer.start();
    }

    private static Video video(int id, String name) {
        Video video = new Video();
        video.setId(id);
        video.setVideo_name(name);
        // Example: id 3 replaces "api/" in BASE_URL with "files/video3.mp4".
        // DetailActivity.download then saves the file as "video3.mp4", the name the download test
        // checks.
        video.setVideo_url(StubServer.BASE_URL.replace("api/", "files/video" + id + ".mp4"));
        // "0" makes the favourite button start as "Favourite".
        video.setFavourite("0");
        return video;
    }

    private DetailActivity open(Video video) {
        Intent intent = new Intent(context, DetailActivity.class).putExtra("Video", video);
        // setup() takes the activity through create, start and resume, so the related-video
        // request is already running when this returns.
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheVideoAndListsItsRelatedVideosThatOpenTheirDetail() throws Exception {
        Video video = video(1, "Guitar Lesson");
        DetailActivity activity = open(video);
        assertEquals("Guitar Lesson", ((TextView) activity.findViewById(R.id.tvVideoName)).getText().toString());
        assertEquals(video.getVideo_url(), shadowOf((VideoView) activity.findViewById(R.id.videoView1)).getVideoPath());

        RecyclerView related = (RecyclerView) activity.findViewById(R.id.recycler_view_video);
        // names waits until the list has rows, since the related answer arrives from another
        // thread.
        assertEquals(Arrays.asList("Piano Basics", "Drum Solo"), MainActivityTest.names(related));
        // Row 0 is an ad row because toVideos marks the first row, so its view holds an adView.
        assertNotNull(related.getChildAt(0).findViewById(R.id.adView));
        // RelatedVideoAdapter shows the count followed by " Views", unlike the plain "410"
        // VideoAdapter shows in MainActivityTest.
        assertEquals("75 Views", ((TextView) related.getChildAt(1).findViewById(R.id.tvViews)).getText().toString());
        // Tapping row 1's cover image must start another DetailActivity carrying that row's video.
        Intent intent = MainActivityTest.tap(related.getChildAt(1), R.id.imgCover, DetailActivity.class);
        assertEquals("Drum Solo", MainActivityTest.videoName(intent));
    }

    @Test
    public void aVideoWithAnotherAdFlagShowsAsAPlainRowInEveryList() {
        DetailActivity activity = open(video(1, "Guitar Lesson"));
        Video video = video(2, "Piano Basics");
        video.setVideo_image(StubServer.BASE_URL.replace("api/", "files/cover.png"));
        // "" is neither "1" nor "0"; each adapter must still bind the row's name.
        video.setShowAdd("");
        ArrayList<Video> videos = new ArrayList<>(Arrays.asList(video));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view_video);
        // The same one-row list goes through all three adapters.
        RecyclerView.Adapter[] adapters = {new VideoAdapter(activity, videos), new RelatedVideoAdapter(activity, videos), new VideoAdapterLocal(activity, videos)};
        for (RecyclerView.Adapter adapter : adapters) {
            // Creates the holder with the adapter's own view type for row 0 and then binds it, the
            // steps RecyclerView itself would take.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
            adapter.bindViewHolder(holder, 0);
            assertEquals("Piano Basics", ((TextView) holder.itemView.findViewById(R.id.tvVideoName)).getText().toString());
        }
    }

    @Test
    public void favouriteButtonAddsThenRemovesTheVideoOnTheServer() throws Exception {
        Button button = (Button) open(video(2, "Piano Basics")).findViewById(R.id.btnFavourite);
        assertEquals("Favourite", button.getText().toString());
        button.performClick();
        // The label changes only after the server answers with data, so the test waits for it.
        StubServer.await(() -> button.getText().toString().equals("Unfavourite"));
        // Reads the favourite list straight from the server to confirm that the add reached it.
        assertTrue(StubServer.get(Contants.API_FAVOURITE_LIST_URL).contains("Piano Basics"));
        // The flag is now "1", so this click sends unFavourite.
        button.performClick();
        StubServer.await(() -> button.getText().toString().equals("Favourite"));
        assertFalse(StubServer.get(Contants.API_FAVOURITE_LIST_URL).contains("Piano Basics"));
    }

    @Test
    public void downloadSavesTheFileAndRecordsTheVideo() throws Exception {
        // The mounted state lets the SD-card check in onDownloadClick pass; the next test uses the
        // removed state to make it refuse.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The name is the last segment of the URL built by video(3, ...).
        File file = new File(Contants.downloadDirectory, "video3.mp4");
        open(video(3, "Drum Solo")).findViewById(R.id.btnDownload).performClick();
        try {
            // The toast is posted only after the worker thread finishes, so its appearance marks
            // the end of the download.
            StubServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
            // The saved file must match stubs/clip.mp4 byte for byte.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "clip.mp4")), Files.readAllBytes(file.toPath()));
            assertEquals("Drum Solo", new Prefrance(context).getProducts(context).get(0).getVideo_name());
        } finally {
            // Deleted in finally so the file does not show up in the download folder that
            // MainActivityTest lists.
            file.delete();
        }
    }

    @Test
    public void downloadWithoutAnSdCardWritesNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open(video(4, "Football Highlights")).findViewById(R.id.btnDownload).performClick();
        // With no card nothing leaves the main thread, so idling the main looper is enough for the
        // toast to appear.
        shadowOf(getMainLooper()).idle();
        assertEquals("No SD card", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Contants.downloadDirectory, "video4.mp4").exists());
        // getProducts returns null, not an empty list, when nothing has been saved.
        assertNull(new Prefrance(context).getProducts(context));
    }

    @Test
    public void prefranceRemovesByIndexAndReadsNullWhenNothingIsSaved() {
        Prefrance prefrance = new Prefrance(context);
        assertNull(prefrance.getProducts(context));
        prefrance.AddProduct(context, video(1, "Guitar Lesson"));
        prefrance.AddProduct(context, video(2, "Piano Basics"));
        // Index 0 is the first video added, so only "Piano Basics" remains.
        prefrance.removeProduct(context, null, 0);
        List<Video> saved = prefrance.getProducts(context);
        assertEquals(1, saved.size());
        assertEquals("Piano Basics", saved.get(0).getVideo_name());
    }
}
