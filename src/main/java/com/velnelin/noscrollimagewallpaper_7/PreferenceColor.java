/*
 * Stores a color as a persisted int and shows it in a swatch widget. Clicking opens
 * ColorPickerDialog seeded with the saved color; its OK button persists the chosen color and
 * repaints the swatch, while Cancel changes nothing.
 */
package com.velnelin.noscrollimagewallpaper_7;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import colorpicker.ColorPickerDialog;

public class PreferenceColor extends Preference {

	public View swatchView;

	public PreferenceColor(final Context context, AttributeSet attrs) {

		super(context, attrs);
		setWidgetLayoutResource(R.layout.preference_color_widget);
		setOnPreferenceClickListener(new OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {

				final ColorPickerDialog colorDialog = new ColorPickerDialog(context, getSavedColor(), getTitle().toString());
				colorDialog.dialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		
					@Override
					public void onClick(DialogInterface dialog, int which) {
		
						saveColor(colorDialog.getSelectedColor());
					}
				});
				colorDialog.dialogBuilder.show();

				// Returning false marks the click as not handled, so the default preference click
				// handling also runs.
				return false;
			}
		});
	}

	@Override
	public void onBindView(final View view) {

		super.onBindView(view);
		swatchView = view;
		
		// Reads the stored color, with 0 when none exists, and writes it back. The swatch is
		// forced opaque, so 0 shows as black, not transparent.
		int color = this.getPersistedInt(0);
		persistInt(color);
		swatchView.findViewById(R.id.color).setBackgroundColor(0xFF000000 | color);
	}
	
	/**
	 * Uses the swatchView that onBindView set, so the preference must have been bound first.
	 */
	public void saveColor(int color) {

		persistInt(color);
		swatchView.findViewById(R.id.color).setBackgroundColor(0xFF000000 | color);
	}

	public int getSavedColor() {

		return getPersistedInt(0);
	}
	
     @Override
     public Object onGetDefaultValue(TypedArray a, int index) {

         return a.getInteger(index, 0);
     }

     @Override
     public void onSetInitialValue(boolean restoreValue, Object defaultValue) {

         // The default is written only when no stored value is restored, so a saved color is never
         // overwritten here.
         if(!restoreValue) {

        	 persistInt(((Integer)defaultValue).intValue());
         }
    }
}
