/*
 * Plays single questions of Game through Robolectric and reads the screen back as strings: boxes()
 * for the answer boxes, keys() for the keyboard, text() for labels. The tests cover spelling right
 * and wrong words, taking a letter back, clues, buying letters up to the point limit, restoring
 * the game after leaving, and rebuilding a save whose keys can't spell the answer.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melnero.keyboard.KeyboardKeyView;
import com.melnero.questions.Question;
import com.melnero.reponse_area.ReponseKeyView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * Kept so leave() can drive the same activity through pause, stop and destroy, the path on
     * which the tests expect Game to save its state.
     */
    private ActivityController<Game> controller;
    private Game game;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(Game.class, intent).setup();
        game = controller.get();
    }

    private void open() {
        open(null);
    }

    private void leave() {
        controller.pause().stop().destroy();
    }

    private String text(int id) {
        return Players.text(game, id);
    }

    private int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private int containerBackground() {
        return background(game.findViewById(R.id.game_container));
    }

    /** The boxes as the player sees them: a letter or '_' for each shown box. */
    private String boxes() {
        StringBuilder shown = new StringBuilder();
        for (ReponseKeyView box : game.get_reponse()) {
            // Hidden boxes are skipped, so the string is as long as the answer and an empty box
            // shows as '_'.
            if (box.getVisibility() == View.VISIBLE) {
                shown.append(box.getText().length() == 0 ? "_" : box.getText());
            }
        }
        return shown.toString();
    }

    /** The keys as the player sees them: a letter or '_' for each hidden key. */
    private String keys() {
        StringBuilder shown = new StringBuilder();
        for (KeyboardKeyView key : game.get_buttons()) {
            // Hidden keys keep their place as '_', so positions can be compared before and after a
            // move.
            shown.append(key.getVisibility() == View.VISIBLE ? key.getText() : "_");
        }
        return shown.toString();
    }

    @Test
    public void playOpensTheFirstQuestionAndBackReturnsToTheMenu() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        Players.tap(menu, R.id.activity_main_play);
        open(Players.opens(menu, Game.class));

        assertEquals("Question n°1", text(R.id.qst_en_cours));
        assertEquals("20 points", text(R.id.points));
        assertEquals(Toolbox.getQuestions(game).get(0).get_question(), text(R.id.question));
        assertTrue(text(R.id.question).endsWith("\n..."));
        String answer = Players.answer(game);
        assertEquals("_".repeat(answer.length()), boxes());
        String keys = keys();
        assertEquals(12, keys.length());
        assertTrue(keys, keys.matches("[A-Z]{12}"));
        // Each matched letter is removed once, so a repeated letter needs as many keys as it has
        // places: an answer with two E's needs two E keys.
        for (char letter : answer.toCharArray()) {
            assertTrue(keys + " lacks " + letter, keys.indexOf(letter) >= 0);
            keys = keys.replaceFirst("" + letter, "");
        }

        game.onBackPressed();
        Players.opens(game, MainActivity.class);
    }

    @Test
    public void aPremiumPlayerWithNoSaveStartsWith170Points() {
        Memory.setUserPremium(Players.context(), true);
        open();
        // 170 is the 20 starting points plus the 150 bonus shown on the premium screen.
        assertEquals("170 points", text(R.id.points));
    }

    @Test
    public void theRightWordTurnsGreenScoresAndMovesOn() {
        open();
        String answer = Players.answer(game);
        Players.spell(game, answer.substring(0, 1));
        assertEquals(answer.charAt(0) + "_".repeat(answer.length() - 1), boxes());
        assertEquals(11, keys().replace("_", "").length());

        Players.spell(game, answer.substring(1));
        // The green background appears as soon as the last letter lands, before the 1200 ms wait
        // that moves on.
        assertEquals(R.drawable.background_motok, containerBackground());
        Players.idle(1200);

        // 20 plus 3 for a right answer with no clue taken.
        assertEquals("23 points", text(R.id.points));
        assertEquals("Question n°2", text(R.id.qst_en_cours));
        assertEquals(Toolbox.getQuestions(game).get(1).get_question(), text(R.id.question));
        assertEquals(R.drawable.background2, containerBackground());
        // The save holds the 0-based index, so question 2 is stored as 1.
        assertEquals(1, new Memory(game).loadNumQuestionEnCours());
    }

    @Test
    public void aFullWrongWordTurnsRedForAMoment() {
        open();
        String answer = Players.answer(game);
        // The same letters rotated by one, so every box fills but in the wrong order.
        Players.spell(game, answer.substring(1) + answer.charAt(0));
        assertEquals(R.drawable.background_motko, containerBackground());
        Players.idle(1200);

        assertEquals(R.drawable.background2, containerBackground());
        assertEquals("20 points", text(R.id.points));
        assertEquals("Question n°1", text(R.id.qst_en_cours));
    }

    @Test
    public void tappingAFilledBoxSendsItsLetterBackToTheKeys() {
        open();
        String keys = keys();
        Players.spell(game, Players.answer(game).substring(0, 1));
        Players.tap(game.get_reponse().get(0));

        assertEquals("_".repeat(Players.answer(game).length()), boxes());
        // The letter goes back to the key it came from, so the keyboard string matches the one
        // read before the tap.
        assertEquals(keys, keys());
    }

    @Test
    public void eachTapOnTheQuestionAddsAClueAndLowersItsValue() {
        open();
        List<String> clues = new ArrayList<>();
        Question question = Toolbox.getQuestions(game).get(0);
        // get_question is read three times, and the test expects one tap to show the first two
        // readings joined by a newline and two taps to show all three.
        for (int i = 0; i < 3; i++) {
            clues.add(question.get_question());
        }
        Players.tap(game, R.id.question);
        assertEquals(clues.get(0) + "\n" + clues.get(1), text(R.id.question));
        Players.tap(game, R.id.question);
        assertEquals(String.join("\n", clues), text(R.id.question));

        Players.spell(game, Players.answer(game));
        Players.idle(1200);
        // With two clues added the right answer earns 1 instead of 3, so 20 becomes 21.
        assertEquals("21 points", text(R.id.points));
    }

    @Test
    public void buyingALetterFixesTheNextLetterOfTheAnswer() {
        open();
        String answer = Players.answer(game);
        AlertDialog dialog = Players.buyLetter(game);

        assertEquals("Prendre une lettre pour 5 points ?",
                ((TextView) dialog.findViewById(R.id.request_lettre_dialog_achat_lettre_text)).getText().toString());
        // A sold letter closes the dialog, fixes box 0 with the rcase_fixe background and costs 5
        // of the 20 points.
        assertFalse(dialog.isShowing());
        assertEquals(answer.charAt(0) + "_".repeat(answer.length() - 1), boxes());
        assertEquals(R.drawable.rcase_fixe, background(game.get_reponse().get(0)));
        assertEquals("15 points", text(R.id.points));

        // The bought letter can't be taken back, and the next purchase takes the next letter.
        Players.tap(game.get_reponse().get(0));
        // The tap on the fixed box changed nothing, so the second purchase fills box 1.
        Players.buyLetter(game);
        assertEquals(answer.substring(0, 2) + "_".repeat(answer.length() - 2), boxes());
    }

    @Test
    public void buyingALetterTakesTheTwinThatThePlayerPlacedAndNotTheBoughtOne() {
        // An answer whose letter at q was seen before, at p, and not after, with a box after q.
        List<Question> questions = Toolbox.getQuestions(Players.context());
        // Searches from question 0 and q = 1 for the first answer with a box after q whose letter
        // at q appears before q and not after it; when q + 1 reaches the end it moves to the next
        // question. For "ABAC" it stops at q = 2.
        int index = 0, q = 1;
        String answer = questions.get(0).get_reponse();
        while (q + 1 >= answer.length() || answer.indexOf(answer.charAt(q)) == q
                || answer.indexOf(answer.charAt(q), q + 1) >= 0) {
            if (++q + 1 >= answer.length()) {
                answer = questions.get(++index).get_reponse();
                q = 1;
            }
        }
        // Letters before q were bought; the player put the twin in the box after q.
        String keys = answer.substring(q + 1);
        // For "ABAC" and q = 2 this saves keys "C" plus 11 blanks, boxes "AB_A" and fixed flags
        // "11000000": two bought letters, a gap, and the twin A placed after it.
        Players.save(index, keys + "_".repeat(12 - keys.length()),
                answer.substring(0, q) + "_" + answer.charAt(q) + "_".repeat(answer.length() - q - 2),
                "1".repeat(q) + "0".repeat(8 - q));
        open();

        Players.buyLetter(game);
        // The purchase must fill box q and take the twin back from box q + 1, leaving "ABA_" in
        // the example.
        assertEquals(answer.substring(0, q + 1) + "_".repeat(answer.length() - q - 1), boxes());
    }

    @Test
    @Config(qualifiers = "fr-w800dp-h1280dp")
    public void onAWideScreenTheBoxLettersGrowWithTheBoxes() {
        open();
        ReponseKeyView box = game.get_reponse().get(0);
        // On an 800dp by 1280dp screen each box's text size must be its layout width divided by
        // 2.5.
        assertEquals(box.getLayoutParams().width / 2.5f, box.getTextSize(), 0.01f);
    }

    @Test
    public void aLetterCostingMoreThanThePointsLeftIsNotSold() {
        open();
        String answer = Players.answer(game);
        for (int i = 0; i < 4; i++) {
            Players.buyLetter(game);
        }
        assertEquals("0 points", text(R.id.points));

        AlertDialog dialog = Players.buyLetter(game);
        // The fifth purchase is refused with a toast naming the 5 missing points; the dialog stays
        // open and neither score nor boxes change.
        assertEquals("Il vous manque 5 points", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("0 points", text(R.id.points));
        assertEquals(answer.substring(0, 4) + "_".repeat(answer.length() - 4), boxes());
    }

    @Test
    public void leavingAndComingBackRestoresTheGame() {
        open();
        Players.spell(game, Players.answer(game));
        Players.idle(1200);
        Players.tap(game, R.id.question);
        // Points go from 20 to 23 after the first answer, then to 18 after the 5-point purchase;
        // the clue tap takes nothing from the score.
        Players.buyLetter(game);
        // The letter at index 1 lands in box 1, next to the bought box 0, so the restored game
        // must tell a fixed box from a placed one.
        Players.spell(game, Players.answer(game).substring(1, 2));
        String question = text(R.id.question);
        String keys = keys();
        String boxes = boxes();
        leave();

        open();
        assertEquals("Question n°2", text(R.id.qst_en_cours));
        assertEquals("18 points", text(R.id.points));
        assertEquals(question, text(R.id.question));
        assertEquals(keys, keys());
        assertEquals(boxes, boxes());
        assertEquals(R.drawable.rcase_fixe, background(game.get_reponse().get(0)));
        assertEquals(R.drawable.rcase, background(game.get_reponse().get(1)));
    }

    @Test
    public void aSaveThatCannotSpellItsAnswerIsBuiltAnew() {
        // A save at index 3 whose keys are all spent; the game must rebuild question 4 with empty
        // boxes and a keyboard that can spell the answer.
        Players.saveAtQuestion(3);
        open();

        assertEquals("Question n°4", text(R.id.qst_en_cours));
        String answer = Players.answer(game);
        assertEquals("_".repeat(answer.length()), boxes());
        Players.spell(game, answer);
        assertEquals(R.drawable.background_motok, containerBackground());
    }
}
