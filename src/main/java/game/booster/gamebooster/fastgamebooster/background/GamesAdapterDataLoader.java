/*
 * Scans installed non-system packages into AppFiles and splits them. A package counts as a game
 * when the pattern AppUtility.gameEntry builds from its package name finds a match in the stored
 * new-games string, or when the system marks it as a game. Games are returned sorted by label. The
 * remaining apps, unsorted, are put into a fresh gamesFragment.allApps list before the return, so
 * that field is written on the loader's background thread.
 */
package game.booster.gamebooster.fastgamebooster.background;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.loader.content.AsyncTaskLoader;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.fragments.GamesFragment;
import game.booster.gamebooster.fastgamebooster.models.AppFile;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;
import game.booster.gamebooster.fastgamebooster.utils.Preferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * This AsyncTaskLoader class fetches the info about each installed non-system application in the Android device
 * using the AppFile class, returns the games and hands the remaining apps to the GamesFragment.
 */

public class GamesAdapterDataLoader extends AsyncTaskLoader<ArrayList<AppFile>> {

    /**
     * The fragment whose allApps field each load replaces.
     */
    GamesFragment gamesFragment;
    Context context;

    /**
     * getNewGames is read for every package on each load, so entries saved since the last load
     * count on the next start.
     */
    Preferences preferences;

    public GamesAdapterDataLoader(Context context, GamesFragment gamesFragment) {
        super(context);
        this.gamesFragment = gamesFragment;
        this.context = context;
        preferences = new Preferences(context);
    }

    @Override
    protected void onStartLoading() {
        // Each start rescans and rewrites gamesFragment.allApps.
        forceLoad();
    }

    @Override
    public ArrayList<AppFile> loadInBackground() {


        ArrayList<AppFile> newGamesData = new ArrayList<AppFile>();
        ArrayList<AppFile>  allApps = new ArrayList<AppFile>();

        // get reference to PackageManager
        final PackageManager pm = getContext().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        final List<PackageInfo> user_apps = new ArrayList<>();

        for (PackageInfo pkgInfo : packages) {
            if (!isSystemPackage(pkgInfo)) {
                user_apps.add(pkgInfo);
            }
        }

        for (int i = 0; i < user_apps.size(); i++) {
            PackageInfo packageInfo = user_apps.get(i);
            String appName = packageInfo.applicationInfo.loadLabel(getContext().getPackageManager()).toString();
            String appPackageName = packageInfo.applicationInfo.packageName;
            File appUrl = new File(packageInfo.applicationInfo.publicSourceDir);

            Bitmap appIcon = null;
            try {
                appIcon = drawableToBitmap(getContext().getPackageManager().getApplicationIcon(appPackageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appIcon = drawableToBitmap(ContextCompat.getDrawable(getContext(), R.drawable.ic_android_icon));
            }
            // Either test suffices. Example: on API 26 or later, a package with CATEGORY_GAME
            // counts as a game even if it is absent from the stored string.
            if (AppUtility.gameEntry(appPackageName).matcher(preferences.getNewGames()).find() || packageIsGame(getContext(), packageInfo.applicationInfo)) {
                newGamesData.add(new AppFile(appName, appPackageName, appUrl, appIcon));
            }else {
                // Non-games keep PackageManager order; only the games are sorted below.
                allApps.add(new AppFile(appName, appPackageName, appUrl, appIcon));

            }
        }
        // Case-sensitive, as in AppsAdapterDataLoader: uppercase-initial labels come first.
        Collections.sort(newGamesData, (p1, p2) -> p1.getAppName().compareTo(p2.getAppName()));
        // A new list object each load, so a reference to the previous list keeps its old contents.
        gamesFragment.allApps= new ArrayList<>();
        gamesFragment.allApps.addAll(allApps);
        return newGamesData;
    }

    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    public static boolean packageIsGame(Context c, ApplicationInfo ai) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The Context argument is not read; only the ApplicationInfo decides.
            return ai.category == ApplicationInfo.CATEGORY_GAME;
        }

        return (ai.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME;
    }

    public static Bitmap drawableToBitmap(Drawable source) {

        // Null input throws NullPointerException with this message.
        Objects.requireNonNull(source, "Source drawable cannot be null");

        if (source instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) source;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        if (source.getIntrinsicWidth() > 0 && source.getIntrinsicHeight() > 0) {
            // A drawable with no intrinsic width or height gets a 1x1 bitmap instead.
            bitmap = Bitmap.createBitmap(source.getIntrinsicWidth(), source.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(bitmap);
        source.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        source.draw(canvas);
        return bitmap;
    }
}
