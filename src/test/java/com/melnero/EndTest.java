/*
 * Plays the end of the game through Robolectric: from a save on the last question a right answer
 * leads to End, a fresh Game then opens End too, End's restart button starts over at question 1
 * with 20 points, and Back on End returns to the menu.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    @Test
    public void theLastAnswerEndsTheGameUntilThePlayerStartsOver() {
        int total = Toolbox.getQuestions(Players.context()).size();
        // Indices start at 0, so total - 1 is the last question, shown as "Question n°" + total.
        Players.saveAtQuestion(total - 1);
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        assertEquals("Question n°" + total, Players.text(game, R.id.qst_en_cours));
        Players.spell(game, Players.answer(game));
        Players.idle(1200);
        Players.opens(game, End.class);

        // A new Game that opens End at once shows that finishing the last question was kept in the
        // save.
        Intent end = Players.opens(Robolectric.buildActivity(Game.class).setup().get(), End.class);
        End endScreen = Robolectric.buildActivity(End.class, end).setup().get();
        Players.tap(endScreen, R.id.activity_end_recommencer_button);
        game = Robolectric.buildActivity(Game.class, Players.opens(endScreen, Game.class)).setup().get();
        assertEquals("Question n°1", Players.text(game, R.id.qst_en_cours));
        assertEquals("20 points", Players.text(game, R.id.points));

        endScreen = Robolectric.buildActivity(End.class).setup().get();
        endScreen.onBackPressed();
        Players.opens(endScreen, MainActivity.class);
    }
}
