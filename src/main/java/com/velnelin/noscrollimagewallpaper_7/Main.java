/*
 * Runs the main screen, which has a banner ad and an options menu for rating the app, sharing it
 * and setting it as the live wallpaper. A settings view opens the preference screen. On API 23 and
 * later it asks for permission to read external storage at start. Both setting the wallpaper and
 * opening settings show the shared interstitial afterwards.
 */
package com.velnelin.noscrollimagewallpaper_7;

import ads.InterstitialHolder;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Main extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

		// Search for your AdView in the layout.
        AdView adView = findViewById(R.id.adView);
		// Create ad request.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Begin loading the buttom banner ad.
		adView.loadAd(adRequestBuilder.build());

	    // Runtime permissions exist only from API 23. The request uses code 1, the code that
	    // onRequestPermissionsResult checks.
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
	    {
			String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
			if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
			{
				requestPermissions(new String[] { permission }, 1);
			}
	    }
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

		Intent intent;

        switch(item.getItemId())
        {
		case R.id.rate_us:
			// A market: URI needs an installed store app; without one, startActivity throws
			// ActivityNotFoundException, which is caught so the tap does nothing.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			try {
				startActivity(intent);
			} catch(ActivityNotFoundException e) {
				// No app store is installed.
			}
			break;

		case R.id.share:
	       	intent = new Intent(android.content.Intent.ACTION_SEND);
	        intent.setType("text/plain");

	        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));

	        // The shared text is the app name followed by the public store page for this package.
	        String url = getString(R.string.app_name) + ", https://play.google.com/store/apps/details?id=" + getPackageName();

	        intent.putExtra(Intent.EXTRA_TEXT, url);
	        startActivity(intent);
			break;

		// First tries to open the system preview for this app's own WallpaperServiceMy, then falls
		// back to the general live-wallpaper chooser, and shows a toast only if neither exists.
		// The resolveActivity checks keep startActivity from throwing when no activity handles the
		// intent.
		case R.id.set_as_wallpaper:
			// Metod 1.
			intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			if(intent.resolveActivity(getPackageManager()) != null)
			{
				intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperServiceMy.class));
				startActivity(intent);
			}
			else
			{
				// Metod 2.
				intent = new Intent();
				intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
				if(intent.resolveActivity(getPackageManager()) == null)
				{
					Toast.makeText(this, "Upps. Set as wallpaper manually.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					startActivity(intent);
				}
			}

	        // The interstitial is shown whichever branch above ran, including the toast case.
	        InterstitialHolder.showInterstitial();
		break;

		default:
			// Every path returns true, so all menu items are reported as handled.
			return true;
        }

        return true;
    }

	/**
	 * Opens PreferenceActivityMy for the view with id settings and then shows the interstitial;
	 * clicks from any other view are ignored.
	 */
	public void onClick(View view) {

		if(view.getId() == R.id.settings)
		{
			Intent intent = new Intent(this, PreferenceActivityMy.class);
	        startActivity(intent);

	        InterstitialHolder.showInterstitial();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// If request is cancelled, the result arrays are empty.
		if(requestCode == 1 && grantResults.length > 0)
		{
			int grantResult = grantResults[0];
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
