package com.melnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnero.keyboard.KeyboardKeyView;
import com.melnero.premium.PremiumBilling;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * What the tests do as a player, and the state that outlives one test in this JVM: the billing
 * client that PremiumBilling keeps for good, and the listeners that screens left behind.
 */
final class Players {

    private Players() {
    }

    static void reset() throws ReflectiveOperationException {
        Field billingClient = PremiumBilling.class.getDeclaredField("billingClient");
        billingClient.setAccessible(true);
        billingClient.set(null, null);
        PremiumBilling.setListener(null);
        Memory.setListener(null);
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** A tap as the player makes it: refused on a view that is hidden or disabled. */
    static void tap(View view) {
        shadowOf(view).checkedPerformClick();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Checks that the activity closed and opened the next screen, and returns its intent. */
    static Intent opens(Activity activity, Class<? extends Activity> next) {
        assertTrue(activity.isFinishing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String answer(Game game) {
        return Toolbox.getQuestions(game).get(game.get_question_en_cour()).get_reponse();
    }

    /** Taps, for each letter of the word, a shown key that holds it. */
    static void spell(Game game, String word) {
        for (char letter : word.toCharArray()) {
            KeyboardKeyView found = null;
            for (KeyboardKeyView key : game.get_buttons()) {
                if (found == null && key.isShown() && key.getText().toString().equals("" + letter)) {
                    found = key;
                }
            }
            tap(found);
        }
    }

    /** The keyboard's help key, then the dialog's buy button; returns the dialog. */
    static AlertDialog buyLetter(Game game) {
        tap(game, R.id.keyboard_add_lettre);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.findViewById(R.id.request_lettre_dialog_acheter_lettre_button));
        return dialog;
    }

    /**
     * A save at the question of this index whose keys, all spent, can't spell its answer: the game
     * builds that question anew.
     */
    static void saveAtQuestion(int index) {
        save(index, "____________", "", "00000000");
    }

    /** A save at the question of this index with these keys, boxes ('_' for a blank) and fixed flags. */
    static void save(int index, String keys, String boxes, String fixed) {
        context().getSharedPreferences("Game", Context.MODE_PRIVATE).edit()
                .putInt("PREF_QST_EN_COURS", index)
                .putInt("PREF_POINTS", Constantes.POINTS_INITIAUX)
                .putInt("PREF_NB_PROPOSITIONS_MISES", 1)
                .putString("PREF_BUTTONS", keys)
                .putString("PREF_REPONSE", boxes)
                .putString("PREF_LETTRES_FIXES", fixed)
                .commit();
    }
}
