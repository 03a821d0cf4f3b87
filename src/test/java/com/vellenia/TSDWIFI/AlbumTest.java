/*
 * Robolectric tests of the album, through AlbumActivity's two tabs (0 photos, 1 videos) and
 * through MainActivity's album section. Each test writes small files into the app's external
 * Pictures and Movies folders and launches screens through Host. It then taps cells, select, check
 * all, delete and share, and checks the files left on disk, the grid counts, the no-data label and
 * the share chooser's URIs. The order of work in each test is fixed: @Before empties
 * FileProvider's root cache, the test runs, and @After destroys every launched activity.
 */
package com.vellenia.TSDWIFI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.TSDWIFI.ui.activities.AlbumActivity;
import com.vellenia.TSDWIFI.ui.activities.MainActivity;
import com.vellenia.TSDWIFI.ui.activities.PlayerActivity;
import com.vellenia.TSDWIFI.ui.fragments.MediaFragment;
import com.vellenia.TSDWIFI.ui.fragments.PhotoAlbumFragment;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    /**
     * Destroys each launched activity, so one test's Wi-Fi poll and screens do not run into the
     * next test.
     */
    @After
    public void tearDown() {
        Host.closeAll();
    }

    /**
     * Share and playback URIs come from the app's FileProvider. The tests expect this prefix
     * followed by the root name "movies/" or "pictures/".
     */
    private static final String AUTHORITY = "content://com.vellenia.TSDWIFI.fileprovider/";

    /**
     * FileProvider keeps the roots it read in a static cache, while Robolectric gives each test
     * its own storage folder: forget the previous test's roots.
     */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection on a private static field of FileProvider. If the library renames it, every
        // test fails here in setup.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The app-specific external folder for this kind, which Robolectric places in a fresh folder
     * for each test.
     */
    private static File dir(String type) {
        return RuntimeEnvironment.getApplication().getExternalFilesDir(type);
    }

    /**
     * Each file holds only the bytes of its own name, so it is not a decodable picture or video.
     * The tests rely on names and counts, not on content.
     */
    private static void makeFiles(String type, String... names) throws IOException {
        for (String name : names) {
            try (FileOutputStream out = new FileOutputStream(new File(dir(type), name))) {
                out.write(name.getBytes());
            }
        }
    }

    /**
     * File.list gives no guaranteed order, hence the sort; only sizes are compared.
     */
    private static List<String> filesIn(String type) {
        String[] names = dir(type).list();
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    /**
     * Two photos and two videos, so each tab starts with two cells.
     */
    private static void makeAlbum() throws IOException {
        makeFiles(Environment.DIRECTORY_PICTURES, "p1.jpg", "p2.jpg");
        makeFiles(Environment.DIRECTORY_MOVIES, "v1.mp4", "v2.mp4");
    }

    /**
     * Both MediaFragment and PhotoAlbumFragment are expected to use the id rv_media for their
     * grid.
     */
    private static RecyclerView grid(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rv_media);
    }

    /**
     * Idling first lets the grid lay out, since findViewHolderForAdapterPosition returns null for
     * cells not yet laid out. Idling after runs the work the click posted.
     */
    private static void tapItem(RecyclerView grid, int position) {
        Host.idle();
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle();
    }

    /**
     * Presses the positive button of the most recent AlertDialog, then idles so the deletion and
     * the grid refresh run before the assertions.
     */
    private static void confirmDelete() {
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each share can be read only once.
     * The chooser wraps an ACTION_SEND_MULTIPLE whose EXTRA_STREAM holds the URIs.
     */
    private static List<Uri> sharedUris(FragmentActivity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        return share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    private static AlbumActivity startAlbum() {
        AlbumActivity album = Host.launch(AlbumActivity.class).get();
        Host.idle();
        return album;
    }

    /**
     * Relies on the tag "f" plus the page id that ViewPager2's fragment adapter gives its pages,
     * where the id is the position by default.
     */
    private static MediaFragment tab(AlbumActivity album, int position) {
        return (MediaFragment) album.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void albumTabsListTheFilesOrShowNoData() throws Exception {
        makeFiles(Environment.DIRECTORY_MOVIES, "v1.mp4", "v2.mp4");
        AlbumActivity album = startAlbum();
        // Files are loaded off the main thread, so the count is polled rather than read once.
        Host.waitFor("videos", () -> grid(tab(album, 1)).getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, tab(album, 1).getView().findViewById(R.id.no_data_tv).getVisibility());
        ((com.google.android.material.tabs.TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(0).select();
        // After switching to the empty photo tab, its grid must have no cells and its no-data
        // label must show.
        Host.idle();
        assertEquals(0, grid(tab(album, 0)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab(album, 0).getView().findViewById(R.id.no_data_tv).getVisibility());
    }

    @Test
    public void albumSelectCheckAllDeleteAndShare() throws Exception {
        makeAlbum();
        AlbumActivity album = startAlbum();
        MediaFragment videos = tab(album, 1);
        Host.waitFor("videos", () -> grid(videos).getAdapter().getItemCount() == 2);
        // Drops activities started during launch, so the later reads see only the share chooser.
        shadowOf(album).clearNextStartedActivities();

        // Nothing checked: delete and share only say so.
        album.findViewById(R.id.iv_delete).performClick();
        assertEquals(album.getString(R.string.please_choose_media_for_delete), ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.iv_share).performClick();
        assertEquals(album.getString(R.string.please_choose_media_for_share), ShadowToast.getTextOfLatestToast());
        // With nothing checked, share must show a toast and start no chooser.
        assertNull(shadowOf(album).getNextStartedActivity());

        // Select mode shows a check icon on each cell.
        album.findViewById(R.id.tv_select).performClick();
        Host.idle();
        View check = grid(videos).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // In select mode a tap goes to the listener instead of the player, so the tapped video
        // becomes checked (count 1).
        tapItem(grid(videos), 1);
        assertEquals(1, videos.getCheckNum());
        album.findViewById(R.id.iv_share).performClick();
        List<Uri> uris = sharedUris(album);
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).toString().startsWith(AUTHORITY + "movies/"));

        album.findViewById(R.id.iv_delete).performClick();
        confirmDelete();
        // The confirmed delete removes the checked video both from disk and from the grid.
        assertEquals(1, filesIn(Environment.DIRECTORY_MOVIES).size());
        assertEquals(1, grid(videos).getAdapter().getItemCount());

        // Check all on the photo tab deletes both photos.
        ((com.google.android.material.tabs.TabLayout) album.findViewById(R.id.tab_layout)).getTabAt(0).select();
        Host.idle();
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_select).getVisibility());
        album.findViewById(R.id.tv_select).performClick();
        // Check all acts on the current tab only: both photos are deleted while the remaining
        // video stays.
        album.findViewById(R.id.tv_check_all).performClick();
        assertEquals(2, tab(album, 0).getCheckNum());
        album.findViewById(R.id.iv_delete).performClick();
        confirmDelete();
        assertEquals(0, filesIn(Environment.DIRECTORY_PICTURES).size());
        assertEquals(1, filesIn(Environment.DIRECTORY_MOVIES).size());
        assertEquals(View.VISIBLE, tab(album, 0).getView().findViewById(R.id.no_data_tv).getVisibility());

        // Cancel returns to normal mode; the bottom bar becomes INVISIBLE, not GONE.
        album.findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.INVISIBLE, album.findViewById(R.id.cl_bottom_action).getVisibility());
    }

    @Test
    public void albumRecreatedKeepsDeleting() throws Exception {
        makeFiles(Environment.DIRECTORY_MOVIES, "v1.mp4", "v2.mp4");
        ActivityController<AlbumActivity> controller = Host.launch(AlbumActivity.class);
        Host.idle();
        controller.recreate();
        AlbumActivity album = controller.get();
        Host.waitFor("videos", () -> grid(tab(album, 1)).getAdapter().getItemCount() == 2);
        album.findViewById(R.id.tv_select).performClick();
        album.findViewById(R.id.tv_check_all).performClick();
        album.findViewById(R.id.iv_delete).performClick();
        confirmDelete();
        assertEquals(0, filesIn(Environment.DIRECTORY_MOVIES).size());
    }

    @Test
    public void tapOnVideoPlaysIt() throws Exception {
        makeAlbum();
        AlbumActivity album = startAlbum();
        MediaFragment videos = tab(album, 1);
        Host.waitFor("videos", () -> grid(videos).getAdapter().getItemCount() == 2);
        shadowOf(album).clearNextStartedActivities();
        tapItem(grid(videos), 0);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());

        PlayerActivity player = Host.launch(PlayerActivity.class, intent).get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_player));
        assertTrue(video.getVideoURIString().startsWith(AUTHORITY + "movies/v"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        player.findViewById(R.id.iv_close).performClick();
        assertTrue(player.isFinishing());
    }

    /**
     * MainActivity's album is a single PhotoAlbumFragment with one grid, whose kinds are switched
     * by rl_photo and rl_video. getCheckNum and getShareUris take 0 for photos and 1 for videos.
     */
    @Test
    public void mainAlbumTabSwitchSelectDeleteAndShare() throws Exception {
        makeAlbum();
        MainActivity main = Host.launch(MainActivity.class).get();
        main.findViewById(R.id.ll_project_album).performClick();
        Host.idle();
        PhotoAlbumFragment fragment = null;
        // Takes the last PhotoAlbumFragment among the manager's fragments; the test expects
        // exactly one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoAlbumFragment) fragment = (PhotoAlbumFragment) f;
        }
        RecyclerView grid = grid(fragment);
        Host.waitFor("photos", () -> grid.getAdapter().getItemCount() == 2);
        shadowOf(main).clearNextStartedActivities();

        main.findViewById(R.id.iv_share).performClick();
        assertEquals(main.getString(R.string.please_choose_media_for_share), ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_delete).performClick();
        assertEquals(main.getString(R.string.please_choose_media_for_delete), ShadowToast.getTextOfLatestToast());

        // One photo, then on the video tab every video: the share takes both kinds.
        main.findViewById(R.id.tv_select).performClick();
        tapItem(grid, 1);
        assertEquals(1, fragment.getCheckNum(0));
        // Switching to videos shows them in the same grid; the assertions below expect select mode
        // to end and the photo's check to be cleared.
        main.findViewById(R.id.rl_video).performClick();
        Host.idle();
        // Switching tabs leaves select mode and clears the photo's check.
        assertEquals(0, fragment.getCheckNum(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_select).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.v_1).getVisibility());
        main.findViewById(R.id.tv_select).performClick();
        main.findViewById(R.id.tv_check_all).performClick();
        assertEquals(2, fragment.getCheckNum(1));
        main.findViewById(R.id.iv_share).performClick();
        List<Uri> uris = sharedUris(main);
        // Only the two checked videos are shared, because the photo's check was cleared by the
        // switch.
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).toString().startsWith(AUTHORITY + "movies/"));
        assertEquals(2, fragment.getShareUris(1).size());
        assertEquals(0, fragment.getShareUris(0).size());

        main.findViewById(R.id.iv_delete).performClick();
        confirmDelete();
        // Delete acts on the current kind: both videos go, both photos stay, and the empty grid
        // shows the no-data label.
        assertEquals(0, filesIn(Environment.DIRECTORY_MOVIES).size());
        assertEquals(2, filesIn(Environment.DIRECTORY_PICTURES).size());
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data_tv).getVisibility());

        // Switching back reloads the two photos into the same grid.
        main.findViewById(R.id.rl_photo).performClick();
        Host.idle();
        assertEquals(2, grid.getAdapter().getItemCount());
        main.findViewById(R.id.tv_select).performClick();
        tapItem(grid, 0);
        main.findViewById(R.id.iv_share).performClick();
        List<Uri> photoUris = sharedUris(main);
        assertEquals(1, photoUris.size());
        assertTrue(photoUris.get(0).toString().startsWith(AUTHORITY + "pictures/"));
        // Cancel clears the photo's check and takes the bottom bar out of view.
        main.findViewById(R.id.tv_cancel).performClick();
        assertEquals(0, fragment.getCheckNum(0));
        assertFalse(main.findViewById(R.id.cl_bottom_action).getVisibility() == View.VISIBLE);
    }
}
