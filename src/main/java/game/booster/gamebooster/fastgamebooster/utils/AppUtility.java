/*
 * Static helpers called from across the app: network state, the system-app flag, matching a
 * package against the stored games, one shared loading dialog, byte-size text, and store, share,
 * mail, privacy and permission screens. The only shared state is the static progress dialog.
 * showLoading and dismissLoading keep at most one dialog referenced at a time.
 */
package game.booster.gamebooster.fastgamebooster.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import game.booster.gamebooster.fastgamebooster.BuildConfig;
import game.booster.gamebooster.fastgamebooster.R;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class AppUtility {

    /**
     * Each step up divides by 1024. TB is the last unit, so anything larger stays in TB.
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};
    /**
     * Static, so one dialog is shared by whichever activity showed it last.
     */
    private static ProgressDialog progressDialog;

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the info is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isUserApp(ApplicationInfo info) {
        // Any app carrying the system flag, including an updated system app, counts as not a user
        // app.
        return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    /**
     * The apps that a boost leaves running are the games the user added.
     */
    public static boolean checkLockedItem(Context context, String packageName) {
        // Reads the stored text on every call. An empty store never matches, because an entry
        // needs a "[" or a space before it.
        return gameEntry(packageName).matcher(new Preferences(context).getNewGames()).find();
    }

    /**
     * Matches a package as a whole entry of the stored games, which are bracketed lists such as
     * "[com.a, com.b]", so a longer name that contains it does not match.
     */
    public static Pattern gameEntry(String packageName) {
        // Pattern.quote keeps the dots literal. In "[com.a, com.b]" both names match. "com.a" does
        // not match inside "[com.ab]", because the next character is "b" rather than "," or "]".
        return Pattern.compile("(?<=[\\[ ])" + Pattern.quote(packageName) + "(?=[,\\]])");
    }

    public static void showLoading(Activity activity) {
        // Dismisses any earlier dialog first, so it is not left on screen after its reference is
        // overwritten.
        dismissLoading();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading));
        // Not cancelable, so only dismissLoading closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next dismissLoading call does
        // nothing.
        progressDialog = null;
    }

    public static void internetError(Context context) {
        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show();
    }

    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Falls back to the build-time name whenever the package manager gives none or throws.
            return versionName == null ? BuildConfig.VERSION_NAME : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /**
     * A size in bytes, in the largest unit of 1024 that keeps it at 1 or more: 1536 is "1.5 KB".
     */
    public static String formattedValue(long bytes) {
        double value = bytes;
        int unit = 0;
        // 1536 gives 1.5 and unit 1, which prints as "1.5 KB". 1023 never enters the loop and
        // stays in bytes.
        while (value >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 1.50 prints as "1.5" and
        // 2048.0 prints as "2048".
        return new DecimalFormat("#.##").format(value) + " " + SIZE_UNITS[unit];
    }

    public static void rateApp(Context context) {
        rateOtherApp(context, context.getPackageName());
    }

    /**
     * Opens this app's own store page, exactly as rateApp does.
     */
    public static void checkUpdates(Context context) {
        rateOtherApp(context, context.getPackageName());
    }

    /**
     * Opens the store page of a package: the store app when there is one, else its web page.
     */
    public static void rateOtherApp(Context context, String packageName) {
        try {
            // The market scheme is handled only by a store app. Without one, the
            // ActivityNotFoundException sends the user to the store's web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)));
    }

    public static void sendEmail(Context context, String subject, String body) {
        // A bare "mailto:" limits the choice to mail apps and leaves the recipient empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, subject));
    }

    public static void privacyPolicy(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
    }

    public static boolean checkSystemWritePermission(Context context) {
        // Below API 23 the permission is granted at install time, so the check is skipped.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    public static void openAndroidPermissionsMenu(Context context) {
        // Only opens the system screen for this package. Nothing is returned, so callers must
        // check checkSystemWritePermission again afterwards.
        context.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + context.getPackageName())));
    }
}
