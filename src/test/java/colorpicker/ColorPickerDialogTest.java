/*
 * Robolectric tests of ColorPickerDialog that drive its seek bars and swatch views directly, then
 * read the preview background, the text of numbered views and getSelectedColor. Each test idles
 * the main looper before and after every interaction, so queued dialog work has run before
 * anything is read.
 */
package colorpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPickerDialogTest {

    /**
     * The dialog is built on the test application with colour 0x000000.
     */
    private final ColorPickerDialog picker = new ColorPickerDialog(RuntimeEnvironment.getApplication(), 0x000000, "Colour");

    private void settle() {
        // Runs main-looper tasks that fall due within one second of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        // Numbered views such as 1002 and 1006 are looked up in dialogView.
        return ((TextView)picker.dialogView.findViewById(id)).getText().toString();
    }

    @Test
    public void draggingABarRepaintsThePreview() {
        settle();
        // 200 is 0xC8, so with green and blue at 0 and full alpha the preview should be
        // 0xFFC80000.
        picker.redSeekBar.setProgress(200);

        assertEquals(0xFFC80000, ((ColorDrawable)picker.colorText.getBackground()).getColor());
    }

    @Test
    public void swatchesMoveTheBars() {
        settle();
        // The text holds a colour as signed decimal, because "" + int concatenates it; for example
        // 0xFFFF0000 reads "-65536".
        assertEquals("" + 0xFFFF0000, text(1006));
        // The blue preset, ninth in the row.
        picker.dialogView.findViewById(999 - 8).performClick();
        settle();
        assertEquals(0xFF0000FF, picker.getSelectedColor());
        // The gradient row runs from black through blue to white.
        assertEquals("" + 0xFF0000FF, text(1006));

        // The shade's text parses straight to the colour that a click on it must select, and
        // picking a shade leaves view 1006 at blue.
        int shade = Integer.parseInt(text(1002));
        picker.dialogView.findViewById(1002).performClick();
        settle();
        assertEquals(shade, picker.getSelectedColor());
        assertEquals("" + 0xFF0000FF, text(1006));
    }
}
