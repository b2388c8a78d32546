/*
 * Builds a color-picker dialog view with red, green and blue seek bars, a preview text view, a row
 * of fixed preset swatches and a row of gradient swatches. Each swatch keeps its own color as
 * decimal text in an invisible label, so the click handler reads the color back from the clicked
 * view and animates the bars toward it. Clicking a preset also rebuilds the gradient row, which
 * runs from black through that color to white and cross-fades each cell from its previous color.
 * Every bar change repaints the preview from the three bar values. The builder is a public field
 * and is not shown here, so the caller adds a confirm button and shows it.
 */
package colorpicker;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velnelin.noscrollimagewallpaper_7.R;

public class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {

    /**
     * getSelectedColor passes each bar's progress straight into Color.argb, so each bar's progress
     * is one color channel.
     */
    public SeekBar redSeekBar, greenSeekBar, blueSeekBar;
    public TextView colorText;
    public AlertDialog.Builder dialogBuilder;
    public View dialogView;
    // Stored without alpha, so a swatch's own value written as its text stays invisible.
    public static final int[] PRESET_COLORS = { 0xFF0000, 0xFF8000, 0xFFFF00, 0x80FF00, 0x00FF00, 0x00FF80, 0x00FFFF, 0x0080FF, 0x0000FF, 0x8000FF, 0xFF00FF, 0xFF0080, 0x808080 };

    /**
     * Paints a one-pixel-high bitmap as wide as the preset list, with black at the left, aColor in
     * the middle and white at the right, then reads back one pixel per gradient swatch. The view
     * passed in must contain the swatches with ids 1000+i and the overlays with ids 2000+i that
     * the constructor creates.
     */
    public void updateGradientSwatches(View aView, int aColor) {

        // Make sure the color is opaque.
        aColor |= 0xFF000000;

        // With 13 presets the bitmap is 13 x 1 pixels, so each pixel maps to exactly one gradient
        // swatch.
        Bitmap bitmap = Bitmap.createBitmap(PRESET_COLORS.length, 1, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Shader shader = new LinearGradient(0.0F, 0.0F, bitmap.getWidth(), 0.0F, new int[] { Color.BLACK, aColor, Color.WHITE }, null, Shader.TileMode.CLAMP);

        paint.setShader(shader);

        canvas.drawPaint(paint);

        // Fill in all the gradient swatches.
        for (int i = 0; i < PRESET_COLORS.length; i++)
        {
            // The gradient spans the whole bitmap width, so the middle pixel, index 6 of 13, lands
            // at or next to aColor, while the end pixels are near black and near white but not
            // exactly those colors.
            int color = bitmap.getPixel(i, 0);

            // For a grey color the ends are pure black and pure white.
            if ((Color.blue(aColor) == Color.red(aColor)) && (Color.blue(aColor) == Color.green(aColor)))
            {
                if(i == 0)
                {
                    color = Color.BLACK;
                }
                else
                if(i == PRESET_COLORS.length - 1)
                {
                    color = Color.WHITE;
                }
            }

            TextView swatch = aView.findViewById(1000 + i);
            // The label holds the swatch's previous color as a signed decimal ARGB int; opaque
            // white, for example, is "-1". Before the first update the label is empty, and the "0"
            // fallback makes the first fade start from fully transparent.
            String label = swatch.getText().toString();
            if (label.length() == 0) {
                label = "0";
            }
            int oldColor = Integer.parseInt(label);
            // The text gets the same color as the background so the stored number never shows;
            // onClick parses this text.
            swatch.setBackgroundColor(color);
            swatch.setTextColor(color);
            swatch.setText("" + color);

            // Fade the previous color out over the new one.
            TextView overlay = aView.findViewById(2000 + i);
            // The overlay sits on top showing the old color and fades from alpha 1 to 0 over 500
            // ms. FadeOutListener makes it visible at the start and hides it at the end, so the
            // new color shows through.
            overlay.setBackgroundColor(oldColor);
            AlphaAnimation disappear = new AlphaAnimation(1, 0);
            disappear.setInterpolator(new LinearInterpolator());
            disappear.setDuration(500);
            FadeOutListener fade = new FadeOutListener();
            fade.targetView = overlay;
            disappear.setAnimationListener(fade);
            overlay.startAnimation(disappear);
        }
    }

    @Override
    public void onProgressChanged(SeekBar aBar, int aProgress, boolean aFromUser) {

        // This runs for every progress change, including the ones animateToColor makes, so the
        // preview follows the bars while they animate.
        colorText.setBackgroundColor(getSelectedColor());
    }

    /**
     * Inflates pref_color, animates the bars from their current progress to aInitialColor, builds
     * both swatch rows and seeds the gradient row. It then sets the title, makes the dialog
     * cancelable and adds a Cancel button that only closes it.
     */
    public ColorPickerDialog(Context aContext, int aInitialColor, String aTitle) {

        dialogBuilder = new AlertDialog.Builder(aContext);
        LayoutInflater inflator = (LayoutInflater)aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView = inflator.inflate(R.layout.pref_color, null);
        redSeekBar = dialogView.findViewById(R.id.seekBarR);
        greenSeekBar = dialogView.findViewById(R.id.seekBarG);
        blueSeekBar = dialogView.findViewById(R.id.seekBarB);
        colorText = dialogView.findViewById(R.id.textView);

        animateToColor(aInitialColor);
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);

        DisplayMetrics displayMetrics = dialogView.getResources().getDisplayMetrics();
        // Swatch height is a fifteenth of the shorter screen side: a 1080 x 1920 display gives 72
        // px presets and 48 px gradient cells (72 * 2 / 3).
        int height = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) / 15;

