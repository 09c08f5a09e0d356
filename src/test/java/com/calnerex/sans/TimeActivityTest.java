/*
 * Tests TimeActivity opened from MainActivity's timer button with the intent that button started,
 * and with an empty delay field. Idling the main looper for set durations drives the
 * CountDownTimer in virtual time.
 */
package com.calnerex.sans;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimeActivityTest {

    @Test
    public void timerFromTheMainScreenOpensTheIncomingScreenAfterTheDelay() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.timer).performClick();
        // The intent captured from MainActivity's click builds the activity, so the test follows
        // the real path from the main screen.
        TimeActivity activity = Robolectric.buildActivity(TimeActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ((EditText) activity.findViewById(R.id.delay)).setText("5");
        activity.findViewById(R.id.start).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 of 5 seconds, about 3000 ms remain, shown as (3000 + 999) / 1000 = 3.
        assertEquals("3", ((TextView) activity.findViewById(R.id.timeLeft)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Three more seconds reach 5000 ms, so onFinish starts InComingActivity and finishes the
        // screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(InComingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startWithAnEmptyFieldStartsNothing() {
        TimeActivity activity = Robolectric.setupActivity(TimeActivity.class);
        activity.findViewById(R.id.start).performClick();
        // Even a full minute starts nothing, because an empty field returns before any timer is
        // made; the toast is the only effect.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Enter a delay in seconds", ShadowToast.getTextOfLatestToast());
    }
}
