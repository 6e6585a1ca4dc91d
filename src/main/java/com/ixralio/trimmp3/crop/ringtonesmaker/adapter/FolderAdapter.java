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
 * Lists folders. keys sets the row order, and each key looks up its files in audioList.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.AudioViewHolder> {

    private Map<String, List<AudioModel>> audioList;
    private Activity context;
    List<String> keys;
    AudioCallbackList callBack;


    public FolderAdapter(Map<String, List<AudioModel>> audioList, List<String> keys, Activity context, AudioCallbackList callBack) {
        this.audioList = audioList;
        this.context = context;
        this.keys = keys;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.folder_item, parent, false);
        return new AudioViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each key is a folder path, and the row shows the name of the folder its first file is in.
        String audio = keys.get(position);
        holder.tvName.setText(getFolderName(audioList.get(audio).get(0).getPath()));
        // Number of files for this key. A key missing from the map would throw here.
        holder.tvCount.setText(audioList.get(audio).size() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping a row passes that folder's file list to callBack.
               callBack.onSuccess(audioList.get(audio));
            }
        });
    }


    @Override
    public int getItemCount() {
        return keys.size();
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvCount;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvCount = itemView.findViewById(R.id.tvCount);

        }
    }


    /**
     * Returns the last segment of the parent path: "/storage/Music/a.mp3" gives "Music". A path
     * with no parent gives "".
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
