/*
 * Robolectric tests of app start-up and the Main activity. They cover ApplicationMy setting up ads
 * and the shared interstitial, Main's button and menu items starting activities, and each of those
 * actions showing the interstitial. Each test builds a fresh Main and keeps the interstitial that
 * start-up left in InterstitialHolder as `started`. @Before then swaps in a mock that reports
 * itself loaded, so show calls can be verified.
 */
package com.velnelin.noscrollimagewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import ads.InterstitialHolder;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import colorpicker.InterstitialListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private final Main main = Robolectric.setupActivity(Main.class);
    private final ShadowActivity shadow = shadowOf(main);
    /**
     * This is the real interstitial that start-up created, captured before loadedInterstitial
     * replaces it with the mock.
     */
    private final InterstitialAd started = InterstitialHolder.interstitialAd;
    private final InterstitialAd interstitial = mock(InterstitialAd.class);

    /**
     * No ad can load here, so the tests that show the interstitial use a loaded one in its place.
     */
    @Before
    public void loadedInterstitial() {
        when(interstitial.isLoaded()).thenReturn(true);
        InterstitialHolder.interstitialAd = interstitial;
    }

    @Test
    public void startsTheAppAndOpensMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationMy);
        assertNotNull(MobileAds.getInitializationStatus());
        // The real interstitial must carry the interstitial ad unit id, be loading and be listened
        // to by InterstitialListener.
        assertEquals(main.getString(R.string.adUnitId_interstitial), started.getAdUnitId());
        assertTrue(started.isLoading());
        assertTrue(started.getAdListener() instanceof InterstitialListener);

        assertTrue(((AdView)main.findViewById(R.id.adView)).isLoading());
        // Main asks for read access to external storage as soon as it starts.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadow.getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void settingsButtonOpensSettingsAndShowsInterstitial() {
        main.findViewById(R.id.settings).performClick();

        // One click both opens the settings and calls show on the mock interstitial.
        assertEquals(PreferenceActivityMy.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        verify(interstitial).show();
    }

    @Test
    public void interstitialShowsOnlyWhenLoadedAndClosedLoadsTheNext() {
        // With isLoaded false, showInterstitial must skip show.
        when(interstitial.isLoaded()).thenReturn(false);
        InterstitialHolder.showInterstitial();
        verify(interstitial, never()).show();

        // The listener belongs to the real ad, but onAdClosed loads through
        // InterstitialHolder.interstitialAd, which is now the mock, so the loadAd call lands on
        // the mock.
        started.getAdListener().onAdClosed();
        verify(interstitial).loadAd(any(AdRequest.class));
    }

    @Test
    public void rateUsAndShareOpenTheStore() {
        // This suffix is shared by the rate URI and the end of the share text.
        String store = "details?id=" + main.getPackageName();

        shadow.clickMenuItem(R.id.rate_us);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://" + store, rate.getDataString());

        shadow.clickMenuItem(R.id.share);
        Intent share = shadow.getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
    }

    @Test
    public void setAsWallpaperFallsBackFromPreviewToChooserToToast() {
        // Starts queued by set-up are cleared, so a null here means this click started nothing.
        shadow.clearNextStartedActivities();
        shadow.clickMenuItem(R.id.set_as_wallpaper);
        // With neither wallpaper action resolvable, no activity starts and a toast asks the user
        // to set the wallpaper manually.
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Upps. Set as wallpaper manually.", ShadowToast.getTextOfLatestToast());

        resolves(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
        shadow.clickMenuItem(R.id.set_as_wallpaper);
        // Once only the chooser resolves, it is started.
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, shadow.getNextStartedActivity().getAction());

        // With both actions now resolvable, the preview of WallpaperServiceMy is chosen over the
        // chooser.
        resolves(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        shadow.clickMenuItem(R.id.set_as_wallpaper);
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(new ComponentName(main, WallpaperServiceMy.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // All three clicks show the interstitial, including the one that ended in a toast.
        verify(interstitial, times(3)).show();
    }

    private void resolves(String action) {
        // Registers a placeholder activity for the bare action intent so the package manager
        // resolves it.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "picker";
        info.activityInfo.name = "picker.Picker";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(action), info);
    }
}
