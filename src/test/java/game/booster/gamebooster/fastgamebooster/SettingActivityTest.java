/*
 * Taps each row of the settings screen and checks the intent it starts. Store pages and web links
 * are checked by their data URI, the hot-apps screen by its class, and shares and mails through
 * the chooser that wraps them. click performs a tap and takes the next started activity. mail
 * unwraps a chooser and checks that it holds a mailto send before the caller reads its extras.
 */
package game.booster.gamebooster.fastgamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import game.booster.gamebooster.fastgamebooster.activities.HotAppsActivity;
import game.booster.gamebooster.fastgamebooster.activities.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private SettingActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // The started intent is consumed here, so the next click reads its own intent rather than
        // an earlier one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The mail that a chooser offers: its subject and body. */
    private Intent mail(int id) {
        Intent chooser = click(id);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent sits inside the chooser as EXTRA_INTENT. It is an ACTION_SENDTO with a
        // bare mailto: URI, the form that mail apps handle.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        return mail;
    }

    @Test
    public void showsTheVersionAndOpensStorePagesAndTheHotApps() {
        assertEquals("Version 1.0 · check for updates", ((TextView) activity.findViewById(R.id.tvAppVersion)).getText().toString());
        // Rate us and the version row are expected to open the same store page, built from the
        // build's application id.
        String storePage = "market://details?id=" + BuildConfig.APPLICATION_ID;
        assertEquals(storePage, click(R.id.rlRateUs).getDataString());
        assertEquals(storePage, click(R.id.rlAppVersion).getDataString());
        assertEquals(HotAppsActivity.class.getName(), click(R.id.rlMoreApps).getComponent().getClassName());
        assertEquals("https://www.google.com", click(R.id.btnTerms).getDataString());
        assertEquals("https://www.google.com", click(R.id.btnPrivacyPolicy).getDataString());
    }

    @Test
    public void sharesTheStoreLink() {
        Intent chooser = click(R.id.rlShareApp);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the ending of the shared text is checked, so whatever precedes details?id= is left
        // free.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + BuildConfig.APPLICATION_ID));
    }

    @Test
    public void mailsCarryTheirSubjectAndTheIssueCarriesTheDeviceBlock() {
        Intent issue = mail(R.id.rlReportIssue);
        // The subjects contain two spaces before Game Booster, and the checks are exact, so that
        // spacing must stay. The issue body must include the device brand after "MANUFACTURER - ".
        assertEquals("Issue -  Game Booster", issue.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(issue.getStringExtra(Intent.EXTRA_TEXT).contains("MANUFACTURER - " + Build.BRAND));
        assertEquals("Suggestion -  Game Booster", mail(R.id.rlSuggestions).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Contact Us -  Game Booster", mail(R.id.rlContactUs).getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
