/*
 * Checks the hot-apps grid, which loads its entries from the database file named by the
 * FirebaseDatabase.FILE_SETTING system property. Each test points that property at its own JSON
 * file, builds the activity and idles the main looper so the load and its callbacks finish. The
 * After method restores the property so that later tests read the usual file. The cases cover a
 * two-entry file, an offline device and a file that does not exist.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import game.booster.gamebooster.fastgamebooster.activities.HotAppsActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HotAppsActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test, so this field captures the property as it was
     * before that test changed it.
     */
    private final String setting = System.getProperty(FirebaseDatabase.FILE_SETTING);

    @After
    public void restoreSetting() {
        // When the property was unset, stubs/database.json is written back instead of clearing it,
        // so later tests still find a path.
        System.setProperty(FirebaseDatabase.FILE_SETTING, setting == null ? "stubs/database.json" : setting);
    }

    private RecyclerView open(String database) {
        // The property is set before the activity is built so that its load reads this file.
        System.setProperty(FirebaseDatabase.FILE_SETTING, database);
        HotAppsActivity activity = Robolectric.buildActivity(HotAppsActivity.class).setup().get();
        // Idling drains the work the load posted, so the adapter and the loading dialog have
        // settled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.recycler_View);
    }

    @Test
    public void showsTheStoredAppsWithTheirAdLabelAndOpensTheirLinks() throws Exception {
        File database = folder.newFile("db.json");
        // The two entries differ in name, link and isAd. The label is expected to follow isAd:
        // "yes" gives VISIBLE and "no" gives INVISIBLE.
        Files.write(database.toPath(), ("{\"myAds\": {"
                + "\"a\": {\"appName\": \"Puzzle\", \"appImage\": \"\", \"appLink\": \"market://details?id=p.z\", \"isAd\": \"yes\"},"
                + "\"b\": {\"appName\": \"Cleaner\", \"appImage\": \"\", \"appLink\": \"market://details?id=c.l\", \"isAd\": \"no\"}}}")
                .getBytes(StandardCharsets.UTF_8));
        RecyclerView grid = open(database.getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, grid.getAdapter().getItemCount());
        // Measuring and laying out the grid in a 1000×2000 box creates view holders for both
        // positions. Without it, findViewHolderForAdapterPosition returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        View puzzle = grid.findViewHolderForAdapterPosition(0).itemView;
        View cleaner = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Puzzle", ((TextView) puzzle.findViewById(R.id.appName)).getText().toString());
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.tv_ad).getVisibility());
        assertEquals(View.INVISIBLE, cleaner.findViewById(R.id.tv_ad).getVisibility());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        cleaner.performClick();
        assertEquals("market://details?id=c.l", shadowOf(Device.app()).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // the puzzle click takes the path that shows the toast.
        shadowOf(Device.app()).checkActivities(true);
        puzzle.performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineItSaysSoAndTheGridStaysEmpty() {
        // The device is put offline before the activity is built. The expected result is the
        // connection toast and zero items, even though a valid path is passed.
        Device.offline();
        RecyclerView grid = open("stubs/database.json");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void anUnreadableDatabaseEndsTheLoadingWithAnEmptyGrid() {
        // The file is never created, so the read fails. The loading dialog must still be dismissed
        // and the grid left empty.
        RecyclerView grid = open(new File(folder.getRoot(), "missing.json").getPath());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, grid.getAdapter().getItemCount());
    }
}
