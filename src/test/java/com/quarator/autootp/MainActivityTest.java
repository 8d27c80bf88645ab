/*
 * Robolectric tests drive MainActivity through its views. They click buttons, then check shown
 * text, SharedPreferences, started intents, the clipboard and toasts. JUnit makes a new test
 * instance per method, so each test gets its own activity from the controller field. save() is the
 * shared first step: it reads the shown pin and clicks save, so later checks compare against
 * exactly that pin.
 */
package com.quarator.autootp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs the activity through create, start and resume, so onCreate has built the pager
     * and its fragments' views before any test looks them up.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * The field is not final because savedPinIsStoredShownAndKept swaps in the recreated activity.
     */
    private MainActivity activity = controller.get();

    /**
     * Views from both pages can be found here because ViewPager's default offscreen limit of one
     * keeps the second page attached.
     */
    private TextView text(int id) {
        return activity.findViewById(id);
    }

    /** Saves the shown pin and returns it. */
    private String save() {
        // The pin is read before the click so that the value returned is the one save stored.
        String pin = text(R.id.textViewPin).getText().toString();
        activity.findViewById(R.id.buttonSave).performClick();
        return pin;
    }

    @Test
    public void startShowsBothPagesAndAsksForSms() {
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertNotNull(activity.findViewById(R.id.txt12));
        assertNotNull(activity.findViewById(R.id.buttonGenerate));
        assertEquals(android.Manifest.permission.RECEIVE_SMS,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void copyOtpPageShowsItsText() {
        assertTrue(text(R.id.txt12).getText().toString().contains("clipboard"));
        // The copy page's typeface comes from an asset named p.ttf, which Robolectric's shadow
        // records as the family name.
        assertEquals("p.ttf", shadowOf(text(R.id.txt12).getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void pinShowsOnOpenAndOnEachGenerate() {
        // The pattern demands exactly four digits, so "123" or "12345" would fail.
        assertTrue(text(R.id.textViewPin).getText().toString().matches("\\d{4}"));
        // Clearing the field first proves the click wrote a new pin, rather than the opening pin
        // still passing the match.
        text(R.id.textViewPin).setText("");
        activity.findViewById(R.id.buttonGenerate).performClick();
        assertTrue(text(R.id.textViewPin).getText().toString().matches("\\d{4}"));
    }

    @Test
    public void savedPinIsStoredShownAndKept() {
        // "0000" is what shows before any pin has been saved in this test's fresh preferences.
        assertEquals("0000", text(R.id.textViewLastGeneratedPin).getText().toString());
        String pin = save();
        assertEquals(pin, PreferenceManager.getDefaultSharedPreferences(activity).getString("savePin", null));
        assertEquals(pin, text(R.id.textViewLastGeneratedPin).getText().toString());

        // recreate() destroys the views, so the pin shown afterwards can only come from the stored
        // "savePin" preference.
        activity = controller.recreate().get();
        assertEquals(pin, text(R.id.textViewLastGeneratedPin).getText().toString());
    }

    @Test
    public void shareSendsTheSavedPin() {
        String pin = save();
        activity.findViewById(R.id.FABShare).performClick();
        // This is the intent handed to startActivity by the share click, not a chooser wrapping
        // it.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(pin, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheSavedPinOnTheClipboard() {
        String pin = save();
        activity.findViewById(R.id.FABPaste).performClick();
        ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        assertEquals("Pin Generator", clip.getDescription().getLabel());
        assertEquals(pin, clip.getItemAt(0).getText());
        assertEquals("Pin copied to the clipboard.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void manifestDeclaresTheAppPermission() throws PackageManager.NameNotFoundException {
        // Manifest is the app's generated class in this package, not android.Manifest.
        // getPermissionInfo throws NameNotFoundException if the manifest does not declare the
        // permission.
        assertEquals(Manifest.permission.C2D_MESSAGE,
                activity.getPackageManager().getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0).name);
    }
}
