/*
 * Checks AudioModel's size and duration text and its date, name and size comparators under
 * Robolectric. The model helper fills only name, date, size and path, and the default path under
 * /none points at no file. Duration reads there find nothing unless metadata is registered for
 * that exact path. DeviceStandIn.install and putAudio supply a real sample file when a readable
 * duration is needed.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.model

import android.media.MediaMetadataRetriever
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.DeviceStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AudioModelTest {
    private fun model(name: String, date: String = "2024-01-01 10:00:00", size: Long = 0, path: String = "/none/$name") =
        AudioModel(name, name, path, date, size, "")

    @Test
    fun sizeIsShownIn1024UnitsAndEstimatedFromTheDurationWhenZero() {
        DeviceStandIn.install(RuntimeEnvironment.getApplication())
        val song = DeviceStandIn.putAudio(File(DeviceStandIn.SAMPLES, "Music/Calm-Waves.mp3"))
        val model = model("a", path = song.path)
        // Each unit step is 1024. 512 stays in bytes with no decimals, 1536 / 1024 gives 1.50 KB,
        // 5 shl 20 is 5 × 1024 × 1024 bytes, so 5.00 MB, and 2 shl 30 gives 2.00 GB. For size 0
        // the estimate of 146016 bytes divides to 146016 / 1024 = 142.59 KB.
        assertEquals(listOf("512 B", "1.50 KB", "5.00 MB", "2.00 GB"),
            listOf(512L, 1536L, 5L shl 20, 2L shl 30).map { model.formatSize(it) })
        // 6084 ms at 192 kbps is 146016 bytes
        assertEquals("142.59 KB", model.formatSize(0))
        // a duration that reads as 0 ms gives no estimate either
        ShadowMediaMetadataRetriever.addMetadata("/none/silent", MediaMetadataRetriever.METADATA_KEY_DURATION, "0")
        // The helper's path "/none/silent" is the exact path registered just above, so the
        // retriever returns a 0 ms duration and the size stays at 0 B.
        assertEquals("0 B", model("silent").formatSize(0))
    }

    @Test
    fun durationIsMinutesAndSecondsOrZerosWhenUnreadable() {
        DeviceStandIn.install(RuntimeEnvironment.getApplication())
        val song = DeviceStandIn.putAudio(File(DeviceStandIn.SAMPLES, "Music/Calm-Waves.mp3"))
        // The sample reads as 6 seconds and is shown as two-digit minutes and seconds. A path with
        // no file falls back to zeros for hours, minutes and seconds.
        assertEquals("00:06", model("a", path = song.path).formattedDuration)
        assertEquals("00:00:00", model("b").formattedDuration)
    }

    @Test
    fun comparatorsOrderByDateNameAndSizeEitherWay() {
        val a = model("alpha.mp3", "2024-03-01 09:00:00", 300)
        val b = model("Beta.mp3", "2024-01-01 09:00:00", 100)
        val c = model("gamma.mp3", "2024-02-01 09:00:00", 200)
        fun names(list: List<AudioModel>) = list.map { it.name }
        val all = listOf(a, b, c)
        // The dates run b in January, c in February and a in March, so ascending gives b, c, a and
        // descending reverses it.
        assertEquals(names(listOf(b, c, a)), names(all.sortedWith(AudioModel.getDateComparator(true))))
        assertEquals(names(listOf(a, c, b)), names(all.sortedWith(AudioModel.getDateComparator(false))))
        // "alpha" sorts before "Beta" even though an uppercase B comes before a lowercase a by
        // character code, so the name comparator ignores case.
        assertEquals(names(listOf(a, b, c)), names(all.sortedWith(AudioModel.getNameComparator(true))))
        assertEquals(names(listOf(c, b, a)), names(all.sortedWith(AudioModel.getNameComparator(false))))
        // Sizes are b 100, c 200 and a 300, which gives the same ascending order as the dates.
        assertEquals(names(listOf(b, c, a)), names(all.sortedWith(AudioModel.getSizeComparator(true))))
        assertEquals(names(listOf(a, c, b)), names(all.sortedWith(AudioModel.getSizeComparator(false))))
        // a date that does not parse compares as equal
        assertEquals(0, AudioModel.getDateComparator(true).compare(a, model("x", date = "yesterday")))
    }
}
