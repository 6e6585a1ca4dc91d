/*
 * Shows audio files as rows, each with a name, a duration-and-size line and a round play control
 * whose gradient cycles with the row position. Preview goes through one shared MediaPlayer field
 * and the selected-views fields: a play tap fills the fields before startPlaying, and stopPlaying
 * resets that row's views and clears them. Tapping a row opens CutterActivity with the whole list
 * as Gson JSON and the tapped position. The more button opens a RingtoneBottomSheet whose result
 * goes to the callback or, on failure, opens the cutter the same way. Progress is polled on
 * uiHandler every 200 ms while the player runs.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;
import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.AudioCallbackRingtone;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.BottomSheetCallback;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType;
import com.ixralio.trimmp3.crop.ringtonesmaker.views.AudioListActivity;
import com.ixralio.trimmp3.crop.ringtonesmaker.views.CutterActivity;
import com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog.RingtoneBottomSheet;

import java.io.IOException;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    /**
     * Backs the rows and is replaced as a whole by updateData; both paths into the cutter
     * serialize this entire list, not only the tapped item.
     */
    private List<AudioModel> audioList;
    /**
     * Typed as AudioListActivity rather than a plain Context because showRingtoneBottomSheet calls
     * getSupportFragmentManager on it.
     */
    private AudioListActivity context;


    /**
     * These point at the views of the playing row. They are set together before startPlaying and
     * cleared together in stopPlaying, or when the source can't be played, so they are either all
     * null or all set.
     */
    CircularProgressIndicator selectedCircularProgressIndicator;
    ProgressBar selectedindeterminateProgressBar;
    ImageView selectedplayButton;
    /**
     * Receives the chosen ringtone type when the bottom sheet reports success.
     */
    AudioCallbackRingtone callBack;

    public AudioAdapter(List<AudioModel> audioList, AudioListActivity context, AudioCallbackRingtone callBack) {
        this.audioList = audioList;
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_item, parent, false);
        return new AudioViewHolder(view);
    }

    /**
     * Set by startPlaying and nulled by stopPlaying or the IOException path; stopPlaying treats a
     * non-null value as the sign that a row's views are selected.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that creates the
     * adapter; the progress loop touches views, so that must be the main thread.
     */
    private Handler uiHandler = new Handler();


    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AudioModel audio = audioList.get(position);
        // A playing row's holder that is bound again may now show another file, so that preview
        // stops and the holder shows play again.
        if (holder.playButton == selectedplayButton) {
            stopPlaying();
        }
        holder.tvName.setText(audio.getName());
        try {
            holder.tvSize.setText(audio.getFormattedDuration() + "  " + audio.formatSize(audio.getSize()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // The six pairs repeat down the list: position 7 takes 7 % 6 = 1, the second pair, the
        // same as position 1.
        GradientDrawable gradientDrawable = getGradientDrawable(gradients[position % gradients.length]);
        holder.playFrame.setBackground(gradientDrawable);

        holder.itemView.setOnClickListener(v -> {
            // position is captured at bind time; the cutter gets the full list plus this index to
            // find the file.
            context.startActivity(new Intent(context, CutterActivity.class).putExtra("list", new Gson().toJson(audioList)).putExtra("position", position));
        });

        // Toggle playback: stop the current item, or switch playback to this item
        holder.playButton.setOnClickListener(v -> {
            // Three cases: nothing playing starts this row; this row playing stops it; another row
            // playing is stopped first so its views reset before the selection moves here.
            if (selectedplayButton != null) {
                if (selectedplayButton == holder.playButton) {
                    stopPlaying();
                } else {
                    stopPlaying();
                    selectedplayButton = holder.playButton;
                    selectedCircularProgressIndicator = holder.circularProgressIndicator;
                    selectedindeterminateProgressBar = holder.indeterminateProgressBar;
                    startPlaying(audio.getPath());
                }
            } else {
                selectedplayButton = holder.playButton;
                selectedCircularProgressIndicator = holder.circularProgressIndicator;
                selectedindeterminateProgressBar = holder.indeterminateProgressBar;
                startPlaying(audio.getPath());
            }

        });
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // position and path are the values captured when this row was bound, as with the
                // row tap.
                showRingtoneBottomSheet(position, audio.getPath());
            }
        });
    }


    /**
     * Swaps the list reference and redraws every row; a playing row whose holder is rebound is
     * stopped by the check at the top of onBindViewHolder.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<AudioModel> audioList) {
        this.audioList = audioList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return audioList.size();
    }

    /**
     * Looks up the row's views once per inflated row so later binds only set values.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSize;
        FrameLayout playFrame;
        ProgressBar indeterminateProgressBar;
        ImageView playButton, ivMore;
        CircularProgressIndicator circularProgressIndicator;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSize = itemView.findViewById(R.id.tvSize);
            ivMore = itemView.findViewById(R.id.iv_more);
            playFrame = itemView.findViewById(R.id.play_frame);
            playButton = itemView.findViewById(R.id.play);
            tvName = itemView.findViewById(R.id.tvName);
            circularProgressIndicator = itemView.findViewById(R.id.circular_progress_indicator);
            indeterminateProgressBar = itemView.findViewById(R.id.indeterminate_progress_bar);
        }
    }

    /**
     * Two-color pairs for the play control background, picked by position modulo the array length.
     */
    private int[][] gradients = {
            {Color.parseColor("#3C59A3"), Color.parseColor("#D06AD2")},
            {Color.parseColor("#ED5A63"), Color.parseColor("#414485")},
            {Color.parseColor("#8FBF5E"), Color.parseColor("#4B9066")},
            {Color.parseColor("#2873B8"), Color.parseColor("#2CCDCD")},
            {Color.parseColor("#C7C019"), Color.parseColor("#80B754")},
            {Color.parseColor("#3D6EEA"), Color.parseColor("#6C83D2")}
    };


    // Start playing audio from the given file path
    private void startPlaying(String filePath) {
        // Parse the file path into a URI
        Uri fileUri = Uri.parse(filePath);

        // Initialize MediaPlayer
        mediaPlayer = new MediaPlayer();
        // Precondition: the caller has already set the selected views, since onPrepared and the
        // progress loop use them without checks.
        try {
            try {
                // Set the data source to the URI
                mediaPlayer.setDataSource(context, fileUri);

                // Prepare the MediaPlayer asynchronously
                mediaPlayer.prepareAsync();

                // Set a listener to start playing when the media is prepared
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Only once the player is prepared does the row switch to the stop icon
                        // and show the progress ring.
                        mp.start();
                        selectedplayButton.setImageResource(R.drawable.stop);
                        selectedCircularProgressIndicator.show();
                        selectedindeterminateProgressBar.setVisibility(View.INVISIBLE);
                        selectedplayButton.setVisibility(View.VISIBLE);
                        // Update UI when the playback starts
                        final int duration = mp.getDuration();
                        // Reads the shared field rather than mp, and stops rescheduling itself
                        // once that field is null or not playing, so stopPlaying ends the loop by
                        // clearing it.
                        Runnable updateProgressAction = new Runnable() {
                            @Override
                            public void run() {
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    int currentPosition = mediaPlayer.getCurrentPosition();
                                    // Calculate progress percentage
                                    selectedCircularProgressIndicator.setMax(100);
                                    // Milliseconds to percent in int math: at 15000 of 60000 ms,
                                    // 15000 * 100 / 60000 = 25. The product stays in int range
                                    // while the position is below 21474836 ms.
                                    int progress = (int) (currentPosition * 100 / duration);
                                    // Update the CircularProgressIndicator with the progress
                                    selectedCircularProgressIndicator.setProgress(progress, true);
                                    uiHandler.postDelayed(this, 200); // Update every 200 milliseconds
                                }
                            }
                        };
                        // Start updating the progress
                        uiHandler.post(updateProgressAction);
                    }
                });

                // Set up a listener to handle playback completion
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Playback has completed
                        // Stop playing and release MediaPlayer resources
                        stopPlaying();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // The source can't be played: release the player and leave no row selected.
                mediaPlayer.release();
                mediaPlayer = null;
                selectedplayButton = null;
                selectedCircularProgressIndicator = null;
                selectedindeterminateProgressBar = null;
            }
        } catch (Exception e) {

        }
    }

    // Stop playing audio
    public void stopPlaying() {
        // All the view fields are touched only inside this check, because they are set exactly
        // when a player exists.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            try {
                mediaPlayer.release();
            } catch (Exception e) {
            }
            mediaPlayer = null;

            // Returns the row to its idle look: play icon shown, progress back to zero, ring
            // hidden.
            selectedindeterminateProgressBar.setVisibility(View.INVISIBLE);
            selectedplayButton.setVisibility(View.VISIBLE);
            selectedplayButton.setImageResource(R.drawable.play);
            selectedplayButton.setPadding(26, 0, 20, 0);
            selectedCircularProgressIndicator.setProgress(0);
            selectedCircularProgressIndicator.hide();

            // With the selection cleared, the next play tap takes the nothing-playing branch.
            selectedplayButton = null;
            selectedindeterminateProgressBar = null;
            selectedCircularProgressIndicator = null;
        }
    }


    /**
     * Builds a new oval blending the two colors left to right with a 3 px border; each bind gets
     * its own drawable, so rows share no instance.
     */
    private GradientDrawable getGradientDrawable(int[] colors) {
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(3, Color.parseColor("#69FFFFFF")); // Border color and width
        return gradientDrawable;
    }

    public void showRingtoneBottomSheet(int position, String path) {
        // The sheet gets the file path and true; a successful result passes the type on to
        // callBack, and any other result opens the cutter at this position.
        RingtoneBottomSheet bottomSheetDialog = RingtoneBottomSheet.newInstance(path, true, new BottomSheetCallback() {
            @Override
            public void onSuccess(boolean isSuccess, RingtoneType ringtoneType) {
                if (isSuccess) {
                    callBack.onSuccess(ringtoneType);
                } else {
                    context.startActivity(new Intent(context, CutterActivity.class).putExtra("list", new Gson().toJson(audioList)).putExtra("position", position));

                }
            }
        });
        // Shown through the activity's fragment manager under a fixed tag.
        bottomSheetDialog.show(context.getSupportFragmentManager(), "BottomSheetDialog");
    }


}
