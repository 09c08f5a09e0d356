/*
 * Tests InComingActivity after first writing the caller and the sound and vibration switches to
 * "MyPrefsFile", which the screen reads when it starts. A create listener captures the MediaPlayer
 * the screen makes, so tests can check whether it plays, and the vibrator shadow shows vibration.
 * Swipes are faked with raw touch events. Idling the main looper runs posted work and moves
 * virtual time forward for the 30-second timeout.
 */
package com.calnerex.sans;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InComingActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    /**
     * Set by the create listener in registerRingTone to the last MediaPlayer created during the
     * test.
     */
    private MediaPlayer player;
    private ActivityController<InComingActivity> controller;
    private InComingActivity activity;

    @Before
    public void registerRingTone() {
        // As the device's decoder would: Robolectric's MediaPlayer knows no media until told.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.calnerex.sans/" + R.raw.mmm),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each new player overwrites the field, so it points at the player the activity under test
        // made.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
    }

    /**
     * The values are written with commit, so they are stored before setup runs onCreate. A
     * photoUri of 2 is expected to show R.drawable.image2.
     */
    private void ring(boolean sound, boolean vibration) {
        context.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "Alice").putString("number", "0612")
                .putInt("photoUri", 2).putBoolean("phoneSound", sound).putBoolean("phoneVibration", vibration).commit();
        controller = Robolectric.buildActivity(InComingActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Sends a DOWN at x = 1, then an UP either at x = 1 (a tap) or at the view's full width.
     * SwipeButton turns active only when the move exceeds 70% of its width, so a tap must not
     * accept or decline.
     */
    private void swipe(int id, boolean across) {
        View button = activity.findViewById(id);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 10, 0));
        // With width w, the across move is w − 1, which beats 0.7·w once w is more than about 3.3
        // px.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, across ? button.getWidth() : 1, 10, 0));
    }

    /**
     * Reads the next started intent's target class name; callers use it only where an activity is
     * expected to have started.
     */
    private String started() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void ringShowsTheSavedCallerPlaysAndVibrates() {
        ring(true, true);
        assertEquals("Alice", ((TextView) activity.findViewById(R.id.textView4)).getText().toString());
        assertEquals("0612", ((TextView) activity.findViewById(R.id.textView44)).getText().toString());
        ImageView photo = activity.findViewById(R.id.imageCall);
        // getCreatedFromResId tells which drawable resource the ImageView's image was loaded from.
        assertEquals(R.drawable.image2, shadowOf(photo.getDrawable()).getCreatedFromResId());
        assertTrue(player.isPlaying() && shadowOf(vibrator).isVibrating());
    }

    @Test
    public void ringIsSilentWhenSoundAndVibrationAreOff() {
        ring(false, false);
        assertFalse(player.isPlaying() || shadowOf(vibrator).isVibrating());
    }

    @Test
    public void swipeToAcceptOpensTheAnswerScreenAndStopsRinging() {
        ring(true, true);
        swipe(R.id.swipe_btn, false);
        // The tap leaves nothing started, proving a full slide is needed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        swipe(R.id.swipe_btn, true);
        assertEquals(AnswerActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
        // Tearing the finishing activity down must leave the ring tone stopped.
        controller.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    @Test
    public void swipeToDeclineStopsRingingThenOpensTheMainScreen() {
        ring(true, true);
        swipe(R.id.swipe_btn2, true);
        // Declining stops sound and vibration at once, but MainActivity starts only after the
        // looper runs its posted work.
        assertFalse(player.isPlaying() || shadowOf(vibrator).isVibrating());
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), started());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unansweredCallClosesAfterThirtySeconds() {
        ring(true, true);
        // 29 seconds of virtual time leave the call open; one more second reaches 30 and finishes
        // it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }
}
