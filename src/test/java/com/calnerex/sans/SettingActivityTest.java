/*
 * Tests SettingActivity against "MyPrefsFile". Text fields and switches load defaults and are read
 * back after the screen is torn down. The photo radio choice is stored right after its click. Back
 * finishes the screen only after posted work runs. A later visit is checked by setting up a second
 * activity that reads the same preferences.
 */
package com.calnerex.sans;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
    private final SettingActivity activity = controller.get();
    /**
     * Mode 0 is Context.MODE_PRIVATE, the same file and mode the tests expect the activity to use.
     */
    private final SharedPreferences prefs = activity.getSharedPreferences("MyPrefsFile", 0);

    private static String text(SettingActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static boolean checked(SettingActivity screen, int id) {
        return ((CompoundButton) screen.findViewById(id)).isChecked();
    }

    @Test
    public void fieldsLoadDefaultsAndAreSavedWhenLeft() {
        assertEquals(activity.getString(R.string.d_name), text(activity, R.id.textView22));
        assertEquals(activity.getString(R.string.d_number), text(activity, R.id.textView22qe));
        // Both switches start on when nothing is stored.
        assertTrue(checked(activity, R.id.switchSound) && checked(activity, R.id.switchVibration));

        ((EditText) activity.findViewById(R.id.textView22)).setText("Alice");
        ((EditText) activity.findViewById(R.id.textView22qe)).setText("0612345678");
        // A click flips the sound switch from on to off.
        activity.findViewById(R.id.switchSound).performClick();
        // Values are checked only after pause, stop and destroy, the point at which leaving the
        // screen must have stored them.
        controller.pause().stop().destroy();
        assertEquals("Alice", prefs.getString("name", null));
        assertEquals("0612345678", prefs.getString("number", null));
        // The getBoolean defaults are the opposite of the expected values, so a missing key fails
        // these checks.
        assertFalse(prefs.getBoolean("phoneSound", true));
        assertTrue(prefs.getBoolean("phoneVibration", false));

        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertEquals("Alice", text(again, R.id.textView22));
        assertFalse(checked(again, R.id.switchSound));
    }

    @Test
    public void photoChoiceIsSavedAtOnceAndCheckedOnTheNextVisit() {
        // The first radio button is checked when no photo choice is stored.
        assertTrue(checked(activity, R.id.radioButton1));
        activity.findViewById(R.id.radioButton2).performClick();
        shadowOf(getMainLooper()).idle();
        // The default of 0 tells an absent key apart from the stored value 2.
        assertEquals(2, prefs.getInt("photoUri", 0));
        assertTrue(checked(Robolectric.setupActivity(SettingActivity.class), R.id.radioButton2));
    }

    @Test
    public void backClosesTheScreenAfterTheInterstitial() {
        activity.onBackPressed();
        // Back does not finish at once; the idle that follows runs the posted work that does.
        assertFalse(activity.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
