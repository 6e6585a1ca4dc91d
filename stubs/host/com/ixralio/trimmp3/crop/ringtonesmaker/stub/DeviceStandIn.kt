/*
 * Stands in for the phone's side of the app under Robolectric: its shared external storage (the
 * standard Music, Ringtones, Notifications and Alarms folders), its media store (MediaStore audio
 * queries, answered by the "media" content provider) and its audio decoder (the durations that
 * MediaMetadataRetriever and MediaPlayer report, read from the real files with Debian's ffprobe).
 *
 * API (call install again in every test: Robolectric resets storage, providers and shadows):
 * - DeviceStandIn.install(context): storage root with its standard folders, the media store and the
 *   decoder; returns Environment.getExternalStorageDirectory().
 * - DeviceStandIn.putSamples(): copies stubs/data/device (laid out as the phone's storage) onto it.
 * - DeviceStandIn.putAudio(file, folder = "Music"): copies one audio file into a storage folder.
 * - DeviceStandIn.scan(): tells MediaMetadataRetriever the duration of every audio file in storage
 *   (a media store query does the same; MediaPlayer asks by itself), e.g. after writing a file.
 * - DeviceStandIn.registerUrl(url, file): MediaPlayer and MediaMetadataRetriever answer for url
 *   with the duration of that local file.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.stub

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

object DeviceStandIn {
    /** The files put on the phone by putSamples, laid out as on its storage. */
    @JvmField
    val SAMPLES = File("stubs/data/device")

    private val FOLDERS = listOf(
        Environment.DIRECTORY_MUSIC, Environment.DIRECTORY_RINGTONES,
        Environment.DIRECTORY_NOTIFICATIONS, Environment.DIRECTORY_ALARMS
    )

    /** MIME types the media store gives audio files, by extension. */
    internal val MIME_TYPES = mapOf(
        "mp3" to "audio/mpeg", "aac" to "audio/aac", "m4a" to "audio/mp4", "flac" to "audio/flac",
        "wav" to "audio/wav", "ogg" to "audio/ogg"
    )

    /** Media store row ids: a file keeps its id for as long as its path exists. */
    private val ids = LinkedHashMap<String, Long>()
    private val urls = HashMap<String, File>()
    private val durations = HashMap<String, Int?>()

    @JvmStatic
    fun install(context: Context): File {
        ids.clear()
        urls.clear()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val storage = Environment.getExternalStorageDirectory()
        FOLDERS.forEach { File(storage, it).mkdirs() }
        // On a phone the public folders are the storage's own folders.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath())
        val provider = MediaStoreProvider()
        provider.attachInfo(context, ProviderInfo().apply { authority = MediaStore.AUTHORITY })
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        ShadowMediaPlayer.setMediaInfoProvider { source -> mediaInfo(source) }
        scan()
        return storage
    }

    @JvmStatic
    fun putSamples(): List<File> {
        val storage = Environment.getExternalStorageDirectory()
        val copied = SAMPLES.walkTopDown().filter { it.isFile }.map {
            it.copyTo(File(storage, it.relativeTo(SAMPLES).path), overwrite = true)
        }.toList()
        scan()
        return copied
    }

    @JvmStatic
    @JvmOverloads
    fun putAudio(file: File, folder: String = Environment.DIRECTORY_MUSIC): File {
        val copy = file.copyTo(File(Environment.getExternalStorageDirectory(), "$folder/${file.name}"), overwrite = true)
        scan()
        return copy
    }

    @JvmStatic
    fun scan() {
        audioFiles().forEach { file ->
            val duration = durationMs(file) ?: return@forEach
            for (source in sourcesOf(file)) {
                ShadowMediaMetadataRetriever.addMetadata(
                    source, MediaMetadataRetriever.METADATA_KEY_DURATION, duration.toString()
                )
            }
        }
    }

    @JvmStatic
    fun registerUrl(url: String, file: File) {
        urls[url] = file
        durationMs(file)?.let {
            ShadowMediaMetadataRetriever.addMetadata(url, MediaMetadataRetriever.METADATA_KEY_DURATION, it.toString())
        }
    }

    /** Every audio file on the storage with its media store id, in path order. */
    internal fun audioFiles(): List<File> {
        val files = Environment.getExternalStorageDirectory().walkTopDown()
            .filter { it.isFile && it.extension.lowercase() in MIME_TYPES }
            .sortedBy { it.path }.toList()
        ids.keys.retainAll(files.map { it.path }.toSet())
        files.forEach { ids.getOrPut(it.path) { (ids.values.maxOrNull() ?: 0) + 1 } }
        return files
    }

    internal fun idOf(file: File): Long = ids.getValue(file.path)

    /** The names a player or retriever may be given for a file: its path, file URI and media URI. */
    private fun sourcesOf(file: File): List<String> = listOf(
        file.path, Uri.fromFile(file).toString(),
        "${MediaStore.Audio.Media.EXTERNAL_CONTENT_URI}/${idOf(file)}"
    )

    private fun mediaInfo(source: DataSource): ShadowMediaPlayer.MediaInfo? {
        val file = urls.entries.firstOrNull { DataSource.toDataSource(it.key) == source }?.value
            ?: audioFiles().firstOrNull { f -> sourcesOf(f).any { DataSource.toDataSource(it) == source } }
            ?: return null
        return durationMs(file)?.let { ShadowMediaPlayer.MediaInfo(it, 0) }
    }

    /** The decoder's duration in milliseconds, or null when ffprobe can't read the file. */
    @JvmStatic
    fun durationMs(file: File): Int? = durations.getOrPut(digest(file)) {
        val process = ProcessBuilder(
            "ffprobe", "-v", "error", "-show_entries", "format=duration",
            "-of", "default=noprint_wrappers=1:nokey=1", file.path
        ).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader().readText().trim()
        process.waitFor(30, TimeUnit.SECONDS)
        out.toDoubleOrNull()?.takeIf { process.exitValue() == 0 }?.let { (it * 1000).toInt() }
    }

    /** Durations are kept by content: every test has its own storage with copies of the same files. */
    private fun digest(file: File): String =
        MessageDigest.getInstance("SHA-256").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
}

