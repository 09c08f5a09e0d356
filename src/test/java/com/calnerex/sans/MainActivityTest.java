/*
 * Tests MainActivity's toolbar share item, banner and buttons, and the intents that its buttons
 * and share menu start. Settings and more-apps start their intents only after the main looper runs
 * posted work, while the call button starts InComingActivity at once. The share item wraps a
 * plain-text SEND intent in a chooser.
 */
package com.calnerex.sans;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    /**
     * Clicks the view and asserts nothing started yet. It then idles the main looper and returns
     * the intent started during that idle, or null if there was none.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsToolbarBannerButtonsAndShareMenu() {
        assertNotNull(activity.getSupportActionBar());
        // The menu is read after idling, so any menu work posted during setup has run.
        shadowOf(getMainLooper()).idle();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Share", toolbar.getMenu().findItem(R.id.action_share).getTitle().toString());
        assertTrue(activity.findViewById(R.id.adViewStart) instanceof AdView);
        assertEquals("More apps", ((Button) activity.findViewById(R.id.moreApps)).getText().toString());
    }

    @Test
    public void settingsOpensAfterTheInterstitial() {
        assertEquals(SettingActivity.class.getName(), click(R.id.setting).getComponent().getClassName());
    }

    @Test
    public void callOpensTheIncomingScreenAtOnce() {
        activity.findViewById(R.id.call).performClick();
        assertEquals(InComingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsViewsTheStoreLinkAfterTheInterstitial() {
        Intent intent = click(R.id.moreApps);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Compared as a Uri, so the string resource must parse to the same Uri the intent carries.
        assertEquals(Uri.parse(activity.getString(R.string.link)), intent.getData());
    }

    @Test
    public void shareSendsTheAppNameAndLink() {
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The SEND intent sits inside the chooser under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String name = activity.getString(R.string.app_name);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(name, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Expected layout: app name, newline, the sentence, newline, the link, then a space and a
        // final newline.
        assertEquals(name + "\nI recommend this developer.\n" + activity.getString(R.string.link) + " \n",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
