/*
 * Runs AnswerActivity under Robolectric and steps virtual time on the main looper. One test checks
 * the mm:ss call timer and that it stops once the screen is destroyed. The other checks that
 * ending the call starts MainActivity, and that back finishes the screen only after the looper
 * runs its posted work.
 */
package com.calnerex.sans;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnswerActivityTest {
    @Test
    public void timerCountsEachSecondAsMinutesAndSecondsUntilTheScreenCloses() {
        ActivityController<AnswerActivity> controller = Robolectric.buildActivity(AnswerActivity.class).setup();
        TextView timer = controller.get().findViewById(R.id.textViewTimer);
        // A short idle runs only the work already due, so the timer has not yet counted a second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals("00:00", timer.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:01", timer.getText().toString());
        // Total time is now 1 + 61 = 62 seconds, shown as 01:02.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("01:02", timer.getText().toString());
        controller.pause().stop().destroy();
        // Three more seconds after destroy leave the text unchanged, so no update may run once the
        // screen is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("01:02", timer.getText().toString());
    }

    @Test
    public void endCallOpensTheMainScreenAndBackClosesAfterTheInterstitial() {
        AnswerActivity activity = Robolectric.setupActivity(AnswerActivity.class);
        activity.findViewById(R.id.callendbutton).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AnswerActivity other = Robolectric.setupActivity(AnswerActivity.class);
        other.onBackPressed();
        // Back alone does not finish the screen; the finish comes from work posted to the main
        // looper, which the next idle runs.
        assertFalse(other.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
