package game.booster.gamebooster.fastgamebooster.models;

import android.graphics.Bitmap;

import java.io.File;

/**
 * An installed app as the lists show it: its label, package name, apk file and icon.
 */
public class AppFile {

    private String appName;
    private String packageName;
    private File appUrl;
    private Bitmap appIcon;

    public AppFile(String appName, String packageName, File appUrl, Bitmap appIcon) {
        this.appName = appName;
        this.packageName = packageName;
        this.appUrl = appUrl;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public Bitmap getAppIcon() {
        return appIcon;
    }
}
