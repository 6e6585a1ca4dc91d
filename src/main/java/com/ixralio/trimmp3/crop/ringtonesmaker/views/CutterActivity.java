/*
 * Lets the user pick a time range in one audio file, preview it and export it with FFmpeg.
 * onCreate decodes the list, picks the entry and selects the whole file; the step buttons and mode
 * switches change startMs, endMs and trimSides, and every change redraws through updateSelection.
 * Play creates a MediaPlayer that updateProgressAction polls on uiHandler until endMs, and
 * stopPlaying, also run from onPause, releases it. Cut builds the arguments in buildCommand from
 * the same selection and runs CutMp3Task, opening CutterBottomSheet when it reports 0.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;
import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.BottomSheetCallback;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType;
import com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog.CutterBottomSheet;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Cuts the file at "position" of the "list" extra (the AudioModel list as JSON). Start and end are
 * in milliseconds; trim middle keeps the part between them, trim sides keeps the rest. The cut
 * file goes to the Ringtones folder of external storage and can then be set from
 * CutterBottomSheet.
 */
public class CutterActivity extends AppCompatActivity {

    /**
     * Offered in the bitrate spinner and passed unchanged after -b:a, where FFmpeg reads the k
     * suffix as kilobits per second.
     */
    private static final String[] BITRATES = {"128k", "192k", "256k", "320k"};
    /**
     * Offered in the format spinner; the chosen entry becomes the output file's extension.
     */
    private static final String[] FORMATS = {"mp3", "aac", "flac", "wav", "ogg"};

    /**
     * Chosen entry of the list; its path feeds the waveform, the player and the FFmpeg input.
     */
    AudioModel audio;
    /**
     * All in milliseconds. The buttons keep 0 <= startMs <= endMs <= duration; a zero duration
     * leaves both at 0.
     */
    int duration, startMs, endMs;
    /**
     * False by default, so the first cut keeps start to end.
     */
    boolean trimSides;

    MovableWaveformSeekBar waveFormView;
    SeekBar seekBarPlay;
    View startThumb, endThumb, startRedHighlight, centerRedHighlight, endRedHighlight;
    TextView tvDurationStart, tvDurationEnd;
    ImageView play;

