/*
 * Holds one ApplicationInfo and reads its package name from it. The context handed to the
 * constructor is not stored.
 */
package game.booster.gamebooster.fastgamebooster.app_info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * An app that the boost scan stopped.
 */
public class TaskInfo {

    private ApplicationInfo appinfo;

    public TaskInfo(Context context, ApplicationInfo appinfo) {
        this.appinfo = appinfo;
    }

    public ApplicationInfo getAppinfo() {
        return appinfo;
    }

    public String getPackageName() {
        return appinfo.packageName;
    }
}
