/*
 * Lays out a header row, then one row per AppFile, then a footer row, so adapter positions are one
 * ahead of data indices. getItemViewType picks the row kind from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder wires the clicks. The header's help icon
 * calls the listener. An item row starts BoostActivity on tap and reports a long press to the
 * listener. The footer shows a title and image from string resources; its button starts
 * HotAppsActivity, and a tap on the rest of the footer passes a package name to
 * AppUtility.rateOtherApp.
 */
package game.booster.gamebooster.fastgamebooster.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.activities.HotAppsActivity;
import game.booster.gamebooster.fastgamebooster.interfaces.GamesFragmentListener;
import game.booster.gamebooster.fastgamebooster.models.AppFile;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;

import java.util.ArrayList;

public class GameAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1; // recyclerview items
    private static final int TYPE_FOOTER = 2;

    private GamesFragmentListener gamesFragmentListener;
    private Context mContext;
    /**
     * Filled only through setData, which copies the caller's entries in.
     */
    private ArrayList<AppFile> mInstalledAppsData;

    public GameAppsAdapter(Context context) {
        mContext = context;
        mInstalledAppsData = new ArrayList<>();
    }

    public void setAppSelectionListener(GamesFragmentListener gamesFragmentListener) {
        this.gamesFragmentListener = gamesFragmentListener;
    }

    /**
     * An empty list still gives two rows, header and footer, because getItemCount adds two.
     */
    public void setData(ArrayList<AppFile> installedAppsList) {
        mInstalledAppsData.clear();
        mInstalledAppsData.addAll(installedAppsList);
        notifyDataSetChanged();
    }

    /**
     * Static because it reads no adapter state; the header and item binding lives in
     * onBindViewHolder.
     */
    public static class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView mAppNameTextView;
        private ImageView mAppIconImageView;

        public AppViewHolder(View itemView) {
            super(itemView);
            mAppNameTextView = itemView.findViewById(R.id.appNameTextView);
            mAppIconImageView = itemView.findViewById(R.id.iconImageView);
        }

        public void setAppName(String appName) {
            mAppNameTextView.setText(appName);
        }

        public void setAppIcon(Bitmap appIcon) {
            mAppIconImageView.setImageBitmap(appIcon);
        }
    }

    /**
     * Holds the footer's button, a clickable container, and a name and icon filled from string
     * resources.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView appNameTextView;
        LinearLayout ll_main;
        ImageView iconImageView;
        AppCompatButton tv_more_apps;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ll_main = itemView.findViewById(R.id.ll_main);
            tv_more_apps = itemView.findViewById(R.id.tv_more_apps);
            appNameTextView = itemView.findViewById(R.id.appNameTextView);
            iconImageView = itemView.findViewById(R.id.iconImageView);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView help_boost_game;

        public HeaderViewHolder(View view) {
            super(view);
            help_boost_game = view.findViewById(R.id.help_boost_game);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int typeView) {
        // getItemViewType returns only these three codes, so one branch below always sets the
        // holder.
        RecyclerView.ViewHolder holder = null;
        if (typeView == TYPE_ITEM) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_ads_container, viewGroup, false);
            holder = new AppViewHolder(view);
        } else if (typeView == TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_games_header, viewGroup, false);
            holder = new HeaderViewHolder(v);
        } else if (typeView == TYPE_FOOTER) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_games_footer, viewGroup, false);
            holder = new FooterViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        {
            // Dispatches on the holder's class, which matches the view type chosen in
            // onCreateViewHolder.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder vh = (HeaderViewHolder) holder;

                vh.help_boost_game.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called without a null check, so setAppSelectionListener must be called
                        // before the header can be tapped.
                        gamesFragmentListener.onBoostGamesHelp();
                    }
                });
            }else  if (holder instanceof FooterViewHolder) {
                FooterViewHolder vh = (FooterViewHolder) holder;
                vh.tv_more_apps.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, HotAppsActivity.class);
                        mContext.startActivity(i);
                    }
                });

                vh.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The package name comes from a string resource, not from the data list.
                        AppUtility.rateOtherApp(mContext,mContext.getString(R.string.ad_package_name));
                    }
                });
                vh.appNameTextView.setText(mContext.getString(R.string.ad_title));
                // Glide loads the image named by the string resource into the icon asynchronously,
                // so the icon can appear after the bind returns.
                Glide.with(mContext)
                        .load(mContext.getString(R.string.ad_image))
                        .into(vh.iconImageView);

            } else if (holder instanceof AppViewHolder) {
                position = position - 1; // bcz of adding header view
                AppViewHolder vh = (AppViewHolder) holder;
                // Example: with 3 games, adapter positions 1 to 3 become data indices 0 to 2.
                AppFile appFile = mInstalledAppsData.get(position);
                vh.setAppName(appFile.getAppName());
                vh.setAppIcon(appFile.getAppIcon());


                // The anonymous listeners can only capture effectively final locals, and position
                // was reassigned above, so it is copied.
                int finalPosition = position;
                vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Same precondition as the header: the listener must be set before a long
                        // press.
                        gamesFragmentListener.onAppLongClick(mInstalledAppsData.get(finalPosition));
                        // Consuming the long press keeps the click listener below from firing too.
                        return true;
                    }
                });


                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BoostActivity.appBoostIntent builds the Intent from the tapped AppFile,
                        // which is looked up again at click time.
                        mContext.startActivity(BoostActivity.appBoostIntent(mContext, mInstalledAppsData.get(finalPosition)));
                    }
                });


            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 games the count is 5, so position 0 is the header, 1 to 3 are items and
        // 4 (size + 1) is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == mInstalledAppsData.size() + 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }

    }

    @Override
    public int getItemCount() {
        // Two more than the data, one each for the header and the footer.
        return mInstalledAppsData.size() + 2;
    }
}
