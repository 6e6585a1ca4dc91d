/*
 * Holds one audio file's media-store fields and formats them for display. Size and date are fixed
 * when the model is built, but duration is read from the file at path on every call through a
 * fresh MediaMetadataRetriever, so getDuration, getFormattedDuration and formatEstimatedSize each
 * reopen the file. When the stored size is 0, formatSize falls back to a size estimated from that
 * duration at a fixed 192 kbps. The static factories return comparators over date, name or stored
 * size, in either direction, for sorting lists of models.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.model;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AudioModel {
    private String id;
    private String name;
    private String path;
    /**
     * getDateComparator parses this with the pattern yyyy-MM-dd HH:mm:ss, and a pair in which
     * either text fails to parse compares as equal.
     */
    private String date;
    private long size;
    /**
     * Parent directory that groupAudioByFolder uses as its key; the activity passes an empty
     * string where it lists files without grouping.
     */
    private String folderPath;

    public String getFolderPath() {
        return folderPath;
    }

    public AudioModel(String id, String name, String path, String date, long size, String folderPath) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.date = date;
        this.size = size;
        this.folderPath=folderPath;

    }
    public long getSize() {
        return size;
    }

    /**
     * Formats a size estimated from the duration at 192 kbps instead of the stored byte count. A
     * duration that reads as 0 ms or can't be read gives "0 B".
     */
    public String formatEstimatedSize() {
        try {
            long estimate = getEstimateFileSize(getAudioDuration(path));
            return estimate > 0 ? formatSize(estimate) : "0 B";
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Uses 1024-based steps with two decimals, so 1536 gives "1.50 KB". A size of 0 is replaced by
     * the duration estimate, and that path can't return here with 0 because formatEstimatedSize
     * only calls this method for a positive estimate.
     */
    public String formatSize(long size) {
        Log.e("formatSize", "->" + size);
        if (size == 0) return formatEstimatedSize();
        if (size < 1024) {
            return size + " B";
        } else if (size < 1024 * 1024) {
            return String.format("%.2f KB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.2f MB", size / (1024.0 * 1024));
        } else {
            return String.format("%.2f GB", size / (1024.0 * 1024 * 1024));
        }
    }
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Strips a trailing ".mp3", matched case-sensitively, so "song.mp3" gives "song". Any other
     * name, including "song.MP3", gives an empty string.
     */
    public String getNameTrim(){
        String nameTrim="";
        if (this.name.endsWith(".mp3")) {
            nameTrim = this.name.substring(0, this.name.length() - 4); // Remove last 4 characters (".mp3")
        }else{
            nameTrim = "";
        }
        return nameTrim;
    }

    public String getPath() {
        return path;
    }

    public String getDate() {
        return date;
    }

    public int getDuration() throws IOException {
        return getAudioDuration(path);
    }

    public String getFormattedDuration() throws IOException {
        int durationInMillis  = getAudioDuration(path);
        Log.e("durationInMillis", "->" + durationInMillis);
        return formatDuration(durationInMillis);
    }

    /**
     * Opens a new retriever on each call and releases it in finally, even on failure. Any
     * exception, such as a missing duration tag that makes parseInt fail, is printed and turned
     * into -1.
     */
    private int getAudioDuration(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Duration in milliseconds
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int durationInMillis = Integer.parseInt(durationStr);
            return durationInMillis;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return -1; // Return -1 if duration cannot be determined
    }

    /**
     * Negative input returns "00:00:00". Otherwise the result is minutes and seconds, e.g.
     * 185000 ms gives "03:05", with the hours in front from one hour on, e.g. "01:05:00".
     */
    private String formatDuration(int durationInMillis) {
        if (durationInMillis < 0) {
            return "00:00:00";
        }
        long hours = TimeUnit.MILLISECONDS.toHours(durationInMillis);
        long minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) % 60;
        long seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis) % 60;
        if (hours > 0) return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Each returned comparator owns its own SimpleDateFormat and compares the parsed instants. A
     * pair is reported as equal (0) when either string fails to parse.
     */
    public static Comparator<AudioModel> getDateComparator(boolean ascending) {
        return new Comparator<AudioModel>() {
            private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            @Override
            public int compare(AudioModel m1, AudioModel m2) {
                try {
                    Date date1 = sdf.parse(m1.getDate());
                    Date date2 = sdf.parse(m2.getDate());
                    return ascending ? date1.compareTo(date2) : date2.compareTo(date1);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0; // Handle parse exception
                }
            }
        };
    }

    /**
     * Compares names ignoring case; descending order just swaps the two arguments.
     */
    public static Comparator<AudioModel> getNameComparator(boolean ascending) {
        return new Comparator<AudioModel>() {
            @Override
            public int compare(AudioModel m1, AudioModel m2) {
                return ascending ?
                        m1.getName().compareToIgnoreCase(m2.getName()) :
                        m2.getName().compareToIgnoreCase(m1.getName());
            }
        };
    }

    /**
     * Orders by the stored byte count, not the estimate, so entries whose size is 0 come first in
     * ascending order.
     */
    public static Comparator<AudioModel> getSizeComparator(boolean ascending) {
        return new Comparator<AudioModel>() {
            @Override
            public int compare(AudioModel m1, AudioModel m2) {
                return ascending ?
                        Long.compare(m1.getSize(), m2.getSize()) :
                        Long.compare(m2.getSize(), m1.getSize());
            }
        };
    }

    /**
     * Gives bytes for the given milliseconds at 192 kbps: 192000 bits per second times the
     * seconds, divided by 8. For 30000 ms this is 192000 × 30 / 8 = 720000 bytes, which formatSize
     * shows as "703.13 KB". The -1 failure value gives -24, which formatEstimatedSize treats as
     * having no estimate.
     */
    public static long getEstimateFileSize(long duration) {
        int bitrateKbps = 192;
        double durationInSeconds = duration / 1000.0;
        return (long) ((bitrateKbps * 1000 * durationInSeconds) / 8);
    }

}
