/*
 * Shows a bottom sheet with three actions for one game, passed in as an AppFile. The actions are
 * removing the game from the list, a "check update" action and boosting the game. The constructor
 * supplies the app, the Context used to start activities, and a listener that receives remove
 * requests. Each action closes the sheet after it runs.
 */
package game.booster.gamebooster.fastgamebooster.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import game.booster.gamebooster.fastgamebooster.R;
import game.booster.gamebooster.fastgamebooster.activities.BoostActivity;
import game.booster.gamebooster.fastgamebooster.interfaces.BottomFragmentToGamesFragmentListener;
import game.booster.gamebooster.fastgamebooster.models.AppFile;
import game.booster.gamebooster.fastgamebooster.utils.AppUtility;

public class GameBoosterBottomFragment extends BottomSheetDialogFragment {

    AppFile appFile;
    Context context;
    BottomFragmentToGamesFragmentListener listener;
    LinearLayout ll_boost, ll_check_update, ll_remove_from_list;

    /**
     * The click handlers use these three values, so all of them must be non-null before the sheet
     * is shown.
     */
    public GameBoosterBottomFragment(AppFile appFile, Context context, BottomFragmentToGamesFragmentListener listener) {
        this.appFile = appFile;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_booster_bottom, container, false);
        // init finds the three rows that setListeners attaches handlers to, so it must run first.
        init(view);
        setListeners();
        return view;
    }

    private void setListeners() {
        ll_remove_from_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet only reports which app was chosen. The listener decides how the
                // removal is applied.
                listener.onRemoveClick(appFile);
                dismiss();
            }
        });
        ll_check_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the package name of this app is handed to AppUtility.rateOtherApp, which
                // receives the stored context.
                AppUtility.rateOtherApp(context, appFile.getPackageName());
                dismiss();
            }
        });
        ll_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Boosts this game as a tap on it in the games list does.
                context.startActivity(BoostActivity.appBoostIntent(context, appFile));
                dismiss();
            }
        });
    }

    private void init(View view) {
        ll_boost = view.findViewById(R.id.ll_boost);
        ll_check_update = view.findViewById(R.id.ll_check_update);
        ll_remove_from_list = view.findViewById(R.id.ll_remove_from_list);
    }
}
