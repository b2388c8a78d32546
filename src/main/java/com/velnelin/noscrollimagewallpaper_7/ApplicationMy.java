package com.velnelin.noscrollimagewallpaper_7;

import ads.InterstitialHolder;

import android.app.Application;

import b.b.b.a.a.d;
import b.b.b.a.a.h;
import b.b.b.a.f.a.s42;

import colorpicker.InterstitialListener;

/**
 * Runs once per process, before any activity, so the single shared interstitial exists and has
 * started loading before showInterstitial is called.
 */
public class ApplicationMy extends Application {

	@Override
    public void onCreate() {

		super.onCreate();
		// Init AdMob SDK.
		String strAppId = getString(R.string.app_id);
		s42.a().a(this, strAppId, null);
		// Create the interstitial.
		InterstitialHolder.interstitialAd = new h(this);
		InterstitialHolder.interstitialAd.a(getString(R.string.adUnitId_interstitial));
		// Create ad request.
		d.a_2 adRequestBuilder = new d.a_2();
		// Begin loading the interstitial.
		InterstitialHolder.interstitialAd.a(adRequestBuilder.a());
		InterstitialHolder.interstitialAd.a(new InterstitialListener());
	}
}
