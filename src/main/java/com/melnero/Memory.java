/*
 * Persists a game in progress in shared preferences and restores it: question index, points, count
 * of proposals, keyboard keys, answer cells and which answer letters are fixed. Each key carries a
 * suffix taken from the country_code resource, so each language keeps its own save. load fills the
 * Game's views and returns the fixed-letter flags, or null when any of the six keys is missing.
 * save writes them back, unless points were added since the last load; in that case the game
 * reloads instead. Premium status is stored apart, in the default preferences, and one static
 * listener hears about added points.
 */
package com.melnero;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melnero.keyboard.KeyboardKeyView;
import com.melnero.questions.Question;
import com.melnero.reponse_area.ReponseKeyView;

import java.util.ArrayList;

public class Memory {

    /**
     * Keys for the saved game. Each is its base name plus the suffix from getSharedPrefExtension,
     * built once in the constructor.
     */
    private final String PREF_QST_EN_COURS;
    private final String PREF_POINTS;
    private final String PREF_NB_PROPOSITIONS_MISES;
    private final String PREF_BUTTONS;
    private final String PREF_REPONSE;
    private final String PREF_LETTRES_FIXES;
    /**
     * Shared by all instances. saveAddPoints sets it, load clears it, and save reads it to choose
     * between reloading and writing.
     */
    public static boolean needToRefreshPoint = false;
    private Context context;
    /**
     * One listener for all instances; setListener replaces any previous one.
     */
    private static Listener listener;
    private static String TAG = "Memory";

    public Memory(Context context) {
        this.context = context;
        PREF_QST_EN_COURS = "PREF_QST_EN_COURS" + getSharedPrefExtension();
        PREF_POINTS = "PREF_POINTS" + getSharedPrefExtension();
        PREF_NB_PROPOSITIONS_MISES = "PREF_NB_PROPOSITIONS_MISES" + getSharedPrefExtension();
        PREF_BUTTONS = "PREF_BUTTONS" + getSharedPrefExtension();
        PREF_REPONSE = "PREF_REPONSE" + getSharedPrefExtension();
        PREF_LETTRES_FIXES = "PREF_LETTRES_FIXES" + getSharedPrefExtension();
    }

    /**
     * Returns an empty string for the French country code, so those keys keep their bare names.
     * Any other code gets an underscore plus the code, so a code of xx gives PREF_POINTS_xx.
     */
    private String getSharedPrefExtension() {
        String result = "";
        if (!context.getString(R.string.country_code).equals(Constantes.COUNTRY_CODE_FR)) {
            result = "_" + context.getString(R.string.country_code);
        }
        return result;
    }

    /**
     * Resets the refresh flag, then restores the saved game. Returns null when no complete save
     * exists.
     */
    public boolean[] load(Game game) {
        needToRefreshPoint = false;
        return loadPref(game);
    }

