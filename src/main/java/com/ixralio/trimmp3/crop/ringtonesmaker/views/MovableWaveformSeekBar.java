package com.ixralio.trimmp3.crop.ringtonesmaker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.masoudss.lib.WaveformSeekBar;

/**
 * Draws the waveform stretched horizontally by scaleFactor (1.0 to 5.0) and shifted by
 * translationX, which the slide and zoom methods keep between 0 and -width * (scaleFactor - 1).
 */
public class MovableWaveformSeekBar extends WaveformSeekBar {

    private float scaleFactor = 1.0f;
    private float translationX = 0.0f;

    public MovableWaveformSeekBar(Context context) {
        super(context);
        init();
    }

    public MovableWaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MovableWaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save the current state of the canvas
        canvas.save();

        // Scale and translate the canvas before drawing
        canvas.scale(scaleFactor, 1.0f);
        // The shift is applied after scaling, so dividing by scaleFactor keeps translationX in
        // screen pixels: at scale 2, -100 becomes -50 scaled units, which is -100 pixels.
        canvas.translate(translationX / scaleFactor, 0);

        // Call the superclass method to draw the waveform
        super.onDraw(canvas);

        // Restore the canvas to its original state
        canvas.restore();
    }

    public void zoomIn() {
        // Increase the scale factor to zoom in
        scaleFactor = Math.min(scaleFactor + 0.5f, 5.0f);
        invalidate(); // Request redraw
    }

    public void zoomOut() {
        // Decrease the scale factor to zoom out
        scaleFactor = Math.max(scaleFactor - 0.5f, 1.0f);
        translationX = Math.max(translationX, -getWidth() * (scaleFactor - 1.0f));
        invalidate(); // Request redraw
    }

    public void slideLeft() {
        // Move the waveform left by a fixed step
        translationX = Math.min(translationX + 50.0f, 0); // Prevent over-sliding
        invalidate(); // Request redraw
    }

    public void resetZoom() {
        // Reset the scale and translation to default values
        scaleFactor = 1.0f;
        translationX = 0.0f;
        invalidate(); // Request redraw
    }

    public void slideRight() {
        // Move the waveform right by a fixed step
        float maxScrollX = getWidth() * (scaleFactor - 1.0f);
        translationX = Math.max(translationX - 50.0f, -maxScrollX); // Prevent over-sliding
        invalidate(); // Request redraw
    }

    public float getScaleFactor() {
        // Return the current scale factor
        return scaleFactor;
    }
}
