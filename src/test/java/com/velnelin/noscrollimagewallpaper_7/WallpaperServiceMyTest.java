/*
 * Tests the wallpaper engine's drawing by giving it a proxy SurfaceHolder whose lockCanvas paints
 * into a 160 x 160 bitmap, then sampling pixels. The preferences file_path, color_back and mode
 * decide what is drawn. The tests write them with commit so they are in place before drawWallpaper
 * runs. Counting lockCanvas calls also shows that preference changes trigger redraws only between
 * onCreate and onDestroy.
 */
package com.velnelin.noscrollimagewallpaper_7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceMyTest {

    private static final int RED = Color.RED, GREEN = Color.GREEN, BACK = Color.BLUE;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final WallpaperServiceMy service = Robolectric.setupService(WallpaperServiceMy.class);
    private final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(service);
    /**
     * The square 160 x 160 screen fixes the scale factors traced below.
     */
    private final Bitmap screen = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
    /**
     * Counts lockCanvas calls, one per drawing pass.
     */
    private int draws;

    // The engine draws on this holder, whose canvas paints the screen bitmap.
    private final SurfaceHolder holder = (SurfaceHolder)Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { SurfaceHolder.class }, (proxy, method, args) -> {
                if(method.getName().equals("lockCanvas"))
                {
                    draws++;
                    return new Canvas(screen);
                }
                // Every other holder call returns null.
                return null;
            });

    /**
     * Overriding getSurfaceHolder makes the engine draw through the proxy instead of a real
     * surface.
     */
    private final WallpaperServiceMy.WallpaperEngine engine = service.new WallpaperEngine() {
        @Override
        public SurfaceHolder getSurfaceHolder() {
            return holder;
        }
    };

    /** An 80 x 40 picture, red in its left quarter and green elsewhere. */
    private void choosePicture() throws Exception {
        Bitmap picture = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(GREEN);
        Canvas canvas = new Canvas(picture);
        // Clips to the left 20 of 80 columns, the red quarter.
        canvas.clipRect(0, 0, 20, 40);
        canvas.drawColor(RED);
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The background is stored as 0x0000FF with alpha masked off, yet expected pixels are
        // opaque BACK, so the drawn background gets full alpha.
        sp.edit().putString("file_path", Uri.fromFile(file).toString()).putInt("color_back", BACK & 0xFFFFFF).commit();
    }

    private void assertDrawn(String mode, int... colors) {
        // Uses commit so the mode is written before the engine reads it.
        sp.edit().putString("mode", mode).commit();
        engine.drawWallpaper();
        // Column 8 maps into the red quarter except in fill, where (8 + 80) / 4 = 22 falls on
        // green; in fit, row 20 is above the picture drawn from row 40.
        assertEquals(colors[0], screen.getPixel(8, 20));
        // In fit, fill and stretch, column 88 maps to picture column 44 or 42, which is green. In
        // tile, 88 wraps to 8 and row 60 to 20, which is red.
        assertEquals(colors[1], screen.getPixel(88, 60));
        // Row 80 lies inside the picture in every mode; in tile, it wraps to row 0.
        assertEquals(colors[2], screen.getPixel(8, 80));
    }

    @Test
    public void drawsThePictureByMode() throws Exception {
        choosePicture();
        // Fit: 160 x 80 from the top 40, over the background.
        assertDrawn("0", BACK, GREEN, RED);
        // Fill: 320 x 160 from the left -80.
        assertDrawn("1", GREEN, GREEN, GREEN);
        // Stretch: 160 x 160.
        assertDrawn("2", RED, GREEN, RED);
        // Tile: 80 x 40 from the top left corner, repeated.
        assertDrawn("3", RED, RED, RED);
    }

    @Test
    public void asksForAPictureWhenNoneCanBeRead() {
        // Only the colour is set and no file_path exists, so no picture can be read.
        sp.edit().putInt("color_back", BACK).commit();
        engine.drawWallpaper();

        // The corner comes out black rather than the stored blue.
        assertEquals(Color.BLACK, screen.getPixel(0, 0));
        int text = 0;
        // Counts non-black pixels in rows 60 to 89 to show that some prompt text was drawn,
        // without checking its wording.
        for(int x = 0; x < 160; x++)
        {
            for(int y = 60; y < 90; y++)
            {
                text += screen.getPixel(x, y) != Color.BLACK ? 1 : 0;
            }
        }
        assertNotEquals(0, text);
    }

    @Test
    public void redrawsOnPreferenceChangesUntilDestroyed() {
        // After onCreate, one committed change must cause exactly one draw.
        engine.onCreate(holder);
        sp.edit().putString("mode", "2").commit();
        assertEquals(1, draws);

        // After onDestroy, further changes must not draw.
        engine.onDestroy();
        sp.edit().putString("mode", "3").commit();
        assertEquals(1, draws);
    }
}
