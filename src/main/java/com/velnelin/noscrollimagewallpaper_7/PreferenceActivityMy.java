/*
 * Shows the settings screen built from the preferences XML. Clicking the "file_path" preference
 * launches a system image picker. The returned content URI is stored as a string under that same
 * key, the image preview is refreshed and the interstitial is shown. On API 19 and later, read
 * access to the URI is made persistent so the image still opens after a restart.
 */
package com.velnelin.noscrollimagewallpaper_7;

import ads.InterstitialHolder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class PreferenceActivityMy extends PreferenceActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        Preference imagePref = findPreference("file_path");
        imagePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
        	
            @Override
            public boolean onPreferenceClick(Preference preference) {

            	Intent intent = new Intent();
    			// From API 19, ACTION_OPEN_DOCUMENT with the persistable-grant flag lets the
    			// result be kept through takePersistableUriPermission; older versions use
    			// ACTION_GET_CONTENT.
    			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
	    		{
			    	intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
			    	intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
	    		}
	    		else
	    		{
	    			intent.setAction(Intent.ACTION_GET_CONTENT);
	            }

    			// Grant read permission.
    			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            	intent.setType("image/*");
            	// onActivityResult does not check this request code; it acts on any RESULT_OK
            	// result that carries data.
            	startActivityForResult(intent, 1);

            	return true;
            }
        });
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {

		super.onActivityResult(requestCode, resultCode, resultData);

		if(resultCode == Activity.RESULT_OK && resultData.getData() != null)
		{
			// The URI of the selected file.
			Uri uri = resultData.getData();
			// Note that, if you are running KITKAT or above and need persistance, you
			// will need to take it.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				// When your app restarts, it will still have access to this URI.
				final int takeFlags = resultData.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION;
				// The mask keeps only the read bit from the returned flags, the one permission
				// this screen persists.
				getContentResolver().takePersistableUriPermission(uri, takeFlags);
			}

	        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
	        SharedPreferences.Editor editor = sp.edit();
				// The wallpaper engine reads this same key, and its preference listener redraws
				// when the key changes.
				editor.putString("file_path", uri.toString());
	        editor.apply();

	        PreferenceImage preference = (PreferenceImage)findPreference("file_path");

	        preference.refreshImage();

			InterstitialHolder.showInterstitial();
		}
	}
}