/**
 * The media store's audio table: each query lists the audio files on the storage at that moment
 * into an in-memory SQLite table and runs the caller's projection, selection and order on it.
 */
class MediaStoreProvider : ContentProvider() {
    override fun onCreate() = true

    override fun query(
        uri: Uri, projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor {
        val id = audioId(uri)
        val db = SQLiteDatabase.create(null)
        try {
            db.execSQL(
                "CREATE TABLE audio (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT, " +
                    "date_modified INTEGER, _size INTEGER, mime_type TEXT, duration INTEGER)"
            )
            for (file in DeviceStandIn.audioFiles()) {
                db.insert("audio", null, ContentValues().apply {
                    put(MediaStore.Audio.Media._ID, DeviceStandIn.idOf(file))
                    put(MediaStore.Audio.Media.DISPLAY_NAME, file.name)
                    put(MediaStore.Audio.Media.DATA, file.path)
                    put(MediaStore.Audio.Media.DATE_MODIFIED, file.lastModified() / 1000)
                    put(MediaStore.Audio.Media.SIZE, file.length())
                    put(MediaStore.Audio.Media.MIME_TYPE, DeviceStandIn.MIME_TYPES[file.extension.lowercase()])
                    put(MediaStore.Audio.Media.DURATION, DeviceStandIn.durationMs(file))
                })
            }
            DeviceStandIn.scan()
            var where = selection
            var args = selectionArgs
            if (id != null) {
                where = "_id=?" + if (selection.isNullOrEmpty()) "" else " AND ($selection)"
                args = arrayOf(id) + (selectionArgs ?: emptyArray())
            }
            db.query("audio", projection, where, args, null, null, sortOrder).use { rows ->
                val result = MatrixCursor(rows.columnNames)
                while (rows.moveToNext()) {
                    result.addRow(Array<Any?>(rows.columnCount) { column ->
                        when (rows.getType(column)) {
                            Cursor.FIELD_TYPE_INTEGER -> rows.getLong(column)
                            Cursor.FIELD_TYPE_NULL -> null
                            else -> rows.getString(column)
                        }
                    })
                }
                return result
            }
        } finally {
            db.close()
        }
    }

    override fun getType(uri: Uri): String? {
        val id = audioId(uri) ?: return MediaStore.Audio.Media.CONTENT_TYPE
        return DeviceStandIn.audioFiles().firstOrNull { DeviceStandIn.idOf(it).toString() == id }
            ?.let { DeviceStandIn.MIME_TYPES[it.extension.lowercase()] }
    }

    /** The row id of content://media/<volume>/audio/media/<id>, null for the whole table. */
    private fun audioId(uri: Uri): String? {
        val segments = uri.pathSegments
        require(segments.size in 3..4 && segments[1] == "audio" && segments[2] == "media") { "Unknown URI: $uri" }
        return segments.getOrNull(3)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? = throw UnsupportedOperationException()

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        throw UnsupportedOperationException()
}
