/*
 * Checks the menu's progress ring, which fills only after the title's enter animation, and the
 * premium sync at start.
 */
package com.melnero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Players.reset();
    }

    /** The sweep of the ring's arc, in degrees, as the bar draws it. */
    private static float sweep(CircularProgressBar bar) {
        // A Canvas subclass catches the sweepAngle passed to drawArc, so no bitmap is needed; the
        // value stays 0 if no arc is drawn.
        float[] sweep = new float[1];
        bar.draw(new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweep[0] = sweepAngle;
            }
        });
        return sweep[0];
    }

    @Test
    public void ringFillsToTheSavedShareOnceTheTitleHasScaledIn() {
        int total = Toolbox.getQuestions(Players.context()).size();
        Players.saveAtQuestion(total / 2);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        CircularProgressBar ring = menu.findViewById(R.id.activity_main_progress);
        // Before the enter animation completes, the ring shows no fill.
        assertEquals(0f, sweep(ring), 0f);

        menu.onEnterAnimationComplete();
        Players.idle(3000);

        // The share becomes an integer percent first: with 25 questions and a save at 12, 12 * 100
        // / 25 is 48 and the sweep is 360 * 48 / 100 = 172.8 degrees.
        assertEquals(360f * ((total / 2) * 100 / total) / 100, sweep(ring), 0.01f);
    }

    @Test
    public void startSyncsThePremiumFlagWithTheStore() {
        Memory.setUserPremium(Players.context(), true);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The billing client in tests begins with no purchases, so the sync at start clears the
        // premium flag set above.
        assertFalse(Memory.isUserPremium(Players.context()));
    }
}
