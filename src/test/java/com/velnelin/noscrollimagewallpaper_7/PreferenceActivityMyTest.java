/*
 * Robolectric tests of PreferenceActivityMy covering the preferences it shows, image picking
 * through the document picker and background-colour picking through PreferenceColor's dialog.
 * Results are checked in the default SharedPreferences, which the activity's preferences write.
 * Each test gets a fresh activity, and picksAnImage swaps a loaded mock into InterstitialHolder so
 * its show call can be verified.
 */
package com.velnelin.noscrollimagewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import ads.InterstitialHolder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferenceActivityMyTest {

    /**
     * Holds the PNG returned as the picker's result; it is removed after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final PreferenceActivityMy activity = Robolectric.setupActivity(PreferenceActivityMy.class);
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);

    @Test
    public void showsTheSettings() {
        assertTrue(activity.findPreference("file_path") instanceof PreferenceImage);
        assertTrue(activity.findPreference("color_back") instanceof PreferenceColor);
        ListPreference mode = (ListPreference)activity.findPreference("mode");
        // Mode defaults to "0", and the entry value at index 3 is "3".
        assertEquals("0", mode.getValue());
        assertEquals("3", mode.getEntryValues()[3]);

        // The ad view sits inside the preference list and starts loading.
        assertTrue(((AdView)activity.getListView().findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void picksAnImage() throws Exception {
        // The mock reports itself loaded, so showInterstitial reaches show.
        InterstitialHolder.interstitialAd = mock(InterstitialAd.class);
        when(InterstitialHolder.interstitialAd.isLoaded()).thenReturn(true);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4 x 4 PNG lets the preview decode it and report an intrinsic width of 4.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Preference image = activity.findPreference("file_path");
        // Calls the click listener directly instead of clicking the preference's view.
        image.getOnPreferenceClickListener().onPreferenceClick(image);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A cancelled pick leaves file_path unset.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
        assertNull(sp.getString("file_path", null));

        Uri uri = Uri.fromFile(file);
        // On OK with the read grant, the activity stores the URI string, keeps a persisted read
        // permission for it and loads it into the preview.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        assertEquals(uri.toString(), sp.getString("file_path", null));
        assertEquals(uri, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        ImageView preview = ((PreferenceImage)image).rootView.findViewById(R.id.image_view);
        assertEquals(4, preview.getDrawable().getIntrinsicWidth());
        // show must be called exactly once across the click and both results.
        verify(InterstitialHolder.interstitialAd).show();
    }

    /**
     * Opens the colour dialog through the preference's listener and idles so its queued work runs.
     * It then presses the given button and idles again so the button's handling has finished
     * before anything is read.
     */
    private void answerColourDialog(PreferenceColor color, int button) {
        color.getOnPreferenceClickListener().onPreferenceClick(color);
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksTheBackgroundColour() {
        // The colour is stored without alpha.
        sp.edit().putInt("color_back", 0x102030).apply();
        PreferenceColor color = (PreferenceColor)activity.findPreference("color_back");

        answerColourDialog(color, DialogInterface.BUTTON_NEGATIVE);
        // Cancel leaves the stored value untouched.
        assertEquals(0x102030, sp.getInt("color_back", 0));

        // The dialog opens at the saved colour, and OK stores the bars' colour.
        answerColourDialog(color, DialogInterface.BUTTON_POSITIVE);
        // OK stores the colour with alpha 0xFF added, so 0x102030 becomes 0xFF102030.
        assertEquals(0xFF102030, sp.getInt("color_back", 0));
        // The preference's swatch is repainted with the stored colour.
        LinearLayout swatch = color.swatchView.findViewById(R.id.color);
        assertEquals(0xFF102030, ((ColorDrawable)swatch.getBackground()).getColor());
    }
}
