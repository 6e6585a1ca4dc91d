/*
 * Applies an audio file as the system ringtone, notification or alarm sound, or as one contact's
 * ringtone. Constructing RingtoneUtils starts the work at once: a local URI is applied directly,
 * while a remote URL is fetched with OkHttp, copied into a folder under external storage on the IO
 * dispatcher, and then applied. The int type doubles as a RingtoneManager type constant, with 0
 * meaning the contact held in the shared contactId. Results go back through RingtoneCallback,
 * while a failed request only prints its stack trace.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Environment
import android.provider.ContactsContract
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class RingtoneUtils(
    var context: Context,
    var fragActivity: FragmentActivity,
    var file: String,
    var type: Int,
    var callback: RingtoneCallback,
    var isDownload: Boolean = false,
    var isLocalFile: Boolean = false
) {
    private val LOG_TAG = "RingtoneUtils"

    /**
     * Lets the OkHttp callback thread hand the saving work to a coroutine started on the main
     * thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Constructing the object starts the work at once: a local file is applied directly (a download
     * of it, already on the phone, is only reported), anything else is fetched as a URL.
     */
    init {
        if (isLocalFile) {
            Log.e("setRingFromLocalFile", "2")
            val parse = Uri.parse(file)
            // Type 0 targets the contact in contactId; any other value is passed on as a
            // RingtoneManager type.
            if (isDownload) callback.onSetRingtone()
            else if (type == RingtoneType.DEFAULT.ordinal) setContactRingtone(parse) else setRingtone(parse, type)
        }else{
            downloadRingtone()
        }
    }

    /**
     * Fetches file asynchronously and returns at once; any outcome arrives later through the
     * callback.
     */
    fun downloadRingtone() {
        val request = Request.Builder()
            .url(file)
            .build()
        val client = OkHttpClient()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
            }

            override fun onResponse(call: Call, response: Response) {
                // An unsuccessful response is closed and nothing is reported.
                if (response.isSuccessful) {
                    try {
                        coroutineScope.launch {
                            // Type picks the folder: 0 and 1 go to Ringtones, 2
                            // (TYPE_NOTIFICATION) to Notifications and 4 (TYPE_ALARM) to Alarms; 3
                            // (CONTACT) matches no branch, so nothing is saved.
                            when(type){
                                RingtoneType.DEFAULT.ordinal -> saveRingtone(response.body?.byteStream(), "Ringtones")
                                RingtoneType.NOTIFICATION.ordinal -> saveRingtone(response.body?.byteStream(), "Ringtones")
                                RingtoneManager.TYPE_NOTIFICATION -> saveRingtone(response.body?.byteStream(), "Notifications")
                                RingtoneManager.TYPE_ALARM -> saveRingtone(response.body?.byteStream(), "Alarms")
                            }
                        }
                    } catch (e:IOException) {
                        e.printStackTrace()
                    }
                } else response.close()
            }

        })
    }

    /**
     * Copies the stream into a new file under the external storage root, in the named folder, with
     * the current epoch milliseconds followed by ringtone.mp3 as its name. It then either reports
     * the download or applies the file. The folder is not created here, so if it is missing,
     * opening the file throws and the catch still calls onSetRingtone. A null stream leaves an
     * empty file and fires no callback.
     */
    suspend fun saveRingtone(inputStream: InputStream?, folder: String) {
        try {
            val root = Environment.getExternalStorageDirectory()
            val ringtoneFile = File(root.absolutePath + "/$folder", "${System.currentTimeMillis()}ringtone.mp3")
            Log.e("ringtoneFile", "->$ringtoneFile")
            withContext(Dispatchers.IO) {
                // The copy and the follow-up calls run on the IO dispatcher, so the callback is
                // invoked off the main thread.
                FileOutputStream(ringtoneFile).use { output ->
                    inputStream?.use { input ->
                        input.copyTo(output)
                        if (isDownload){
                            callback.onSetRingtone()
                        }
                        else{
                            // Type 0 becomes the picked contact's ringtone, not a default.
                            if (type != RingtoneType.DEFAULT.ordinal) {
                                setRingtone(
                                    ringtoneFile.toUri(),
                                    type
                                )
                            } else setContactRingtone(ringtoneFile.toUri())
                        }
                    }
                }
            }
        }catch (e:Exception){
            callback.onSetRingtone()
        }
    }


    /**
     * Call this method to set the ringtone
     *
     * @param ringtoneUri
     * @return true if the ringtone was set, false if the app does not have permission
     * to edit system settings. Note that true does not guarantee that the
     * ringtone is set correctly. There may still be other reasons why the operation failed.
     */
    fun setRingtone(ringtoneUri: Uri, type: Int): Boolean {
        Log.e(LOG_TAG, "Setting Ringtone to: $ringtoneUri")
        Log.e("setRingFromLocalFile", "3")
        // hasMarshmallow always returns true, so the outcome depends only on canEditSystemSettings
        // and type.
        if (!hasMarshmallow()) {
            Log.e("setRingFromLocalFile", "4")
            //below marshmallow
            Log.e(LOG_TAG, "On a Lollipop or below device, so go ahead and change device ringtone")
            setActualRingtone(ringtoneUri, type)
            return true
        } else if (hasMarshmallow() && canEditSystemSettings(fragActivity)) {
            Log.e("setRingFromLocalFile", "5")
            //android marshmallow or above and app has the write settings permission
            Log.e(
                LOG_TAG,
                "On a Marshmallow or above device but app has the permission to edit system settings"
            )
            setActualRingtone(ringtoneUri, type)
            return true
        } else if (hasMarshmallow() && !canEditSystemSettings(fragActivity) && type != RingtoneType.DEFAULT.ordinal
        ) {
            Log.e("setRingFromLocalFile", "6")
            //marshmallow or above and app does not have the write settings permission, so alert the user
            Log.e(
                LOG_TAG,
                "On Android Marshmallow and above but app does not have permission to edit system settings. Opening the manage write settings activity..."
            )
            // Sends the user to grant the permission; the ringtone is not set, and the user must
            // retry after granting.
            startManageWriteSettingsActivity()

            //and report the missing permission
            callback.onPermissionError()
        }
        // Also reached when type is 0 and settings cannot be written: no screen opens and no
        // callback runs.
        return false
    }

    /**
     * Writes the URI as the default for a RingtoneManager type such as TYPE_RINGTONE (1), then
     * reports success.
     */
    private fun setActualRingtone(ringtoneUri: Uri, type: Int) {
        Log.e("setRingFromLocalFile", "setActualRingtone")
        RingtoneManager.setActualDefaultRingtoneUri(
            context, type, ringtoneUri
        )
        callback.onSetRingtone()
    }

    /**
     * Stores the URI string in CUSTOM_RINGTONE for the contact row whose _ID equals contactId, and
     * reports success whether or not any row matched.
     */
    private fun setContactRingtone(ringtoneUri: Uri) {
        val values = ContentValues()
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString())
        context.contentResolver.update(
            ContactsContract.Contacts.CONTENT_URI, values,
            ContactsContract.Contacts._ID + " = ?", arrayOf(contactId.toString())
        )
        callback.onSetRingtone()
    }

    private fun startManageWriteSettingsActivity() {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // The package: URI opens this app's own entry, and NEW_TASK lets the activity start as a
        // new task.
        intent.data = Uri.parse("package:" + fragActivity.applicationContext.packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragActivity.startActivity(intent)
    }


    companion object {
        /**
         * A single id shared by every instance for type 0; it starts at 0, and nothing in this
         * class assigns it.
         */
        var contactId:Long? = 0
    }
    private fun hasMarshmallow(): Boolean {
        return true
    }

    /**
     * Settings.System.canWrite reports whether the user granted this app WRITE_SETTINGS access.
     */
    private fun canEditSystemSettings(context: Context): Boolean {
        return Settings.System.canWrite(context.applicationContext)
    }

    fun File.toUri(): Uri {
        return Uri.fromFile(this)
    }
}
