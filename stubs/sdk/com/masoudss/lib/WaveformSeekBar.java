// Stands in for WaveformSeekBar of the massoudss waveformSeekBar library: a View that draws an audio
// file as bars of its peak amplitudes and shades the part played so far (progress, 0 to 100).
// The samples of a file are its peaks, decoded with the machine's own ffmpeg to 8 kHz mono PCM.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bars here are fixed at 2 dp wide every 3 dp, white once played and gray otherwise, and XML
 * attributes go only to View, whereas the real library reads these from its styled attributes.
 */
public class WaveformSeekBar extends View {

    /** 800 samples at 8 kHz: one bar a tenth of a second. */
    private static final int SAMPLES_PER_BAR = 800;

    private int[] sample = new int[0];
    private float progress = 0f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveformSeekBar(Context context) {
        super(context);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSampleFrom(String path) {
        sample = peaksOf(path);
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = 1;
        for (int s : sample) max = Math.max(max, s);
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 2 * density, step = 3 * density;
        int bars = Math.min(sample.length, (int) (getWidth() / step));
        float playedX = getWidth() * progress / 100f;
        float centerY = getHeight() / 2f;
        for (int i = 0; i < bars; i++) {
            float x = i * getWidth() / (float) bars;
            float height = Math.max(density, getHeight() * (float) sample[i * sample.length / bars] / max);
            paint.setColor(x < playedX ? Color.WHITE : Color.GRAY);
            canvas.drawRect(x, centerY - height / 2, x + barWidth, centerY + height / 2, paint);
        }
    }

    private static int[] peaksOf(String path) {
        byte[] pcm;
        try {
            Process process = new ProcessBuilder("ffmpeg", "-v", "error", "-i", new File(path).getAbsolutePath(),
                    "-ac", "1", "-ar", "8000", "-f", "s16le", "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .redirectInput(new File("/dev/null"))
                    .start();
            try (InputStream in = process.getInputStream()) {
                pcm = in.readAllBytes();
            }
            process.waitFor();
        } catch (IOException e) {
            return new int[0];
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new int[0];
        }
        int frames = pcm.length / 2;
        int[] peaks = new int[(frames + SAMPLES_PER_BAR - 1) / SAMPLES_PER_BAR];
        for (int i = 0; i < frames; i++) {
            int value = Math.abs((short) ((pcm[2 * i + 1] << 8) | (pcm[2 * i] & 0xff)));
            peaks[i / SAMPLES_PER_BAR] = Math.max(peaks[i / SAMPLES_PER_BAR], value);
        }
        return peaks;
    }
}
