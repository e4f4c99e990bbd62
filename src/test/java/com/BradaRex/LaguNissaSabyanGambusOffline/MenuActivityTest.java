/*
 * Robolectric tests of the launcher screen MenuActivity: its launch intent and layout, the Enter
 * button, the rate dialog and the dialog shown on back. klik is static so ActivityUtamaTest also
 * uses it to press dialog buttons.
 */
package com.BradaRex.LaguNissaSabyanGambusOffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    /**
     * The market details URI for the app's own package, which both the rate dialog and the exit
     * dialog open.
     */
    private static final Uri STORE = Uri.parse("market://details?id=com.BradaRex.LaguNissaSabyanGambusOffline");

    private MenuActivity menu() {
        return Robolectric.setupActivity(MenuActivity.class);
    }

    private static AlertDialog dialog() {
        // The latest dialog shown anywhere; the tests rely on the app's dialogs being support
        // AlertDialogs for this cast.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Clicks a button of the latest dialog; the dialog hands the click on through the main looper. */
    static void klik(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherIsMenuActivityWithItsLayout() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.BradaRex.LaguNissaSabyanGambusOffline");
        // The package manager resolves the launcher intent from the manifest, so this checks that
        // MenuActivity is the launcher entry.
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());

        MenuActivity activity = Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.tombolEnter));
        assertNotNull(activity.findViewById(R.id.banner_besar));
    }

    @Test
    public void enterWithNoAdReadyStartsTheList() {
        MenuActivity activity = menu();
        // No interstitial is loaded in these tests, so Enter starts ActivityUtama at once.
        activity.findViewById(R.id.tombolEnter).performClick();
        assertEquals(ActivityUtama.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateDialogOpensTheStoreAndCancelCloses() {
        MenuActivity activity = menu();
        activity.findViewById(R.id.tombolRate).performClick();
        klik(DialogInterface.BUTTON_POSITIVE);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getData());

        activity.findViewById(R.id.tombolRate).performClick();
        klik(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        // getNextStartedActivity consumed the store intent above, so null here means Cancel
        // started nothing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExit() {
        MenuActivity activity = menu();
        activity.onBackPressed();
        // Back only opens a dialog; its positive button opens the store and keeps the activity,
        // its negative button finishes it.
        assertFalse(activity.isFinishing());
        klik(DialogInterface.BUTTON_POSITIVE);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getData());

        activity.onBackPressed();
        klik(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
