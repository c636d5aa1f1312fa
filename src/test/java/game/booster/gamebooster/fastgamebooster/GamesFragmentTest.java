/*
 * Robolectric tests of the games tab in MainActivity. They cover the sorted list of user games
 * between a header and a footer, the RAM and temperature gauges, swipe reload, adding games
 * through the dialog into Preferences, the long-press options sheet, removing a game, the auto
 * boost switch with its notification, and the help dialogs. setUp fixes memory and battery, binds
 * the app's services and installs four packages. Each test then starts MainActivity through
 * start(), which waits until the list reaches the expected size.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.lzyzsd.circleprogress.ArcProgress;

import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.activities.MainActivity;
import game.booster.gamebooster.fastgamebooster.fragments.GameBoosterBottomFragment;
import game.booster.gamebooster.fastgamebooster.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesFragmentTest {

    private MainActivity activity;
    private RecyclerView games;

    @Before
    public void setUp() throws Exception {
        // 1536 MB free of 4096 MB means 2560 MB used, which is 62.5%, shown as 62.
        Device.memory(4096, 1536);
        Device.battery(80, 312);
        Device.hostServices();
        // Zeta and Alpha are the user games. Chess is a system game and stays out. Notes is not a
        // game.
        Device.install("com.fun.zeta", "Zeta", Device.GAME);
        Device.install("com.fun.alpha", "Alpha", Device.GAME);
        Device.install("com.android.chess", "Chess", Device.GAME | Device.SYSTEM);
        Device.install("com.plain.notes", "Notes", Device.NONE);
    }

    /**
     * The item count includes the header and footer: two games plus two rows gives 4.
     */
    private void start(int items) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        games = activity.findViewById(R.id.fragment_gamelist_recyclerview);
        Device.idleUntil(() -> games.getAdapter().getItemCount() == items);
    }

    /** The names on the rows of a list, in order; header and footer rows have none of their own. */
    private static List<String> names(RecyclerView list) {
        // Measuring and laying out creates view holders. The 4000-pixel height is there so every
        // row gets one; without it, findViewHolderForAdapterPosition returns null for rows not
        // laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.appNameTextView);
            // A row with no name view is the header. A row of view type 2 is labelled as the
            // footer.
            names.add(name == null ? "header" : list.getAdapter().getItemViewType(i) == 2 ? "footer" : name.getText().toString());
        }
        return names;
    }

    private static Dialog latestDialog() {
        // Idles first, because the dialog is shown by work posted to the looper.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsUserGamesByNameBetweenHeaderAndFooterWithRamAndTemperature() throws Exception {
        start(4);
        // Alpha comes before Zeta even though Zeta was installed first, so the list is sorted by
        // name.
        assertEquals(Arrays.asList("header", "Alpha", "Zeta", "footer"), names(games));
        ArcProgress ram = activity.findViewById(R.id.arc_progress);
        assertEquals(62, ram.getProgress());
        assertEquals("31.2 °C", ((TextView) activity.findViewById(R.id.cpu_temp)).getText().toString());

        Device.memory(4096, 2048);
        // Advances the clock by 1.3 s so the gauge can pick up the new memory figure: 2048 free of
        // 4096 is 50%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Device.idleUntil(() -> ram.getProgress() == 50);
    }

    @Test
    public void swipeReloadsTheList() throws Exception {
        start(4);
        Device.install("com.fun.bravo", "Bravo", Device.GAME);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // Calls the stored listener directly, since making the layout refresh on its own would
        // take a real swipe gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Looked up again, so the checks read whichever list is in the layout after the reload.
        games = activity.findViewById(R.id.fragment_gamelist_recyclerview);
        // Bravo joins the list, giving three games plus header and footer.
        Device.idleUntil(() -> games.getAdapter().getItemCount() == 5);
        assertEquals(Arrays.asList("header", "Alpha", "Bravo", "Zeta", "footer"), names(games));
    }

    @Test
    public void addedGamesAreStoredAndJoinTheList() throws Exception {
        start(4);
        View add = activity.findViewById(R.id.addgame_gamelist_fab);
        add.performClick();
        Dialog dialog = latestDialog();
        // OK with nothing ticked stores an empty string.
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", new Preferences(activity).getNewGames());

        add.performClick();
        dialog = latestDialog();
        RecyclerView others = dialog.findViewById(R.id.rv_all_apps);
        // The dialog lists installed apps that are not games and not system apps: this app itself
        // and Notes.
        assertEquals(Arrays.asList("Game Booster", "Notes"), names(others));
        RecyclerView.ViewHolder row = others.findViewHolderForAdapterPosition(1);
        // Ticks Notes, at position 1.
        row.itemView.performClick();
        // A scroll hands the ticked row's view to another app, and later back.
        others.getAdapter().bindViewHolder(row, 0);
        // Position 0 is not ticked, so a reused view must hide the tick. This shows the selection
        // is kept per app, not per view.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.iv_selected).getVisibility());
        others.getAdapter().bindViewHolder(row, 1);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.iv_selected).getVisibility());
        dialog.findViewById(R.id.okButton).performClick();

        assertFalse(dialog.isShowing());
        // The bracketed list form is the one AppUtility.gameEntry matches.
        assertEquals("[com.plain.notes]", new Preferences(activity).getNewGames());
        Device.idleUntil(() -> games.getAdapter().getItemCount() == 5);
        // Notes now joins the games list, sorted among the others.
        assertEquals(Arrays.asList("header", "Alpha", "Notes", "Zeta", "footer"), names(games));
    }

    @Test
    public void withNoGamesTheAddDialogStillOffersTheOtherApps() throws Exception {
        // Clearing the store and deleting both games leaves no games, so the empty view shows.
        new Preferences(Device.app()).setGames("");
        shadowOf(Device.app().getPackageManager()).deletePackage("com.fun.zeta");
        shadowOf(Device.app().getPackageManager()).deletePackage("com.fun.alpha");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = activity.findViewById(R.id.empty_view);
        Device.idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        View add = activity.findViewById(R.id.addgame_gamelist_fab);
        // The add button stays usable when the list is empty.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(Arrays.asList("Game Booster", "Notes"), names(latestDialog().findViewById(R.id.rv_all_apps)));
    }

    /** Presses a row of the games list as long as a finger would, and returns the sheet that opened. */
    private GameBoosterBottomFragment longPress(int position) {
        // Lays out the list first, so the row's view holder exists.
        names(games);
        View game = games.findViewHolderForAdapterPosition(position).itemView;
        long now = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holds the press past the long-press timeout before lifting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        game.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is found among the activity's fragments.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameBoosterBottomFragment) {
                return (GameBoosterBottomFragment) fragment;
            }
        }
        throw new AssertionError("no options sheet");
    }

    @Test
    public void longPressOpensOnlyTheOptionsSheet() throws Exception {
        start(4);
        GameBoosterBottomFragment sheet = longPress(1);
        assertTrue(sheet.getDialog().isShowing());
        // A long press only opens the sheet and starts nothing else.
        assertNull(shadowOf(activity).getNextStartedActivity());

        sheet.getDialog().findViewById(R.id.ll_check_update).performClick();
        // "Check update" opens the store page of the pressed game, Alpha.
        assertEquals("market://details?id=com.fun.alpha", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void boostItemOfTheSheetBoostsThatGame() throws Exception {
        start(4);
        GameBoosterBottomFragment sheet = longPress(1);
        sheet.getDialog().findViewById(R.id.ll_boost).performClick();
        Intent boost = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue(boost.getBooleanExtra("appBoost", false));
        assertEquals("Alpha", boost.getStringExtra("appName"));
        assertEquals("com.fun.alpha", boost.getStringExtra("appPackageName"));
        // The icon travels with the boost intent as an extra.
        assertTrue(boost.hasExtra("appIcon"));
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet closes itself after starting the boost.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void removeFromListDropsTheStoredGame() throws Exception {
        new Preferences(Device.app()).setGames("[com.plain.notes]");
        // The stored Notes entry makes five rows: header, Alpha, Notes, Zeta, footer. Position 2
        // is therefore Notes.
        start(5);
        GameBoosterBottomFragment sheet = longPress(2);
        sheet.getDialog().findViewById(R.id.ll_remove_from_list).performClick();
        // Notes is gone from the stored text, and the list shrinks back to four rows.
        assertFalse(new Preferences(activity).getNewGames().contains("com.plain.notes"));
        Device.idleUntil(() -> games.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("header", "Alpha", "Zeta", "footer"), names(games));
    }

    /**
     * Set by notification() on each call, so it always belongs to the latest notification view.
     */
    private View boostButton;

    /** The text and boost button of the persistent notification. */
    private String notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Inflates the notification's RemoteViews, so its text and button can be read like normal
        // views.
        RemoteViews content = shadowOf(manager).getNotification(MyApp.NOTIFICATION_BATTERY_ID).contentView;
        View view = content.apply(activity, null);
        boostButton = view.findViewById(R.id.notification_rocket_boost);
        return ((TextView) view.findViewById(R.id.content_text)).getText() + ", button "
                + (view.findViewById(R.id.notification_rocket_boost).getVisibility() == View.VISIBLE ? "shown" : "hidden");
    }

    @Test
    public void autoBoostSwitchStoresTheChoiceAndChangesTheNotification() throws Exception {
        start(4);
        View card = activity.findViewById(R.id.auto_boost_card);
        // Tapping the card turns auto boost on and hides the card.
        card.performClick();
        assertTrue(new Preferences(activity).getAutoBoost());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("Auto boost is active, button shown", notification());
        // The notification's button starts BoostActivity from the application context.
        boostButton.performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(Device.app()).getNextStartedActivity().getComponent().getClassName());

        // The switch turns auto boost off again, brings the card back and hides the button.
        activity.findViewById(R.id.automatic_optimization_switch).performClick();
        assertFalse(new Preferences(activity).getAutoBoost());
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Auto boost is not active, button hidden", notification());
    }

    @Test
    public void helpDialogsShowTheirTextAndCloseOnOk() throws Exception {
        start(4);
        names(games);
        // Each pair gives a dialog's exact header and a phrase its text must contain, in the same
        // order as the icons.
        String[][] helps = {{"Device temperature", "temperature"}, {"Auto boost", "Game Booster keeps"}, {"Boost games", "Long press"}};
        View[] icons = {activity.findViewById(R.id.help_top), activity.findViewById(R.id.help_autoboost),
                games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.help_boost_game)};
        for (int i = 0; i < icons.length; i++) {
            icons[i].performClick();
            Dialog dialog = latestDialog();
            assertEquals(helps[i][0], ((TextView) dialog.findViewById(R.id.tv_text_header)).getText().toString());
            assertTrue(((TextView) dialog.findViewById(R.id.tv_text)).getText().toString().contains(helps[i][1]));
            dialog.findViewById(R.id.okButton).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
