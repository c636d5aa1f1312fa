/*
 * Takes a snapshot of the installed applications once, in the constructor, and returns the first
 * one whose processName equals the given name. A null name or no match gives null, and apps
 * installed after construction are not in the snapshot.
 */
package game.booster.gamebooster.fastgamebooster.app_info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Iterator;
import java.util.List;

public class PackagesInfo {
    /**
     * Raw list holding ApplicationInfo items; getInfo casts each one back.
     */
    private List appList;

    public PackagesInfo(Context context) {
        this.appList = context.getApplicationContext().getPackageManager().getInstalledApplications(0);
    }

    public ApplicationInfo getInfo(String processName) {
        ApplicationInfo applicationInfo = null;
        if (processName != null) {
            Iterator it = this.appList.iterator();
            while (true) {
                if (it.hasNext()) {
                    ApplicationInfo tempInfo = (ApplicationInfo) it.next();
                    if (processName.equals(tempInfo.processName)) {
                        applicationInfo = tempInfo;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        return applicationInfo;
    }
}
