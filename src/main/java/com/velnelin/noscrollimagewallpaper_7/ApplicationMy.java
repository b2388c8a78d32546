/*
 * At app start, initializes the Mobile Ads SDK with the app id from resources. It then creates the
 * single interstitial held in InterstitialHolder's static field, gives it its ad unit id and
 * starts loading it. The activities later show that ad through
 * InterstitialHolder.showInterstitial. The listener is attached after the first load has already
 * begun.
 */
package com.velnelin.noscrollimagewallpaper_7;

import ads.InterstitialHolder;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import colorpicker.InterstitialListener;

public class ApplicationMy extends Application {

	@Override
    public void onCreate() {

		super.onCreate();
		// Init AdMob SDK.
		String strAppId = getString(R.string.app_id);
		MobileAds.initialize(this, strAppId);
		// Create the interstitial.
		InterstitialHolder.interstitialAd = new InterstitialAd(this);
		InterstitialHolder.interstitialAd.setAdUnitId(getString(R.string.adUnitId_interstitial));
		// Create ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Begin loading the interstitial.
		InterstitialHolder.interstitialAd.loadAd(adRequestBuilder.build());
		InterstitialHolder.interstitialAd.setAdListener(new InterstitialListener());
	}
}
