/*
 * Drives the premium screen, opened from the menu through PDVPremiumActivity.startActivity. The
 * billing client in tests cancels each purchase flow unless BillingClient.approveNextPurchase was
 * called first. One test buys without approval and nothing changes, one approves a purchase and
 * checks that the bonus reaches the game's points, and one opens the screen as a player who is
 * already premium.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.melnero.premium.PDVPremiumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    /**
     * Goes through the menu so the screen gets the intent that the app itself builds.
     */
    private static PDVPremiumActivity openPremium() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        PDVPremiumActivity.startActivity(menu);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(PDVPremiumActivity.class, intent).setup().get();
    }

    @Test
    public void buyingUnpaidChangesNothing() {
        PDVPremiumActivity premium = openPremium();
        int total = Toolbox.getQuestions(premium).size();
        assertEquals("Jouez les " + total + " questions restantes sans publicité",
                Players.text(premium, R.id.activity_pdvpremium_suppression_pub_text));
        assertEquals("+150 points bonus", Players.text(premium, R.id.activity_pdvpremium_bonus_points_text));

        Players.tap(premium, R.id.activity_pdvpremium_acheter_button);
        // The cancelled flow leaves the premium flag off and the screen open.
        assertFalse(Memory.isUserPremium(premium));
        assertFalse(premium.isFinishing());
    }

    @Test
    public void anApprovedPurchaseMakesThePlayerPremiumWithBonusPoints() {
        // One letter bought takes the save from 20 to 15 points; destroying the game keeps that
        // score in the save.
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
        Players.buyLetter(controller.get());
        controller.pause().stop().destroy();

        PDVPremiumActivity premium = openPremium();
        BillingClient.approveNextPurchase();
        Players.tap(premium, R.id.activity_pdvpremium_acheter_button);
        assertTrue(Memory.isUserPremium(premium));
        assertTrue(premium.isFinishing());

        Game game = Robolectric.buildActivity(Game.class).setup().get();
        // 165 is the saved 15 plus the 150 bonus.
        assertEquals("165 points", Players.text(game, R.id.points));
    }

    @Test
    public void aPremiumPlayerIsToldAndSentBack() {
        Memory.setUserPremium(Players.context(), true);
        // Opened directly by a premium player, the screen shows a toast and closes at once.
        PDVPremiumActivity premium = Robolectric.buildActivity(PDVPremiumActivity.class).setup().get();
        assertEquals("Vous êtes déjà premium", ShadowToast.getTextOfLatestToast());
        assertTrue(premium.isFinishing());
    }
}
