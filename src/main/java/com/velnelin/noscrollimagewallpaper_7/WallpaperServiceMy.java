/*
 * Runs a live wallpaper whose engine draws a single static frame from the stored settings: the
 * image URI in "file_path", the layout in "mode" and the background color in "color_back". The
 * engine draws when the system asks for a redraw and whenever any default shared preference
 * changes, listening from its onCreate until its onDestroy. Each draw decodes the image afresh and
 * recycles it afterwards.
 */
package com.velnelin.noscrollimagewallpaper_7;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.InputStream;

public class WallpaperServiceMy extends WallpaperService {

    @Override
    public WallpaperService.Engine onCreateEngine() {

        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Locks the surface, clears it to black, decodes the image and draws it according to the
         * mode, then posts the frame. If the image cannot be loaded, it draws a centred prompt
         * text instead.
         */
        public void drawWallpaper() {

            SurfaceHolder sh = getSurfaceHolder();
            Canvas canvas = null;
 
            try {

                // lockCanvas returns null when the surface is not ready; nothing is then drawn or
                // posted.
                canvas = sh.lockCanvas();

                if(canvas != null) {

                    canvas.drawColor(Color.BLACK);

                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         
                    int width = canvas.getWidth();
                    int height = canvas.getHeight();

                    Bitmap public_bitmap = null;
                                        
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

                    String file_path = sp.getString("file_path", "");
                    
                    String mode = sp.getString("mode", "0");

                    int color_back = sp.getInt("color_back", Color.BLACK);
                    // Forcing the alpha makes a stored color that lacks alpha still paint opaque.
                    color_back = 0xFF000000 | color_back;

                    try {

                    	// An empty or unreadable path makes opening the stream throw; the
                    	// exception is printed and public_bitmap stays null, which leads to the
                    	// prompt branch. decodeStream also returns null for data that is not an
                    	// image.
                    	InputStream ims = getContentResolver().openInputStream(Uri.parse(file_path));
                        try {
                            public_bitmap = BitmapFactory.decodeStream(ims);
                        } finally {
                            ims.close();
                        }
                        
                    } catch(Exception e) {

                        e.printStackTrace();
                    }

                    if(public_bitmap == null) {

                        String text = getString(R.string.select_image);
                        paint.setTextAlign(Paint.Align.CENTER);
                        
                        paint.setColor(Color.WHITE);
                        // The text size is a sixteenth of the width, 67 px on a 1080 px screen.
                        // Centre alignment at width/2 centres it horizontally, and height/2 is its
                        // baseline.
                        paint.setTextSize(width / 16);
                        canvas.drawText(text, width / 2, height / 2, paint);

                    } else {

                    	// The background color shows wherever the image does not cover the screen,
                    	// as in fit mode.
                    	canvas.drawColor(color_back);
                    	int public_bitmap_width = public_bitmap.getWidth();
                    	int public_bitmap_height = public_bitmap.getHeight();

                    	// Mode is compared as a string. "3" tiles the image at its original size
                    	// from the top-left, and "2" stretches it to the screen without keeping
                    	// its aspect ratio. "1" fills, and any other value, including the default
                    	// "0", fits.
                    	if(mode.compareToIgnoreCase("3") == 0)
                    	{
                    		// Tile the image over the whole screen.
                    		Shader shader = new BitmapShader(public_bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    		paint.setShader(shader);
                    		canvas.drawPaint(paint);
                    	}
                    	else
                    	if(mode.compareToIgnoreCase("2") == 0)
                    	{
        		            // Draw the bitmap image scaled to full screen size.
                    		// src — The region of the bitmap to draw (use null to draw the full bitmap)
	                        Rect src = new Rect(0, 0, public_bitmap_width, public_bitmap_height);
                            // dst — The destination rectangle of the bitmap (scales the bitmap to fit this rectangle)
                            Rect dst = new Rect(0, 0, width, height);
	                        canvas.drawBitmap(public_bitmap, src, dst, paint);
                    	}
                    	else
                    	{
		                    // fWidth and fHeight are image pixels per screen pixel on each axis.
		                    // Fill takes the smaller ratio, so the image covers the screen and
		                    // overflows on one axis; fit takes the larger, so the whole image
		                    // shows. Example: a 2000 x 1000 image on a 1000 x 2000 screen gives
		                    // ratios of 2 and 0.5. Fit scales it to 1000 x 500 at top 750, and
		                    // fill scales it to 4000 x 2000 at left -1500.
		                    float fWidth = (float)public_bitmap_width / width;
		                    float fHeight = (float)public_bitmap_height / height;
		                    float newPixelDensity = 0;

		                    if(mode.compareToIgnoreCase("1") == 0)
		                    {
		                    	// fill
		            			newPixelDensity = Math.min(fWidth, fHeight);
		                    }
		                    else
		                    {
		                    	// fit
		            			newPixelDensity = Math.max(fWidth, fHeight);
		                    }

		                    int newImageWidth = (int)(public_bitmap_width / newPixelDensity);
		                    int newImageHeight = (int)(public_bitmap_height / newPixelDensity);
		                    int left = (width - newImageWidth) / 2;
		                    int top = (height - newImageHeight) / 2;
		                    // src — The region of the bitmap to draw (use null to draw the full bitmap)
		                    Rect src = new Rect(0, 0, public_bitmap_width, public_bitmap_height);
		                    // dst — The destination rectangle of the bitmap (scales the bitmap to fit this rectangle)
		                    Rect dst = new Rect(left, top, newImageWidth + left, newImageHeight + top);
		                    canvas.drawBitmap(public_bitmap, src, dst, paint);
                    	}

                        // The bitmap is not kept between draws; each call decodes the file again.
                        public_bitmap.recycle();
                    }
                }

            } finally {

                // The finally block posts the frame only when the lock succeeded, and it still
                // posts if drawing throws.
                if(canvas != null) {

                    sh.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);

            // register our interest in hearing about changes to our preferences 
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            sp.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {

            super.onDestroy();

            // unregister our preference change listener
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            sp.unregisterOnSharedPreferenceChangeListener(this);
        }
 
        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {

            super.onSurfaceRedrawNeeded(holder);
            drawWallpaper();
        }

        /**
         * The listener fires for any key, even one unrelated to the wallpaper, and every change
         * causes a full redraw with a fresh decode.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
 
            // Preferences have changed, redraw with the new settings.
        	drawWallpaper();
        }
    }
}
