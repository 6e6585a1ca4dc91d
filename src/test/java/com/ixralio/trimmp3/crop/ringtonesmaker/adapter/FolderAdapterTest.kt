/*
 * Checks under Robolectric that FolderAdapter binds a folder row with the folder's last path
 * segment as its name and, as its count, the number of AudioModel entries mapped to that folder.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.adapter

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.model.AudioModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FolderAdapterTest {
    @Test
    fun rowShowsTheFolderNameAndItsFileCount() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val folder = "/storage/emulated/0/Music"
        // Both files carry the same folder path, so the folder's map entry holds a list of size 2,
        // and the row must show that size as "2".
        val files = listOf("a.mp3", "b.mp3").map { AudioModel(it, it, "$folder/$it", "", 1, folder) }
        val adapter = FolderAdapter(mapOf(folder to files), listOf(folder), activity) {}
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Music", holder.itemView.findViewById<TextView>(R.id.tvName).text)
        assertEquals("2", holder.itemView.findViewById<TextView>(R.id.tvCount).text)
    }
}
