package game.booster.gamebooster.fastgamebooster.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored choices: whether the consent was given, auto boost, and the text that lists the
 * package names of the games the user added.
 */
public class Preferences {

    private static final String FIRST_TIME = "first_time";
    private static final String AUTO_BOOST = "auto_boost";
    private static final String GAMES = "games";

    private SharedPreferences sharedPreferences;

    public Preferences(Context context) {
        sharedPreferences = context.getSharedPreferences("game_booster_preferences", Context.MODE_PRIVATE);
    }

    public boolean getFirstTime() {
        return sharedPreferences.getBoolean(FIRST_TIME, false);
    }

    public void setFirstTime(boolean firstTime) {
        sharedPreferences.edit().putBoolean(FIRST_TIME, firstTime).apply();
    }

    public boolean getAutoBoost() {
        return sharedPreferences.getBoolean(AUTO_BOOST, false);
    }

    public void setAutoBoost(boolean autoBoost) {
        sharedPreferences.edit().putBoolean(AUTO_BOOST, autoBoost).apply();
    }

    public String getNewGames() {
        return sharedPreferences.getString(GAMES, "");
    }

    public void setGames(String games) {
        sharedPreferences.edit().putString(GAMES, games).apply();
    }
}
