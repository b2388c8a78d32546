/*
 * Shows a preview of the image whose URI string is persisted under this preference's key.
 * onBindView keeps the bound view and loads the preview, and refreshImage reloads it after the
 * stored URI changes.
 */
package com.velnelin.noscrollimagewallpaper_7;

import android.content.Context;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PreferenceImage extends Preference {

	public View rootView;
	
	public PreferenceImage(Context context, AttributeSet attrs) {

		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_image_widget);
	}

	public void refreshImage() {

		// Any failure is caught and leaves the preview unchanged, including a null rootView when
		// this runs before the first bind.
		try
		{
			Uri uri = Uri.parse(getPersistedString(""));
			((ImageView)rootView.findViewById(R.id.image_view)).setImageURI(uri);
		}
		catch(Exception e)
		{
			// The preview is left as it is.
		}
	}

	@Override
	public void onBindView(View view) {

		super.onBindView(view);		
		rootView = view;
		refreshImage();
	}
}
