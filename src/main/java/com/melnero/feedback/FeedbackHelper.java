/*
 * Decides whether to ask for feedback and stores the answers in the default shared preferences
 * under three keys: last display time, never-show-again and liked-but-not-rated. The first call
 * only seeds these keys. Later calls need a saved question index of at least 9 and no
 * never-show-again flag. If the not-rated flag is set, they also need more than three days since
 * the last display. FeedbackBanner writes the two flags, and saveLastDisplay records a display and
 * clears the not-rated flag.
 */
package com.melnero.feedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melnero.Memory;

import java.util.Calendar;

public final class FeedbackHelper {

    private static final String POPUP_FEEDBACK_LAST_DISPLAY = "POPUP_FEEDBACK_LAST_DISPLAY";
    private static final String POPUP_FEEDBACK_NEVER_SHOW_AGAIN = "POPUP_FEEDBACK_NEVER_SHOW_AGAIN";
    private static final String POPUP_FEEDBACK_AIME_APP_MAIS_PAS_NOTE = "POPUP_FEEDBACK_AIME_APP_MAIS_PAS_NOTE";
    /**
     * 86,400,000 ms, computed as a long.
     */
    private static final long MS_PER_DAY = 24L * 3600L * 1000L;

    private FeedbackHelper() {

    }

    public static boolean shouldAskFeedback(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // First run: records now as the last display and both flags as false, and never asks on
        // this call.
        if (!prefs.contains(POPUP_FEEDBACK_LAST_DISPLAY)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(POPUP_FEEDBACK_LAST_DISPLAY, Calendar.getInstance().getTimeInMillis());
            editor.putBoolean(POPUP_FEEDBACK_NEVER_SHOW_AGAIN, false);
            editor.putBoolean(POPUP_FEEDBACK_AIME_APP_MAIS_PAS_NOTE, false);
            editor.apply();
            return false;
        }

        // Reads the index through Memory, so the current country suffix applies. Indexes 0 to 8
        // never lead to a request.
        Memory memory = new Memory(context);
        int numQuestionEnCours = memory.loadNumQuestionEnCours();
        if (numQuestionEnCours < 9) {
            return false;
        }

        boolean neverShowAgain = prefs.getBoolean(POPUP_FEEDBACK_NEVER_SHOW_AGAIN, false);
        if (neverShowAgain) {
            return false;
        }

        boolean aimeAppMaisPasNote = prefs.getBoolean(POPUP_FEEDBACK_AIME_APP_MAIS_PAS_NOTE, false);
        long lastDisplay = prefs.getLong(POPUP_FEEDBACK_LAST_DISPLAY, 0);
        // Without the not-rated flag the answer is true at once. With it, a lastDisplay of 0 gives
        // true only once now is past 259,200,000.
        return !aimeAppMaisPasNote || lastDisplay + MS_PER_DAY * 3 < Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Clearing the not-rated flag here means the next check skips the three-day wait.
     */
    public static void saveLastDisplay(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(POPUP_FEEDBACK_LAST_DISPLAY, Calendar.getInstance().getTimeInMillis());
        editor.putBoolean(POPUP_FEEDBACK_AIME_APP_MAIS_PAS_NOTE, false);
        editor.apply();
    }

    public static void saveNeverShowAgain(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(POPUP_FEEDBACK_NEVER_SHOW_AGAIN, true);
        editor.apply();
    }

    public static void saveAimeAppMaisPasNote(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(POPUP_FEEDBACK_AIME_APP_MAIS_PAS_NOTE, true);
        editor.apply();
    }
}
