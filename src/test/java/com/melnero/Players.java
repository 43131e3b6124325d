package com.melnero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.melnero.premium.PremiumBilling;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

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

    /** The save as a player leaves it after reaching the question at this index. */
    static void saveQuestionIndex(int index) {
        context().getSharedPreferences("Game", Context.MODE_PRIVATE).edit().putInt("PREF_QST_EN_COURS", index).commit();
    }
}
