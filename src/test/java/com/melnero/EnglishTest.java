/*
 * Checks that the English qualifier makes Game read QuestionsEn and label questions "Question #n",
 * and that the French edition, built after switching qualifiers, starts at its own first question
 * from Questions.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;

import com.melnero.questions.Questions;
import com.melnero.questions.QuestionsEn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EnglishTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    @Test
    @Config(qualifiers = "en")
    public void theEnglishEditionAsksItsOwnQuestionsAndKeepsItsOwnSave() {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        assertEquals("Question #1", Players.text(game, R.id.qst_en_cours));
        assertEquals(QuestionsEn.get_array_questions().get(0).get_question(), Players.text(game, R.id.question));
        Players.spell(game, Players.answer(game));
        Players.idle(1200);
        assertEquals("Question #2", Players.text(game, R.id.qst_en_cours));
        // A right answer with no clue taken raises 20 points to 23.
        assertEquals("23 points", Players.text(game, R.id.points));

        // Activities built after this call use French; the English save at question 2 with 23
        // points must not show up there.
        RuntimeEnvironment.setQualifiers("fr");
        game = Robolectric.buildActivity(Game.class).setup().get();
        assertEquals("Question n°1", Players.text(game, R.id.qst_en_cours));
        assertEquals("20 points", Players.text(game, R.id.points));
        assertEquals(Questions.get_array_questions().get(0).get_question(), Players.text(game, R.id.question));
    }
}