    /**
     * Previews play from start to end; the progress runnable stops playback at the end time.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Tied to the looper of the thread creating the activity, the main thread, so posted runnables
     * can update views.
     */
    private final Handler uiHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cutter);
        // The anonymous TypeToken subclass keeps the element type, so Gson builds AudioModel
        // objects rather than maps.
        List<AudioModel> audioList = new Gson().fromJson(getIntent().getStringExtra("list"),
                new TypeToken<List<AudioModel>>() {
                }.getType());
        // Position defaults to 0; an index outside the list throws IndexOutOfBoundsException.
        audio = audioList.get(getIntent().getIntExtra("position", 0));

        waveFormView = findViewById(R.id.waveFormView);
        seekBarPlay = findViewById(R.id.seekBarPlay);
        startThumb = findViewById(R.id.startThumb);
        endThumb = findViewById(R.id.endThumb);
        startRedHighlight = findViewById(R.id.startRedHighlight);
        centerRedHighlight = findViewById(R.id.centerRedHighlight);
        endRedHighlight = findViewById(R.id.endRedHighlight);
        tvDurationStart = findViewById(R.id.tv_duration_start);
        tvDurationEnd = findViewById(R.id.tv_duration_end);
        play = findViewById(R.id.play);
        TextView tvName = findViewById(R.id.tvName);

        tvName.setText(audio.getName());
        try {
            // getDuration may throw IOException; it is rethrown unchecked, so creation fails
            // instead of going on with no length.
            duration = audio.getDuration();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        startMs = 0;
        endMs = duration;
        waveFormView.setSampleFrom(audio.getPath());
        clickListeners();
        updateSelection();
        // The thumbs and highlights are placed by the waveform's width, known once it is laid out.
        waveFormView.post(this::updateSelection);
    }

    private void clickListeners() {
        // Start and end move by one second, stay within the file and keep start before end.
        findViewById(R.id.btn_decrease).setOnClickListener(view -> {
            // Clamped at 0: a start of 500 ms goes to 0.
            startMs = Math.max(0, startMs - 1000);
            updateSelection();
        });
        findViewById(R.id.btn_increase).setOnClickListener(view -> {
            // Moves only if start stays before end: with start 9000 and end 10000 the sum is
            // 10000, not below end, so start stays.
            if (startMs + 1000 < endMs) {
                startMs += 1000;
            }
            updateSelection();
        });
        findViewById(R.id.btn_decrease_end).setOnClickListener(view -> {
            // Mirror of the start rule: end 10000 with start 9000 stays, since 9000 is not above
            // start.
            if (endMs - 1000 > startMs) {
                endMs -= 1000;
            }
            updateSelection();
        });
        findViewById(R.id.btn_increase_end).setOnClickListener(view -> {
            // Capped at the file length: end 59500 of a 60000 ms file becomes 60000.
            endMs = Math.min(duration, endMs + 1000);
            updateSelection();
        });
        findViewById(R.id.ll_trim_middle).setOnClickListener(view -> {
            trimSides = false;
            updateSelection();
        });
        findViewById(R.id.ll_trim_sides).setOnClickListener(view -> {
            trimSides = true;
            updateSelection();
        });
        findViewById(R.id.iv_zoom_in).setOnClickListener(view -> waveFormView.zoomIn());
        findViewById(R.id.iv_zoom_out).setOnClickListener(view -> waveFormView.zoomOut());
        findViewById(R.id.iv_previous).setOnClickListener(view -> waveFormView.slideLeft());
        findViewById(R.id.iv_next).setOnClickListener(view -> waveFormView.slideRight());
        play.setOnClickListener(view -> {
            // A non-null player means playback is running, since stopPlaying and a failed prepare
            // both set it to null.
            if (mediaPlayer != null) {
                stopPlaying();
            } else {
                startPlaying();
            }
        });
        findViewById(R.id.iv_cut).setOnClickListener(view -> showCutDialog());
        findViewById(R.id.tvCut).setOnClickListener(view -> showCutDialog());
    }

    /**
     * Shows the times and moves the thumbs and highlights to them. The red highlights mark what the
     * cut removes: both sides for trim middle, the middle for trim sides.
     */
    private void updateSelection() {
        tvDurationStart.setText(formatTime(startMs));
        tvDurationEnd.setText(formatTime(endMs));
        int width = waveFormView.getWidth();
        // Time to pixels by proportion: width 1000, duration 200000 and startMs 50000 give 250.
        // The duration guard avoids dividing by zero.
        float startX = duration > 0 ? width * (float) startMs / duration : 0;
        float endX = duration > 0 ? width * (float) endMs / duration : width;
        // Subtracting half the thumb width centres the thumb on the position.
        startThumb.setTranslationX(startX - startThumb.getWidth() / 2f);
        endThumb.setTranslationX(endX - endThumb.getWidth() / 2f);
        // The three spans are 0 to start, start to end, and end to the right edge; all are sized
        // on each call, and only visibility follows the mode.
        setHighlight(startRedHighlight, 0, startX);
        setHighlight(centerRedHighlight, startX, endX);
        setHighlight(endRedHighlight, endX, width);
        startRedHighlight.setVisibility(trimSides ? View.GONE : View.VISIBLE);
        endRedHighlight.setVisibility(trimSides ? View.GONE : View.VISIBLE);
        centerRedHighlight.setVisibility(trimSides ? View.VISIBLE : View.GONE);
    }

    private void setHighlight(View highlight, float fromX, float toX) {
        ViewGroup.LayoutParams layoutParams = highlight.getLayoutParams();
        // Pixel span truncated to int; for example, 250.6 to 400.2 gives 149.
        layoutParams.width = (int) (toX - fromX);
        highlight.setLayoutParams(layoutParams);
        // Offsets the view by fromX from its laid-out position.
        highlight.setTranslationX(fromX);
    }

    /**
     * Minutes and seconds, e.g. 65000 ms gives "01:05".
     */
    private String formatTime(int millis) {
        // Negative input shows as 00:00, and partial seconds are dropped, so 65999 ms is still
        // 01:05.
        int seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private void startPlaying() {
        // A fresh player for each play; stopPlaying releases it.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audio.getPath());
            // prepare blocks until the file is ready; on failure the player is released and left
            // null, so the next tap tries again.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            return;
        }
        mediaPlayer.seekTo(startMs);
        mediaPlayer.start();
        play.setImageResource(R.drawable.stop);
        // The seek bar spans only the selection: 5000 to 15000 gives a max of 10000.
        seekBarPlay.setMax(endMs - startMs);
        // Starts the polling loop, which reposts itself until playback stops.
        uiHandler.post(updateProgressAction);
    }

    /**
     * Polls every 100 ms: seekBarPlay shows the position within the chosen part, the waveform
     * shades what has been played, and playback stops at the end time.
     */
    private final Runnable updateProgressAction = new Runnable() {
        @Override
        public void run() {
            // Ends the loop if the player has already been released.
            if (mediaPlayer == null) {
                return;
            }
            int position = mediaPlayer.getCurrentPosition();
            // Stops both when the player ends by itself and when it reaches endMs.
            if (!mediaPlayer.isPlaying() || position >= endMs) {
                stopPlaying();
                return;
            }
            seekBarPlay.setProgress(position - startMs);
            // Percent of the whole file: 30000 ms into 120000 gives 25.
            waveFormView.setProgress(duration > 0 ? 100f * position / duration : 0);
            uiHandler.postDelayed(this, 100);
        }
    };

    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Removes any pending poll so none runs against a released player.
        uiHandler.removeCallbacks(updateProgressAction);
        play.setImageResource(R.drawable.play);
        seekBarPlay.setProgress(0);
        waveFormView.setProgress(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPlaying();
    }

    /**
     * Asks for the output name (prefilled with the file's name), bitrate and format, then cuts.
     */
    void showCutDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.mp3_cut_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        EditText etFileName = dialog.findViewById(R.id.etFileName);
        Spinner spBitrate = dialog.findViewById(R.id.spBitrate);
        Spinner spFormat = dialog.findViewById(R.id.spFormat);
        etFileName.setText(audio.getNameTrim());
        spBitrate.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, BITRATES));
        spFormat.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, FORMATS));

        dialog.findViewById(R.id.tvCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.tvSave).setOnClickListener(view -> {
            // The name is trimmed; an empty one shows a toast and keeps the dialog open.
            String fileName = etFileName.getText().toString().trim();
            if (fileName.isEmpty()) {
                Toast.makeText(this, "Please enter a file name", Toast.LENGTH_SHORT).show();
                return;
            }
            // Output goes to a Ringtones folder at the root of external storage; mkdirs creates it
            // if absent.
            File folder = new File(Environment.getExternalStorageDirectory(), "Ringtones");
            folder.mkdirs();
            // Name plus chosen format: intro with mp3 gives Ringtones/intro.mp3.
            String outputPath = new File(folder, fileName + "." + spFormat.getSelectedItem()).getAbsolutePath();
            dialog.dismiss();
            // The command is built from the selection as it stands when Save is tapped.
            cutAudio(buildCommand(outputPath, spBitrate.getSelectedItem().toString()), outputPath);
        });
        dialog.show();
    }

    /**
     * The FFmpeg arguments for the chosen part: trim middle keeps start to end, trim sides joins
     * the beginning up to start with the rest from end. The encoder follows the output's extension;
     * the output is 44.1 kHz stereo, which Vorbis needs for these bitrates.
     */
    String buildCommand(String outputPath, String bitrate) {
        // Seconds with three decimals in Locale.US, so the separator is always a dot: 65250 ms
        // gives 65.250.
        String start = String.format(Locale.US, "%.3f", startMs / 1000.0);
        String end = String.format(Locale.US, "%.3f", endMs / 1000.0);
        // Trim sides: atrim keeps 0 to start and from end on, asetpts resets each piece to begin
        // at 0, and concat joins them; start 10.000 and end 20.000 on a 60 s file give 50 s.
        if (trimSides) {
            return "-y -i \"" + audio.getPath() + "\" -filter_complex \"[0:a]atrim=0:" + start
                    + ",asetpts=PTS-STARTPTS[a0];[0:a]atrim=start=" + end
                    + ",asetpts=PTS-STARTPTS[a1];[a0][a1]concat=n=2:v=0:a=1[out]\" -map \"[out]\" -ar 44100 -ac 2 -b:a "
                    + bitrate + " \"" + outputPath + "\"";
        }
        // Trim middle: -ss and -to after -i select start to end of the output, -vn drops any
        // picture or video stream, and -y overwrites a file of the same name; 10.000 to 20.000
        // gives 10 s.
        return "-y -i \"" + audio.getPath() + "\" -ss " + start + " -to " + end + " -vn -ar 44100 -ac 2 -b:a " + bitrate
                + " \"" + outputPath + "\"";
    }

    /**
     * On success the new file opens in CutterBottomSheet, to be set or saved.
     */
    private void cutAudio(String command, String outputPath) {
        // The anonymous subclass adds its own result handling after the task's own; execute passes
        // the argument string.
        new CutMp3Task(this, outputPath) {
            @Override
            protected void onPostExecute(Integer resultCode) {
                super.onPostExecute(resultCode);
                // Only a result of 0 opens the sheet; other codes do nothing more here.
                if (resultCode == 0) {
                    CutterBottomSheet bottomSheet = CutterBottomSheet.Companion.newInstance(outputPath, new BottomSheetCallback() {
                        @Override
                        public void onSuccess(boolean isDownload, RingtoneType ringtoneType) {
                            showSuccessDialog(isDownload, ringtoneType);
                        }
                    });
                    bottomSheet.show(getSupportFragmentManager(), "CutterBottomSheet");
                }
            }
        }.execute(command);
    }

    private void showSuccessDialog(boolean isDownload, RingtoneType ringtoneType) {
        String message = "";
        // A download wins over the type; a type matched by none of the branches leaves the title
        // empty.
        if (isDownload) {
            message = getString(R.string.ringtone_downloaded_successfully);
        } else if (ringtoneType == RingtoneType.DEFAULT) {
            message = getString(R.string.ringtone_set_successfully);
        } else if (ringtoneType == RingtoneType.NOTIFICATION) {
            message = getString(R.string.notification_ringtone_set_successfully);
        } else if (ringtoneType == RingtoneType.ALARM) {
            message = getString(R.string.alarm_ringtone_set_successfully);
        } else if (ringtoneType == RingtoneType.CONTACT) {
            message = getString(R.string.contact_ringtone_set_successfully);
        }
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.success_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(message);
        dialog.findViewById(R.id.tvOk).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
