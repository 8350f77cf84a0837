/*
 * Starts MainActivity under Robolectric with chosen build tags, waits for its background checks,
 * then asserts one of two outcomes: the web page loaded with no alert, or a blocking alert that
 * finishes the activity. TamperedAssetsTest reuses launch and assertAlertFinishes.
 */
package my.com.pelrilor.mb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity launch(String tags, Intent intent) throws Exception {
        // The tests expect "test-keys" to trigger the root alert and "release-keys" to pass.
        ShadowBuild.setTags(tags);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Thread.sleep(2000); // the checks run on a background thread and post their alert
        // Runs the tasks posted to the main thread during the sleep, so the alert exists before
        // any assertion looks for it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void assertAlertFinishes(MainActivity activity, String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(alert).getMessage());
        assertEquals(activity.getString(R.string.app_name), shadowOf(alert).getTitle());
        // Not cancelable, so the user can only leave through the button.
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click handler's work must run before finishing can be observed.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    static void assertPageLoaded(MainActivity activity) {
        WebView web = (WebView) shadowOf(activity).getContentView();
        assertEquals("file:///android_asset/www/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void startsWebApp() throws Exception {
        MainActivity activity = launch("release-keys", null);
        assertPageLoaded(activity);
        // A plain launch should neither move the task back nor raise any alert.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void startsInBackground() throws Exception {
        // With the start-in-background extra, the task moves back and the page still loads.
        MainActivity activity = launch("release-keys", new Intent().putExtra("cdvStartInBackground", true));
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertPageLoaded(activity);
    }

    @Test
    public void refusesTestKeys() throws Exception {
        assertAlertFinishes(launch("test-keys", null), "This app is not supported on a rooted device.");
    }
}
