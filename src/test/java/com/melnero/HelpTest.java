/*
 * Checks the help screen reached from the menu: it counts the questions left, reports that there
 * is no purchase to restore, and sends Back to the menu. For a premium player saved past the last
 * question, both the count and the restore button are gone.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    @Test
    public void helpCountsTheQuestionsLeftAndFindsNothingToRestore() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Players.tap(menu, R.id.activity_main_help);
        Help help = Robolectric.buildActivity(Help.class, Players.opens(menu, Help.class)).setup().get();
        // With no save every question is still left, so the count equals the list size.
        int total = Toolbox.getQuestions(help).size();
        assertEquals("Amusez-vous bien, il vous reste " + total + " questions !", Players.text(help, R.id.activity_help_amusez_vous));

        Players.tap(help, R.id.activity_help_restaurer_button);
        assertEquals("Aucun achat à restaurer", ShadowToast.getTextOfLatestToast());

        help.onBackPressed();
        Players.opens(help, MainActivity.class);
    }

    @Test
    public void aPremiumPlayerWithNoQuestionLeftSeesNeitherCountNorRestore() {
        Memory.setUserPremium(Players.context(), true);
        // Index total is one past the last question, so none is left.
        Players.saveAtQuestion(Toolbox.getQuestions(Players.context()).size());
        Help help = Robolectric.buildActivity(Help.class).setup().get();

        assertEquals(View.GONE, help.findViewById(R.id.activity_help_amusez_vous).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.activity_help_restaurer_button).getVisibility());
    }
}
