/*
 * Tests the main menu's feedback banner across launches, each launch() building a new MainActivity
 * from the stored state. The banner is hidden with no save or at question index 8 and shown from a
 * save at index 9. Its right and left buttons then lead through a rating prompt or a thank-you
 * message, and each test checks whether the banner comes back on the next launch.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Holds the screen from the latest launch(), which bannerVisibility and banner read.
     */
    private MainActivity menu;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    /** Opens the main menu and tells whether it shows the banner. */
    private int launch() {
        menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        return bannerVisibility();
    }

    private int bannerVisibility() {
        return menu.findViewById(R.id.activity_main_feedback_banner).getVisibility();
    }

    /**
     * Flattens the banner to "title | left | right", with "-" for a left button that isn't shown,
     * so one assertEquals checks the whole state, as in "Merci pour votre retour, bon jeu ! | - |
     * Fermer".
     */
    private String banner() {
        return Players.text(menu, R.id.banner_feedback_title) + " | "
                + (menu.findViewById(R.id.banner_feedback_left_button).isShown() ? Players.text(menu, R.id.banner_feedback_left_button) : "-")
                + " | " + Players.text(menu, R.id.banner_feedback_right_button);
    }

    /** A first launch, then a save from which the banner asks. */
    private void reachQuestionNine() {
        assertEquals(View.GONE, launch());
        Players.saveAtQuestion(9);
        assertEquals(View.VISIBLE, launch());
        assertEquals("Vous aimez le jeu ? | Non | Oui", banner());
    }

    @Test
    public void yesThenRatingOpensTheStoreAndTheBannerNeverReturns() {
        assertEquals(View.GONE, launch());
        // Index 8 still leaves the banner hidden; reachQuestionNine then shows that 9 brings it.
        Players.saveAtQuestion(8);
        assertEquals(View.GONE, launch());
        reachQuestionNine();

        Players.tap(menu, R.id.banner_feedback_right_button);
        assertEquals("Merci ! Voulez-vous noter l'application ? | Non merci | Oui, bien sûr", banner());
        Players.tap(menu, R.id.banner_feedback_right_button);
        // The second Yes must start an ACTION_VIEW intent on the store's market URI for this
        // package.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.melnero", store.getDataString());
        assertEquals(View.GONE, bannerVisibility());
        assertEquals(View.GONE, launch());
    }

    @Test
    public void ratingWithNoAppForTheStoreStillClosesTheBanner() {
        reachQuestionNine();
        // With checkActivities on, starting an activity that nothing resolves throws, as on a
        // device with no store app; the banner must close anyway.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Players.tap(menu, R.id.banner_feedback_right_button);
        Players.tap(menu, R.id.banner_feedback_right_button);
        assertEquals(View.GONE, bannerVisibility());
        assertEquals(View.GONE, launch());
    }

    @Test
    public void noThanksHidesTheBannerForThreeDays() {
        reachQuestionNine();
        Players.tap(menu, R.id.banner_feedback_right_button);
        Players.tap(menu, R.id.banner_feedback_left_button);
        assertEquals(View.GONE, bannerVisibility());
        assertEquals(View.GONE, launch());

        // Three days and one minute back, so the stored last display is just outside the three-day
        // wait and the next launch shows the banner again.
        long threeDaysAgo = System.currentTimeMillis() - 3L * 24 * 3600 * 1000 - 60_000;
        PreferenceManager.getDefaultSharedPreferences(menu).edit().putLong("POPUP_FEEDBACK_LAST_DISPLAY", threeDaysAgo).commit();
        assertEquals(View.VISIBLE, launch());
    }

    @Test
    public void noThanksThePlayerAndNeverReturns() {
        reachQuestionNine();
        Players.tap(menu, R.id.banner_feedback_left_button);
        assertEquals("Merci pour votre retour, bon jeu ! | - | Fermer", banner());
        Players.tap(menu, R.id.banner_feedback_right_button);
        assertEquals(View.GONE, bannerVisibility());
        assertEquals(View.GONE, launch());
    }
}
