/*
 * Shows one row per folder with the folder's name and how many audio files it holds, and hands a
 * tapped folder's full file list to the callback. keys and groupedAudioList must agree: every key
 * needs an entry in the map with at least one file, because a bind reads the first file's path to
 * get the name.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixralio.trimmp3.crop.ringtonesmaker.R;
import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel;
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.AudioCallbackList;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Lists folders. keys sets the row order, and each key looks up its files in groupedAudioList.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    private Map<String, List<AudioModel>> groupedAudioList;
    private Activity context;
    List<String> keys;
    /**
     * Receives the whole file list of the folder whose row was tapped.
     */
    AudioCallbackList callBack;


    public FolderAdapter(Map<String, List<AudioModel>> groupedAudioList, List<String> keys, Activity context, AudioCallbackList callBack) {
        this.groupedAudioList = groupedAudioList;
        this.context = context;
        this.keys = keys;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.folder_item, parent, false);
        return new FolderViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each key is a folder path, and the row shows the name of the folder its first file is in.
        String folderPath = keys.get(position);
        holder.tvName.setText(getFolderName(groupedAudioList.get(folderPath).get(0).getPath()));
        // The count is turned into text by joining with an empty string; passing the bare int to
        // setText would be taken as a string resource id.
        holder.tvCount.setText(groupedAudioList.get(folderPath).size() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The list is looked up again at click time, so the callback gets whatever the map
               // holds for that key then, not at bind.
               callBack.onSuccess(groupedAudioList.get(folderPath));
            }
        });
    }


    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCount = itemView.findViewById(R.id.tvCount);

        }
    }


    /**
     * Returns the last part of the parent path: /storage/Music/a.mp3 gives Music. A bare name such
     * as a.mp3 has no parent and gives an empty string.
     */
    private String getFolderName(String filePath) {
        File file = new File(filePath);
        String parentFolderPath = file.getParent();
        if (parentFolderPath != null) {
            File parentFolder = new File(parentFolderPath);
            return parentFolder.getName();
        }
        return "";
    }
}
