/*
 * Checks the splash screen's two paths, chosen by the first-time value in Preferences. With the
 * value unset, the screen shows consent text with two links and a start button. Clicking it sets
 * the value and opens MainActivity, whose game list then shows the installed game. With the value
 * already true, there is no button, and MainActivity opens after three seconds unless back is
 * pressed first.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import game.booster.gamebooster.fastgamebooster.activities.MainActivity;
import game.booster.gamebooster.fastgamebooster.activities.SplashActivity;
import game.booster.gamebooster.fastgamebooster.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startNowRemembersTheConsentAndLeadsToTheGamesList() throws Exception {
        Device.memory(4096, 1536);
        Device.hostServices();
        Device.install("com.fun.racer", "Racer", Device.GAME);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView consent = splash.findViewById(R.id.privacy_policy_textview);
        // The consent text is a Spanned, and its two ClickableSpans are its tappable links.
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertTrue(consent.getText().toString().contains("Terms of Use"));

        splash.findViewById(R.id.welcome_start_now).performClick();
        // After the tap, getFirstTime reads true. The later tests set true to skip straight to the
        // timed path.
        assertTrue(new Preferences(splash).getFirstTime());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The intent the splash started is reused to build MainActivity, so any extras it carries
        // reach the games screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView games = main.findViewById(R.id.fragment_gamelist_recyclerview);
        Device.idleUntil(() -> games.getAdapter().getItemCount() == 3);
        games.measure(0, 0);
        games.layout(0, 0, 480, 800);
        // Position 1 holds the installed game Racer. The list has three items in all, so the other
        // positions hold other entries.
        TextView name = games.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appNameTextView);
        assertEquals("Racer", name.getText().toString());
    }

    @Test
    public void laterStartsShowTheSplashAndOpenTheMainScreenAfterThreeSeconds() {
        new Preferences(Device.app()).setFirstTime(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.findViewById(R.id.welcome_start_now));
        // At 2900 ms the delay has not run out, so nothing may have started. Another 200 ms brings
        // the clock to 3100 ms, past three seconds, and MainActivity must have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backBeforeTheThreeSecondsEndOpensNothing() {
        new Preferences(Device.app()).setFirstTime(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Back must finish the splash. The activity is then torn down before the clock passes 3100
        // ms, so a delayed start still pending would appear as a started activity.
        splash.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