        LinearLayout presetLayout = dialogView.findViewById(R.id.preset);
        LinearLayout gradientLayout = dialogView.findViewById(R.id.gradient);
        // Every swatch gets weight 1 and a width of 0, so the row's spare width is shared equally
        // among the 13 swatches. The 1 px left margin keeps them apart.
        LinearLayout.LayoutParams swatchParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        FrameLayout.LayoutParams gradientParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        swatchParams.setMargins(1, 0, 0, 0);

        for (int i = 0; i < PRESET_COLORS.length; i++)
        {
            TextView swatch = new TextView(dialogView.getContext());

            swatch.setHeight(height);
            swatch.setWidth(0);
            swatch.setBackgroundColor(0xFF000000 | PRESET_COLORS[i]);
            swatch.setTextColor(PRESET_COLORS[i]);
            swatch.setText("" + PRESET_COLORS[i]);
            // Preset swatches get ids below 1000.
            swatch.setId(1000 - i - 1);
            swatch.setOnClickListener(this);
            presetLayout.addView(swatch, swatchParams);
            // Create the container that will hold 2 swatches.
            FrameLayout layout = new FrameLayout(dialogView.getContext());
            // One swatch to show the current color
            swatch = new TextView(dialogView.getContext());
            final int swatchHeight = height * 2 / 3;
            swatch.setHeight(swatchHeight);
            swatch.setWidth(0);
            swatch.setId(1000 + i);
            swatch.setOnClickListener(this);
            // The second swatch to fade over the current color.
            TextView overlay = new TextView(dialogView.getContext());
            overlay.setHeight(swatchHeight);
            overlay.setWidth(0);
            overlay.setId(2000 + i);
            overlay.setVisibility(View.INVISIBLE);
            // The overlay is added after the swatch, so the FrameLayout draws it on top;
            // gradientParams makes both fill the frame.
            layout.addView(swatch, gradientParams);
            layout.addView(overlay, gradientParams);
            gradientLayout.addView(layout, swatchParams);
        }

        // The gradient row starts from the first preset, red, whatever aInitialColor is.
        updateGradientSwatches(dialogView, PRESET_COLORS[0]);

        dialogBuilder.setView(dialogView).setTitle(aTitle).setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    // When the "Cancel" button is pressed, do nothing but close the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        dialogBuilder.create();
    }

    /**
     * The result is always opaque; for example, bars at 255, 128 and 0 give 0xFFFF8000.
     */
    public int getSelectedColor()
    {
        return Color.argb(255, redSeekBar.getProgress(), greenSeekBar.getProgress(),
                blueSeekBar.getProgress());
    }

    /**
     * Starts three separate 500 ms integer animations, one per bar, each running from the bar's
     * current progress to that channel of aColor. Only the RGB channels are read, so preset values
     * without alpha and full ARGB gradient values both work.
     */
    public void animateToColor(int aColor)
    {
        ValueAnimator colorAnimation;

        colorAnimation = ValueAnimator.ofInt(redSeekBar.getProgress(), Color.red(aColor));
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int current = (Integer)animator.getAnimatedValue();
                redSeekBar.setProgress(current);
            }
        });
        colorAnimation.start();

        colorAnimation = ValueAnimator.ofInt(greenSeekBar.getProgress(), Color.green(aColor));
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int current = (Integer)animator.getAnimatedValue();
                greenSeekBar.setProgress(current);
            }
        });
        colorAnimation.start();

        colorAnimation = ValueAnimator.ofInt(blueSeekBar.getProgress(), Color.blue(aColor));
        colorAnimation.setDuration(500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int current = (Integer)animator.getAnimatedValue();
                blueSeekBar.setProgress(current);
            }
        });
        colorAnimation.start();
    }

    /**
     * targetView must be assigned before the animation starts, because both callbacks change its
     * visibility.
     */
    public class FadeOutListener implements Animation.AnimationListener {

        public View targetView;

        @Override
        public void onAnimationStart(Animation animation) {
            targetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Nothing needed here.
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            targetView.setVisibility(View.INVISIBLE);
        }
    }

    // When any swatch is clicked, animate to its color.
    @Override
    public void onClick(View view) {

        TextView textView = (TextView)view;
        // Both rows parse here: a preset label such as "16711680" (0xFF0000) and a gradient label
        // such as "-16777216" (opaque black) are both valid ints.
        int color = Integer.parseInt(textView.getText().toString());
        animateToColor(color);

        // Only a preset swatch rebuilds the gradient swatches.
        if (view.getId() < 1000) {
            // The preset's value has no alpha here; updateGradientSwatches adds it before drawing.
            updateGradientSwatches(dialogView, color);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar aBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar aBar) {
    }
}