    /**
     * After saveAddPoints the Game's in-memory points are older than the stored total. Writing
     * them would undo the addition, so the game reloads instead.
     */
    public void save(Game game) {
        if (needToRefreshPoint) {
            game.reload();
        } else {
            savePref(game);
        }
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public int loadNumQuestionEnCours() {
        // Reads the file named after Game's simple name rather than game.getPreferences, so any
        // Context can call it. Returns 0 when nothing was saved.
        SharedPreferences save = this.context.getSharedPreferences(Game.class.getSimpleName(), Context.MODE_PRIVATE);
        return save.getInt(PREF_QST_EN_COURS, 0);
    }

    /**
     * Adds to the stored total, starting from POINTS_INITIAUX when none exists; with 120 stored
     * and nb_points 30, 150 is written. commit writes synchronously, so the total is stored before
     * the listener is told.
     */
    public void saveAddPoints(int nb_points) {
        // Makes the next save reload the game instead of overwriting the new total with the Game's
        // older value.
        needToRefreshPoint = true;
        SharedPreferences save = this.context.getSharedPreferences(Game.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        int currentPoints = save.getInt(PREF_POINTS, Constantes.POINTS_INITIAUX) + nb_points;
        // The sum goes under the bare and _en keys as well as under this instance's own suffixed
        // key.
        editor.putInt("PREF_POINTS", currentPoints);
        editor.putInt("PREF_POINTS_en", currentPoints);
        editor.putInt(PREF_POINTS, currentPoints);
        editor.commit();
        if (listener != null) {
            listener.onPointsAdded();
        }
    }

    /**
     * The default applies only when no total is stored for this key. It is the initial points,
     * plus the premium bonus when the premium flag is set.
     */
    public int loadPoints(Game game) {
        SharedPreferences save = game.getPreferences(Context.MODE_PRIVATE);
        int defaultPoints = Constantes.POINTS_INITIAUX;
        if (isUserPremium(game)) {
            defaultPoints += Constantes.BONUS_POINTS_PREMIUM;
        }
        return save.getInt(PREF_POINTS, defaultPoints);
    }

    private boolean[] loadPref(Game game) {
        SharedPreferences save = game.getPreferences(Context.MODE_PRIVATE);
        // Restores only when all six keys exist. A partial save yields null and leaves the Game
        // untouched.
        if (save.contains(PREF_QST_EN_COURS) && save.contains(PREF_POINTS) && save.contains(PREF_NB_PROPOSITIONS_MISES) && save.contains(PREF_BUTTONS) && save.contains(PREF_REPONSE) && save.contains(PREF_LETTRES_FIXES)) {
            int number_Question = save.getInt(PREF_QST_EN_COURS, 0);
            int points = save.getInt(PREF_POINTS, 0);
            int proposition_mise = save.getInt(PREF_NB_PROPOSITIONS_MISES, 0);
            String proposition_clavier = save.getString(PREF_BUTTONS, "");
            String proposition_reponse = save.getString(PREF_REPONSE, "");
            String lettre_fixes = save.getString(PREF_LETTRES_FIXES, "");

            game.set_question_en_cour(number_Question);
            game.set_point(points);
            game.set_nb_proposition(proposition_mise);

            ArrayList<KeyboardKeyView> button = game.get_buttons();
            ArrayList<ReponseKeyView> reponse = game.get_reponse();
            boolean[] tab_lettre_fixee = game.get_tab_lettre_fixee();

            int i = 0, j;
            // One character per key, in order: '_' clears the key and hides it, and any other
            // character becomes its label.
            for (KeyboardKeyView k : button) {
                if(proposition_clavier.charAt(i) == '_') {
                    k.setText("");
                    k.setVisibility(View.INVISIBLE);
                } else {
                    k.setText("" + proposition_clavier.charAt(i));
                    k.setVisibility(View.VISIBLE);
                }
                i++;
            }

            // Hides every answer cell first, so cells past the saved answer's length stay GONE.
            for (ReponseKeyView r : reponse) {
                r.setText("");
                r.setVisibility(View.GONE);
            }
            j = 0;
            // Shows one cell per saved character, and '_' leaves the cell visible but empty; "A_C"
            // shows three cells with the middle one blank.
            for (ReponseKeyView r : reponse) {
                if (j == proposition_reponse.length()) {
                    break;
                }
                r.setVisibility(View.VISIBLE);
                if(proposition_reponse.charAt(j) != '_') {
                    r.setText("" + proposition_reponse.charAt(j));
                }
                j++;
            }
            //lettre deja trouve
            for (i = 0; i < tab_lettre_fixee.length; i++) {
                // '1' sets a flag and any other character clears it. Flags past the string's
                // length keep their current value.
                if (i < lettre_fixes.length()) {
                    if (lettre_fixes.charAt(i) == '1') {
                        tab_lettre_fixee[i] = true;
                    } else {
                        tab_lettre_fixee[i] = false;
                    }
                }
            }
            i = 0;
            // Gives fixed letters the rcase_fixe background. If there are more cells than flags,
            // the loop prints an error and the extra cells stay unmarked.
            for (ReponseKeyView r : reponse) {
                if (i >= tab_lettre_fixee.length) {
                    System.err.println("Load, lettre_fixee.lenght < reponse.lenght ");
                    break;
                }
                if (tab_lettre_fixee[i]) {
                    r.setBackgroundResource(R.drawable.rcase_fixe);
                }
                i++;
            }
            Log.d(TAG, "Success load Shared Pref");
            // Returns the array obtained from game, now holding the restored flags.
            return tab_lettre_fixee;
        }
        return null;
    }

    private void savePref(Game game) {
        int number_Question = game.get_question_en_cour();

        ArrayList<KeyboardKeyView> button = game.get_buttons();
        ArrayList<ReponseKeyView> reponse = game.get_reponse();
        boolean[] tab_lettre_fixee = game.get_tab_lettre_fixee();

        SharedPreferences save = game.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        // Index and points are written on every save, even after the last question.
        editor.putInt(PREF_QST_EN_COURS, number_Question);
        editor.putInt(PREF_POINTS, game.get_points());

        // The four per-question keys are written only while the index names an existing question.
        // Otherwise they keep their earlier values.
        if (number_Question < game.questions.size()) {
            editor.putInt(PREF_NB_PROPOSITIONS_MISES, nb_propostion(game.questions.get(number_Question)));
            editor.putString(PREF_BUTTONS, buttons_to_string(button));
            editor.putString(PREF_REPONSE, reponse_to_string(reponse, tab_lettre_fixee));
            editor.putString(PREF_LETTRES_FIXES, lettre_fixee_to_string(tab_lettre_fixee));
        }
        // apply writes in the background, unlike the commit in saveAddPoints.
        editor.apply();
        Log.d(TAG, "Success save Shared Pref");
    }

    /**
     * Removes the six game keys for this instance's suffix from the file named after Game. Premium
     * status and keys with other suffixes are kept.
     */
    public void supprimerSauvegarde() {
        SharedPreferences save = this.context.getSharedPreferences(Game.class.getSimpleName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = save.edit();
        editor.remove(PREF_QST_EN_COURS);
        editor.remove(PREF_POINTS);
        editor.remove(PREF_NB_PROPOSITIONS_MISES);
        editor.remove(PREF_BUTTONS);
        editor.remove(PREF_REPONSE);
        editor.remove(PREF_LETTRES_FIXES);
        editor.apply();
        Log.d(TAG, "Success suppression Shared Pref");
    }

    /**
     * Encodes keys in the form loadPref expects. An empty or not-visible key becomes '_' and the
     * others their text, so A, hidden, B gives "A_B".
     */
    private String buttons_to_string(ArrayList<KeyboardKeyView> buttons) {
        String button_S = "";
        for (TextView k : buttons) {
            if (k.getText().length() == 0 || k.getVisibility() != View.VISIBLE) {
                button_S += "_";
            } else {
                button_S += "" + k.getText();
            }
        }
        return button_S;
    }

    /**
     * Stops at the first GONE cell, so only the visible prefix is saved, and empty cells become
     * '_'. Fixed or not, a cell's text is appended as it is.
     */
    private String reponse_to_string(ArrayList<ReponseKeyView> reponse, boolean[] tab_lettre_fixee) {
        String reponse_S = "";
        int i = 0;
        for (TextView k : reponse) {
            if (k.getVisibility() == View.GONE) {
                break;
            }
            if (k.getText().length() == 0) {
                reponse_S += "_";
            } else if (tab_lettre_fixee[i]) {
                reponse_S += k.getText();
            } else {
                reponse_S += k.getText();
            }
            i++;
        }
        return reponse_S;
    }

    /**
     * One character per flag, read back by loadPref; true, false, true gives "101".
     */
    private String lettre_fixee_to_string(boolean[] tab_lettre_fixee) {
        String lettre_fixe = "";
        for (int i = 0; i < tab_lettre_fixee.length; i++) {
            if (tab_lettre_fixee[i]) {
                lettre_fixe += "1";
            } else {
                lettre_fixe += "0";
            }
        }
        return lettre_fixe;
    }

    /**
     * Stored as 4 minus the question's get_points value, so a question returning 3 gives 1.
     */
    private int nb_propostion(Question question) {
        return (4 - question.get_points());
    }

    private void display_lettre_fixee(boolean[] lettre_fixee) {
        for (int i = 0; i < lettre_fixee.length; i++) {
            System.out.print(lettre_fixee[i] + " ");
        }
        System.out.println();
    }

    private static final String KEY_IS_USER_PREMIUM = "KEY_IS_USER_PREMIUM";

    /**
     * Uses the default preferences rather than the game file. This key has no country suffix and
     * supprimerSauvegarde leaves it in place.
     */
    public static void setUserPremium(Context context, boolean val) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(KEY_IS_USER_PREMIUM, val);
        editor.apply();
    }

    /**
     * Returns false until setUserPremium has stored a value.
     */
    public static boolean isUserPremium(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_IS_USER_PREMIUM, false);
    }

    public interface Listener {
        void onPointsAdded();
    }
}
