/*
 * Shows the apps passed to setData as rows, and a tap on a row flips its check mark, updates the
 * ticked-package list and reports the tapped AppFile to the listener if one is set. setData
 * replaces the rows and redraws them all. mSelectedPackages is not cleared by setData, so a
 * package ticked before a reload is still marked when it comes back.
 */
package game.booster.gamebooster.fastgamebooster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.interfaces.AllAppsFragmentListener;
import game.booster.gamebooster.fastgamebooster.models.AppFile;

import java.util.ArrayList;

/**
 * Rows of installed apps that can be ticked and unticked. The packages of the ticked apps are held
 * here, not in the AppFile list, and each bind draws the check mark from them.
 */
public class AllAppsAdapter extends RecyclerView.Adapter<AllAppsAdapter.AppViewHolder> {

    private ArrayList<AppFile> mInstalledAppsData;
    /**
     * Searched with contains on every bind. Toggling goes by the row's mark, which is drawn from
     * this list, so a package is normally added only when it is absent.
     */
    private ArrayList<String> mSelectedPackages = new ArrayList<>();
    /**
     * May stay null: taps still toggle marks and the list, but no callback is made.
     */
    private AllAppsFragmentListener allAppsFragmentListener;
    private Context mContext;
    private int mRecyclerViewState = 0;

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView mAppNameTextView;
        private ImageView mAppIconImageView,iv_check;

        public AppViewHolder(View itemView) {
            super(itemView);
            mAppNameTextView = itemView.findViewById(R.id.appNameTextView);
            mAppIconImageView = itemView.findViewById(R.id.iconImageView);
            iv_check = itemView.findViewById(R.id.iv_selected);
        }

        public void setAppName(String appName) {
            mAppNameTextView.setText(appName);
        }

        public void setAppIcon(Bitmap appIcon) {
            mAppIconImageView.setImageBitmap(appIcon);
        }
    }

    public AllAppsAdapter(Context context) {
        mContext = context;
        // Owned by the adapter. setData copies the entries in, so later changes to the caller's
        // list do not show until setData is called again.
        mInstalledAppsData = new ArrayList<AppFile>();
        mRecyclerViewState = 0;
    }

    public void setAppSelectionListener(AllAppsFragmentListener allAppsFragmentListener) {
        this.allAppsFragmentListener = allAppsFragmentListener;
    }

    public void setRecyclerViewState(int recyclerViewState) {
        this.mRecyclerViewState = recyclerViewState;
    }

    /**
     * An empty list gives zero rows. notifyDataSetChanged rebinds every row, and each row redraws
     * its mark from mSelectedPackages.
     */
    public void setData(ArrayList<AppFile> installedAppsList) {
        mInstalledAppsData.clear();
        mInstalledAppsData.addAll(installedAppsList);
        notifyDataSetChanged();
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int typeView) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which attaches the row itself.
        View layout = inflater.inflate(R.layout.item_dialog_all_apps_container, viewGroup, false);
        return new AppViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppFile appFile = mInstalledAppsData.get(position);


        // A recycled row still shows the mark of the app it held before, so it is set here.
        holder.iv_check.setVisibility(mSelectedPackages.contains(appFile.getPackageName()) ? View.VISIBLE : View.GONE);
        // The toggle reads the row's current mark rather than the list. Example: app X is ticked,
        // so its mark is VISIBLE; a tap hides it, removes X and calls onAllAppsDeselected.
        holder.itemView.setOnClickListener(view -> {

            if(holder.iv_check.getVisibility() == View.VISIBLE){
                holder.iv_check.setVisibility(View.GONE);
                mSelectedPackages.remove(appFile.getPackageName());
                if (allAppsFragmentListener != null)
                    allAppsFragmentListener.onAllAppsDeselected(mInstalledAppsData.get(position));

            }else {
                // On select the listener runs before the mark and list change, so during
                // onAllAppsSelected the package is not yet in mSelectedPackages.
                if (allAppsFragmentListener != null)
                    allAppsFragmentListener.onAllAppsSelected(mInstalledAppsData.get(position));
                holder.iv_check.setVisibility(View.VISIBLE);
                mSelectedPackages.add(appFile.getPackageName());
            }
        });

        // Name and icon are set on every bind because a recycled row still holds the previous
        // app's.
        holder.setAppName(appFile.getAppName());
        holder.setAppIcon(appFile.getAppIcon());
    }

    @Override
    public int getItemCount() {
        return mInstalledAppsData.size();
    }
}
