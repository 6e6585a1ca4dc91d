/*
 * Runs one FFmpeg command string off the main thread while a non-cancelable progress dialog covers
 * the screen, then reports the outcome on the main thread. A zero return code counts as success:
 * it shows a toast and, four seconds later, asks the media scanner to index outputPath. The caller
 * must therefore pass the same path the command writes to.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;

public class CutMp3Task extends AsyncTask<String, Void, Integer> {

    private Context context;
    private String outputPath;
    private ProgressDialog progressDialog;

    public CutMp3Task(Context context, String outputPath) {
        this.context = context;
        this.outputPath = outputPath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Processing...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Integer doInBackground(String... commands) {
        // Only commands[0] is run, so extra strings are ignored, and executing with no arguments
        // throws ArrayIndexOutOfBoundsException.
        return FFmpeg.execute(commands[0]);
    }

    @Override
    protected void onPostExecute(Integer resultCode) {
        super.onPostExecute(resultCode);

        // The isShowing check skips dismissing a dialog that is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Any nonzero code from FFmpeg.execute goes to the failure branch.
        if (resultCode == 0) {
            Toast.makeText(context, "MP3 cut successfully.", Toast.LENGTH_SHORT).show();
            Log.e("FFmpeg", "MP3 cut successfully.");

            // Give the output file time to settle before asking the media scanner to index it
            new Handler().postDelayed(() -> {
                // The mime types are null, so the scanner works out the type from the file, and
                // the listener only logs the result.
                MediaScannerConnection.scanFile(context,
                        new String[]{outputPath},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                Log.i("MediaScanner", "File scanned: " + path);
                            }
                        });
            }, 4000);

        } else {
            Toast.makeText(context, "Failed to cut MP3. Error code: " + resultCode, Toast.LENGTH_SHORT).show();
            Log.e("FFmpeg", "Failed to cut MP3. Error code: " + resultCode);
        }
    }
}
