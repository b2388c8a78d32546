package com.velnelin.noscrollimagewallpaper_7;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Each time its view is created, a new banner request starts. The layout given to this preference
 * must contain R.id.adView.
 */
public class PreferenceAdmob extends Preference {

	public PreferenceAdmob(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	@Override
	public View onCreateView(ViewGroup parent) {

		View v = super.onCreateView(parent);
		
		// Search for the AdView in the layout.
		AdView adView = v.findViewById(R.id.adView);
		// Create ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Begin loading the buttom banner ad.
		adView.loadAd(adRequestBuilder.build());

		return v;
	}
}
