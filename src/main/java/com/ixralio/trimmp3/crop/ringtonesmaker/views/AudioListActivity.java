/*
 * Lists MP3 files from the device media store and lets the user browse all of them, browse them by
 * parent folder, or, when started with the isSaved extra, see only those under the Ringtones
 * folder. Every onResume reloads audioList after a 300 ms delay and rebuilds the AudioAdapter over
 * it. The folder view, the search filter and the sort dialog all read or replace that same field
 * and push the result into the adapter. The adapter's ringtone callback opens a success panel with
 * a message for the chosen type, and onPause stops the adapter's playback. A back press while a
 * folder's files are shown returns to the folder list instead of closing the screen.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.ixralio.trimmp3.crop.ringtonesmaker.R;
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.AudioAdapter;
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.FolderAdapter;
import com.ixralio.trimmp3.crop.ringtonesmaker.databinding.ActivityAudioListBinding;
import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.AdMobUtil;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class AudioListActivity extends AppCompatActivity {

    ActivityAudioListBinding binding;
    /**
     * List that search, sort and the folder view work on. It is null until the first delayed load
     * in onResume runs, and it is replaced by a folder's items when a folder is opened.
     */
    List<AudioModel> audioList;
    /**
     * Replaced on every load and every folder change; onPause stops playback through whichever
     * adapter is current.
     */
    private AudioAdapter adapter;
    RadioButton rbDate, rbName, rbDuration, rbAsc, rbDesc;
    /**
     * 0 means date, 1 means name and 2 means size; the value is kept between openings of the
     * dialog.
     */
    private int sortType = 0;
    /**
     * 0 means descending and 1 means ascending; it starts at 0, so the first sort is descending.
     */
    private int sortAsc;
    /**
     * True while a chosen folder's files are shown in place of the folder list; onBackPressed uses
     * it to go back to the folders.
     */
    boolean isFolderOpen;
    /**
     * Taken from the isSaved intent extra. When true, the screen lists files under the Ringtones
     * folder, hides the folder tab and ignores the All tab.
     */
    boolean isSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAudioListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isSaved = getIntent().getBooleanExtra("isSaved", false);
        // The completion callback does nothing; the list loads from onResume whether or not the ad
        // is shown.
        AdMobUtil.Companion.showInterstitialAd(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        binding.adView.loadAd(adRequest);
        clickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume. The query runs 300 ms later through a Handler on the main
        // thread, and the progress bar is hidden once the adapter is set.
        if (isSaved) {
            binding.llFolder.setVisibility(View.GONE);
            binding.tvTitleFolder.setText("Ringtones");
            new Handler().postDelayed(() -> {
                // The path is matched as a prefix, so files in subfolders of Ringtones are
                // included as well.
                audioList = getAllAudioFiles(android.os.Environment.getExternalStorageDirectory() + "/Ringtones");
                setMusicAdapter();
                binding.progressBar.setVisibility(View.GONE);
            }, 300);
        } else {
            new Handler().postDelayed(() -> {
                audioList = getAllAudioFiles();
                setMusicAdapter();
                binding.progressBar.setVisibility(View.GONE);
            }, 300);
        }
    }

    private void clickListeners() {
        binding.llSuccess.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.llSuccess.btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateApp(AudioListActivity.this);
            }
        });
        // Ignored in saved mode, where only the Ringtones list is shown.
        binding.llAll.setOnClickListener(view -> {
            if (!isSaved) {
                showAllMp3();
            }
        });
        binding.ivBack.setOnClickListener(view -> {
            finish();
        });
        // Runs a fresh query that records each file's parent folder, groups the files by it and
        // shows the folder list. Picking a folder swaps audioList for a copy of that folder's
        // items and shows them in a new adapter.
        binding.llFolder.setOnClickListener(view -> {
            binding.barAll.setVisibility(View.INVISIBLE);
            binding.barFolder.setVisibility(View.VISIBLE);
            binding.rvFolder.setVisibility(View.VISIBLE);
            binding.rvMusic.setVisibility(View.GONE);
            List<AudioModel> audioList = getAllAudioFolder();
            Map<String, List<AudioModel>> groupedAudioList = groupAudioByFolder(audioList);
            // The keys come from a HashMap, so the folders appear in no sorted order.
            Set<String> folderNames = groupedAudioList.keySet();
            ArrayList<String> folderNameList = new ArrayList<>(folderNames);
            FolderAdapter folderAdapter = new FolderAdapter(groupedAudioList, folderNameList, this,
                    selectedList -> {
                        isFolderOpen = true;
                        Log.e("ModelList", selectedList.size() + "->");
                        binding.rvFolder.setVisibility(View.GONE);
                        binding.rvMusic.setVisibility(View.VISIBLE);
                        this.audioList.clear();
                        this.audioList = new ArrayList<>();
                        this.audioList.addAll(selectedList);
                        setMusicAdapter();
                    });
            binding.rvFolder.setAdapter(folderAdapter);

        });
        binding.tvSortBy.setOnClickListener(view -> showSortByDialog());
        // Toggles the search field. Both directions clear the text first, which fires
        // onTextChanged with "" and so lists every item of audioList again.
        binding.ivSearch.setOnClickListener(view -> {
            if (binding.etSearch.getVisibility() == View.VISIBLE) {
                binding.etSearch.setText("");
                binding.etSearch.setVisibility(View.GONE);
                binding.tvTitle.setVisibility(View.VISIBLE);
                binding.ivSearch.setImageResource(R.drawable.ic_search);
            } else {
                binding.etSearch.setText("");
                binding.ivSearch.setImageResource(R.drawable.ic_close_24);
                binding.etSearch.setVisibility(View.VISIBLE);
                binding.tvTitle.setVisibility(View.GONE);
            }
        });
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Nothing is listed yet while the delayed load is still to run.
                if (audioList == null) return;
                String searchText = charSequence.toString();
                List<AudioModel> filteredList = filterAudioList(searchText);
                updateRecyclerView(filteredList);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void showAllMp3() {
        isFolderOpen = false;
        // A chosen folder replaced the list, so the All tab queries every file again.
        audioList = getAllAudioFiles();
        setMusicAdapter();

        binding.barAll.setVisibility(View.VISIBLE);
        binding.barFolder.setVisibility(View.INVISIBLE);
        binding.rvFolder.setVisibility(View.GONE);
        binding.rvMusic.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a new adapter over the current audioList each time instead of updating the old one.
     * Setting a ringtone from a row opens the success panel through updateSuccessTitle.
     */
    private void setMusicAdapter() {
        adapter = new AudioAdapter(audioList, this, ringtoneType -> {
            updateSuccessTitle(ringtoneType);
        });
        binding.rvMusic.setAdapter(adapter);
    }

    /**
     * Shows the given list without changing audioList, so the next filter still starts from the
     * full list.
     */
    private void updateRecyclerView(List<AudioModel> updatedList) {
        adapter.updateData(updatedList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps only audio/mpeg rows and gives each an empty folder path, since this list isn't
     * grouped. The cursor is closed after the loop, and a null cursor gives an empty list.
     */
    public List<AudioModel> getAllAudioFiles() {
        List<AudioModel> audioFiles = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.SIZE
        };
        String selection = MediaStore.Audio.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"audio/mpeg"};
        Cursor cursor = contentResolver.query(audioUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                long dateModifiedMillis = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // Convert seconds to formatted date string
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // DATE_MODIFIED holds seconds, hence the multiplication by 1000. The pattern
                // matches the one getDateComparator parses, so the date sort can read these
                // strings.
                String formattedDate = sdf.format(new Date(dateModifiedMillis * 1000L));
                AudioModel audioModel = new AudioModel(id, name, path, formattedDate, size, "");
                audioFiles.add(audioModel);
            }
            cursor.close();
        }
        return audioFiles;
    }

    /**
     * Maps rows the same way as the no-argument loader, but accepts five MIME types and keeps only
     * rows whose DATA path starts with folderPath, using LIKE with a trailing %. For example,
     * ".../Ringtones" matches ".../Ringtones/a.mp3".
     */
    public List<AudioModel> getAllAudioFiles(String folderPath) {
        List<AudioModel> audioFiles = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.SIZE
        };
        // Selection criteria to include audio files of common types
        String selection = "(" + MediaStore.Audio.Media.MIME_TYPE + "=? OR " +
                MediaStore.Audio.Media.MIME_TYPE + "=? OR " +
                MediaStore.Audio.Media.MIME_TYPE + "=? OR " +
                MediaStore.Audio.Media.MIME_TYPE + "=? OR " +
                MediaStore.Audio.Media.MIME_TYPE + "=?) AND " +
                MediaStore.Audio.Media.DATA + " LIKE ?";

        String[] selectionArgs = {
                "audio/mpeg",
                "audio/aac",
                "audio/flac",
                "audio/wav",
                "audio/ogg",
                folderPath + "%"
        };
        Cursor cursor = contentResolver.query(audioUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                long dateModifiedMillis = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                // Convert seconds to formatted date string
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = sdf.format(new Date(dateModifiedMillis * 1000L));

                AudioModel audioModel = new AudioModel(id, name, path, formattedDate, size, "");
                audioFiles.add(audioModel);
            }
            cursor.close();
        }
        return audioFiles;
    }

    /**
     * Builds the dialog anew on each call and preselects the stored sortType and sortAsc. The
     * radio listeners only update those fields and tint the chosen button; nothing is sorted until
     * OK is pressed.
     */
    void showSortByDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_sort_by);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);

        TextView tvCacel = dialog.findViewById(R.id.tvCacel);
        TextView tvOk = dialog.findViewById(R.id.tvOk);
        RadioGroup rgSort = dialog.findViewById(R.id.rgSort);
        RadioGroup rgAsc = dialog.findViewById(R.id.rgAsc);
        rbDate = dialog.findViewById(R.id.rbDate);
        rbDuration = dialog.findViewById(R.id.rbDuration);
        rbAsc = dialog.findViewById(R.id.rbAsc);
        rbDesc = dialog.findViewById(R.id.rbDesc);
        rbName = dialog.findViewById(R.id.rbName);
        // These checks run before the listeners are attached, so the preselected buttons keep
        // their layout colors until the user changes a choice.
        if (sortType == 0) {
            rbDate.setChecked(true);
        }
        if (sortType == 1) {
            rbName.setChecked(true);
        }
        if (sortType == 2) {
            rbDuration.setChecked(true);
        }
        if (sortAsc == 0) {
            rbDesc.setChecked(true);
        }
        if (sortAsc == 1) {
            rbAsc.setChecked(true);
        }
        rgSort.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            changeColor();
            // Falls back to tinting rbDate when the id matches none of the three buttons.
            RadioButton rb = rbDate;

            if (checkedId == rb.getId()) {
                rb = rbDate;
                sortType = 0;
            }
            if (checkedId == rbName.getId()) {
                sortType = 1;
                rb = rbName;
            }
            if (checkedId == rbDuration.getId()) {
                sortType = 2;
                rb = rbDuration;
            }
            rb.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bar_color)));
            rb.setTextColor(ContextCompat.getColor(this, R.color.bar_color));
        });
        rgAsc.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            // Resets both order buttons to white before the chosen one is tinted.
            rbAsc.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            rbDesc.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
            rbAsc.setTextColor(ContextCompat.getColor(this, R.color.white));
            rbDesc.setTextColor(ContextCompat.getColor(this, R.color.white));
            RadioButton rb = rbDesc;
            if (checkedId == rb.getId()) {
                rb = rbDesc;
                sortAsc = 0;
            }
            if (checkedId == rbAsc.getId()) {
                sortAsc = 1;
                rb = rbAsc;
            }
            rb.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.bar_color)));
            rb.setTextColor(ContextCompat.getColor(this, R.color.bar_color));
        });
        // Sorts the field list in place, passes it back to the adapter and closes the dialog.
        // sortType 2 uses the size comparator.
        tvOk.setOnClickListener(view -> {
            boolean ascending = false;
            if (sortAsc == 1) {
                ascending = true;
            }
            if (sortType == 0) {
                audioList.sort(AudioModel.getDateComparator(ascending));
            } else if (sortType == 1) {
                audioList.sort(AudioModel.getNameComparator(ascending));
            } else if (sortType == 2) {
                audioList.sort(AudioModel.getSizeComparator(ascending));
            }
            // Because audioList itself is sorted, a later search filters it in the sorted order.
            adapter.updateData(audioList);
            dialog.dismiss();
        });
        tvCacel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Resets the three sort buttons to white so that only the newly chosen one ends up tinted.
     */
    private void changeColor() {
        rbDate.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        rbDuration.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        rbName.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));
        rbDate.setTextColor(ContextCompat.getColor(this, R.color.white));
        rbDuration.setTextColor(ContextCompat.getColor(this, R.color.white));
        rbName.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Does a case-insensitive substring match on the display name over audioList, so inside an
     * open folder only that folder is searched. Empty text keeps every item.
     */
    private List<AudioModel> filterAudioList(String searchText) {
        List<AudioModel> filteredList = new ArrayList<>();
        for (AudioModel audio : audioList) {
            if (audio.getName().toLowerCase().contains(searchText.toLowerCase())) {
                filteredList.add(audio);
            }
        }
        return filteredList;
    }

    /**
     * Runs the same mpeg-only query as getAllAudioFiles(), but fills folderPath with each file's
     * parent directory so that groupAudioByFolder can key on it.
     */
    public List<AudioModel> getAllAudioFolder() {
        List<AudioModel> audioFiles = new ArrayList<>();
        ContentResolver contentResolver = getContentResolver();
        Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.SIZE
        };
        String selection = MediaStore.Audio.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"audio/mpeg"};

        Cursor cursor = contentResolver.query(audioUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                long dateModifiedMillis = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

                // Convert seconds to formatted date string
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String formattedDate = sdf.format(new Date(dateModifiedMillis * 1000L));

                File file = new File(path);
                // This is null for a path with no parent; HashMap accepts null as a key, so all
                // such files form one group.
                String folderPath = file.getParent();
                AudioModel audioModel = new AudioModel(id, name, path, formattedDate, size, folderPath);
                audioFiles.add(audioModel);
            }
            cursor.close();
        }

        return audioFiles;
    }

    /**
     * Picks the message for the type that the adapter reports, then opens the success panel. A
     * null type makes the switch throw, the catch absorbs it, and the panel still opens with an
     * empty title.
     */
    public void updateSuccessTitle(RingtoneType ringtoneType) {
        String message = "";
        try {
            switch (ringtoneType) {
                case DEFAULT:
                    message = getString(R.string.ringtone_set_successfully);
                    break;

                case NOTIFICATION:
                    message = getString(R.string.notification_ringtone_set_successfully);
                    break;

                case ALARM:
                    message = getString(R.string.alarm_ringtone_set_successfully);
                    break;

                case CONTACT:
                    message = getString(R.string.contact_ringtone_set_successfully);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.llSuccess.getRoot().setVisibility(View.VISIBLE);
        binding.llSuccess.tvTitle.setText(message);
    }

    /**
     * Creates each folder's list when that folder's first file is seen, so every list keeps the
     * order in which the cursor returned the files.
     */
    private Map<String, List<AudioModel>> groupAudioByFolder(List<AudioModel> audioFiles) {
        Map<String, List<AudioModel>> groupedAudioFiles = new HashMap<>();

        for (AudioModel audio : audioFiles) {
            String folderPath = audio.getFolderPath();
            if (!groupedAudioFiles.containsKey(folderPath)) {
                groupedAudioFiles.put(folderPath, new ArrayList<>());
            }
            groupedAudioFiles.get(folderPath).add(audio);
        }
        return groupedAudioFiles;
    }

    @Override
    public void onBackPressed() {
        // Going back from an opened folder shows the folder list again; rvMusic keeps that
        // folder's adapter until the next load.
        if (isFolderOpen) {
            binding.rvFolder.setVisibility(View.VISIBLE);
            binding.rvMusic.setVisibility(View.GONE);
            isFolderOpen = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // adapter is null if the activity pauses before the first delayed load has set it.
        if (adapter != null) {
            adapter.stopPlaying();
        }
    }

    /**
     * Opens this app's store page in the store app, and falls back to the web page when no app
     * handles the market scheme.
     */
    public void rateApp(Activity activity) {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(rateIntent);
        }
    }
}
