/*
 * Tests the audio cutter end to end under Robolectric: each test sets up DeviceStandIn storage
 * with sample files, opens CutterActivity the way a user would from the MP3 list, moves the start
 * and end with the step buttons, and checks the times, the FFmpeg command or the file that a real
 * cut writes. Cuts run off the main thread, so `cut` polls for the result toast while pumping the
 * main looper. Files are checked in the Ringtones folder under the directory that
 * `DeviceStandIn.install` returns. The ringtone sheet shown after a cut is checked for what it
 * does to the default ringtone.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views

import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixralio.trimmp3.crop.ringtonesmaker.adapter.AudioAdapter
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.DeviceStandIn
import com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog.CutterBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class CutterActivityTest {
    /**
     * Shared by all tests; permissions granted on its shadow in one test hold only for that test's
     * run.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var ringtones: File

    @Before
    fun setUp() {
        // Must run before `putSamples`, which the tests read back from this folder; the Ringtones
        // folder starts holding only Classic-Ring.mp3, as `anEmptyNameIsRefused` asserts.
        ringtones = File(DeviceStandIn.install(app), "Ringtones")
        DeviceStandIn.putSamples()
    }

    /** Taps the row of Calm-Waves.mp3 (6.084 s) in the MP3 list and opens what it starts. */
    private fun openCutter(row: (View) -> Unit = { it.performClick() }): CutterActivity {
        val list = Robolectric.buildActivity(AudioListActivity::class.java).setup().get()
        // Gives the list 300 ms of looper time to load the audio files before the adapter is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // The row is bound straight from the list's adapter, as RecyclerView would bind it.
        val rows = list.findViewById<RecyclerView>(R.id.rv_music)
        val adapter = rows.adapter as AudioAdapter
        // `first` throws if no bound row shows that name, so a missing sample fails here rather
        // than later. The `row` lambda gets the matching row view and decides how it is tapped.
        row((0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(rows, 0).also { adapter.onBindViewHolder(it, position) }.itemView
        }.first { it.findViewById<TextView>(R.id.tvName).text == "Calm-Waves.mp3" })
        // Runs the posted click handling so the list activity has recorded the intent it started.
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(list).nextStartedActivity
        // Building CutterActivity from the captured intent is what ties it to the tapped file.
        return Robolectric.buildActivity(CutterActivity::class.java, intent).setup().get()
    }

    /**
     * Clicks are applied in argument order, which matters when a step is clamped by the other
     * bound.
     */
    private fun CutterActivity.click(vararg ids: Int) = ids.forEach { findViewById<View>(it).performClick() }
    private fun CutterActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Cut -> name and format -> Save; waits for FFmpeg and returns the file written. */
    private fun CutterActivity.cut(name: String, format: String): File {
        click(R.id.tvCut)
        // Relies on the Cut tap having shown the name-and-format dialog synchronously.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etFileName).setText(name)
        val spFormat = dialog.findViewById<Spinner>(R.id.spFormat)
        // `first` throws if the spinner offers no entry equal to `format`.
        spFormat.setSelection((0 until spFormat.count).first { spFormat.getItemAtPosition(it) == format })
        dialog.findViewById<TextView>(R.id.tvSave).performClick()
        // Real-time limit of 30 s; if it passes without a toast, the assertion below fails with a
        // null toast text.
        val deadline = System.currentTimeMillis() + 30000
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            // Sleeping in real time lets the FFmpeg work progress; idling then runs whatever it
            // posted back to the main thread, including the toast.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("MP3 cut successfully.", ShadowToast.getTextOfLatestToast())
        return File(ringtones, "$name.$format")
    }

    private fun assertSeconds(expected: Double, file: File) {
        // `!!` makes the test fail if the duration of the written file cannot be read.
        val seconds = DeviceStandIn.durationMs(file)!! / 1000.0
        // Allows 0.1 s of tolerance, since encoded output rarely matches the requested length
        // exactly.
        assertTrue("$file lasts $seconds s, not $expected s", abs(seconds - expected) < 0.1)
    }

    @Test
    fun rowTapAndTheSheetsCutOpenTheCutterOnThatFile() {
        val cutter = openCutter()
        assertEquals("Calm-Waves.mp3", cutter.text(R.id.tvName))
        assertEquals("00:00", cutter.text(R.id.tv_duration_start))
        assertEquals("00:06", cutter.text(R.id.tv_duration_end))
        // The second path taps the row's more icon, finds the sheet shown under tag
        // "BottomSheetDialog" and taps its cut entry; the row's context is the list activity
        // because its holder was created with the list as parent.
        val fromSheet = openCutter { row ->
            row.findViewById<View>(R.id.iv_more).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = (row.context as AudioListActivity).supportFragmentManager.findFragmentByTag("BottomSheetDialog")
            sheet!!.requireView().findViewById<View>(R.id.ll_cut).performClick()
        }
        assertEquals("Calm-Waves.mp3", fromSheet.text(R.id.tvName))
    }

    @Test
    fun movingStartAndEndChangesTheTimesAndTheThumbsFollow() {
        val cutter = openCutter()
        val thumbX = cutter.findViewById<View>(R.id.startThumb).translationX
        // Each tap moves a bound by one second: start 0 -> 1000 -> 2000 ms and end 6084 -> 5084
        // ms, shown as 00:02 and 00:05.
        cutter.click(R.id.btn_increase, R.id.btn_increase, R.id.btn_decrease_end)
        assertEquals("00:02", cutter.text(R.id.tv_duration_start))
        assertEquals("00:05", cutter.text(R.id.tv_duration_end))
        assertTrue(cutter.findViewById<View>(R.id.startThumb).translationX > thumbX)
        // The highlight width only becomes positive once start has moved away from zero.
        assertTrue(cutter.findViewById<View>(R.id.startRedHighlight).layoutParams.width > 0)
    }

    @Test
    fun startAndEndStayWithinTheFileWithStartBeforeEnd() {
        val cutter = openCutter()
        // Both taps push a bound past the file's ends, so they must leave 0 and 6084 unchanged.
        cutter.click(R.id.btn_decrease, R.id.btn_increase_end)
        assertEquals(0, cutter.startMs)
        assertEquals(6084, cutter.endMs)
        // Ten steps would reach 10000 ms; start stops at 6000, the last step still below the end
        // at 6084.
        repeat(10) { cutter.click(R.id.btn_increase) }
        // 6084 - 1000 = 5084 would fall below start 6000, so the end stays put.
        cutter.click(R.id.btn_decrease_end)
        assertEquals(6000, cutter.startMs)
        assertEquals(6084, cutter.endMs)
    }

    @Test
    fun commandKeepsTheChosenPartForTrimMiddleAndTheRestForTrimSides() {
        val cutter = openCutter()
        // Start 1000 ms and end 5084 ms appear as `-ss 1.000 -to 5.084` in the trim-middle
        // command.
        cutter.click(R.id.btn_increase, R.id.btn_decrease_end)
        assertEquals("-y -i \"${cutter.audio.path}\" -ss 1.000 -to 5.084 -vn -ar 44100 -ac 2 -b:a 128k \"/o.mp3\"",
            cutter.buildCommand("/o.mp3", "128k"))
        // Trim sides keeps 0 to 1.000 and 5.084 to the end and joins both parts with concat, so
        // the chosen part is the one dropped.
        cutter.click(R.id.ll_trim_sides)
        assertEquals("-y -i \"${cutter.audio.path}\" -filter_complex \"[0:a]atrim=0:1.000,asetpts=PTS-STARTPTS[a0];" +
                "[0:a]atrim=start=5.084,asetpts=PTS-STARTPTS[a1];[a0][a1]concat=n=2:v=0:a=1[out]\" " +
                "-map \"[out]\" -ar 44100 -ac 2 -b:a 128k \"/o.mp3\"", cutter.buildCommand("/o.mp3", "128k"))
    }

    @Test
    fun cutWritesTheChosenPartIntoRingtonesAndOpensTheSheetWhoseDownloadSetsNothing() {
        // Both permissions are granted before the cut so the sheet's download path is not stopped
        // by a permission prompt.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_SETTINGS, android.Manifest.permission.READ_MEDIA_AUDIO)
        val cutter = openCutter()
        cutter.click(R.id.btn_increase, R.id.btn_decrease_end)
        // Start 1000 ms and end 5084 ms keep 4.084 s of audio.
        assertSeconds(4.084, cutter.cut("part", "mp3"))
        val sheet = cutter.supportFragmentManager.findFragmentByTag("CutterBottomSheet") as CutterBottomSheet
        sheet.binding.download.performClick()
        // Three seconds of looper time let the download finish and its result dialog appear.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Download must only save; the default ringtone stays unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        assertEquals(app.getString(R.string.ringtone_downloaded_successfully),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun anEmptyNameIsRefused() {
        val cutter = openCutter()
        cutter.click(R.id.tvCut)
        val dialog = ShadowDialog.getLatestDialog()
        // A blank name counts as empty: the dialog stays open and no file is written.
        dialog.findViewById<EditText>(R.id.etFileName).setText(" ")
        dialog.findViewById<TextView>(R.id.tvSave).performClick()
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertEquals(listOf("Classic-Ring.mp3"), ringtones.list()!!.toList())
    }

    @Test
    fun trimSidesWritesTheFileLessTheChosenPart() {
        val cutter = openCutter()
        // Start 2000 ms and end 5084 ms choose 3.084 s, so the wav keeps 6.084 - 3.084 = 3.0 s.
        cutter.click(R.id.btn_increase, R.id.btn_increase, R.id.btn_decrease_end, R.id.ll_trim_sides)
        assertSeconds(6.084 - 3.084, cutter.cut("sides", "wav"))
    }

    @Test
    fun settingTheCutFileAsRingtoneMakesItTheDefault() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_SETTINGS)
        val cutter = openCutter()
        val file = cutter.cut("tone", "mp3")
        val sheet = cutter.supportFragmentManager.findFragmentByTag("CutterBottomSheet") as CutterBottomSheet
        sheet.binding.llSetRingtone.performClick()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Here the default is expected as `Uri.parse` of the plain path, whereas
        // DetailRingtoneFragmentTest expects `Uri.fromFile`.
        assertEquals(Uri.parse(file.path), RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        assertEquals(app.getString(R.string.ringtone_set_successfully),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_title).text)
    }

    @Test
    fun theCutFileShowsInHomesFolderList() {
        openCutter().cut("saved", "ogg")
        val saved = Robolectric.buildActivity(AudioListActivity::class.java,
            Intent(app, AudioListActivity::class.java).putExtra("isSaved", true)).setup().get()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        // Sorted so the check does not depend on the order the folder is listed in.
        assertEquals(listOf("Classic-Ring.mp3", "saved.ogg"), saved.audioList.map { it.name }.sorted())
    }
}
