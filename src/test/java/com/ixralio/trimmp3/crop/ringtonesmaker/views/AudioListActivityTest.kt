/*
 * Exercises AudioListActivity under Robolectric on storage that DeviceStandIn fills with four
 * sample MP3s across Download, Music and Ringtones before each test. Helpers open the activity
 * with the isSaved extra, advance the paused main looper with idle, and read rows from a
 * RecyclerView's attached children, so only laid-out rows count. Tests tap through search, the
 * sort dialog, the folder tab, preview playback, saved mode and the row menu's bottom sheet. They
 * then check listed names, default ringtone URIs and content resolver updates.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.DeviceStandIn
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class AudioListActivityTest {
    private lateinit var storage: File
    private lateinit var activity: AudioListActivity
    private lateinit var controller: ActivityController<AudioListActivity>

    @Before
    fun setUp() {
        storage = DeviceStandIn.install(RuntimeEnvironment.getApplication())
        DeviceStandIn.putSamples()
    }

    /** Opens the list as Home's Cutter (isSaved false) or Folder (isSaved true) tile does. */
    private fun open(isSaved: Boolean = false) {
        val intent = Intent(RuntimeEnvironment.getApplication(), AudioListActivity::class.java).putExtra("isSaved", isSaved)
        controller = Robolectric.buildActivity(AudioListActivity::class.java, intent).setup()
        activity = controller.get()
        // Moving the looper 300 ms ahead lets work posted during start-up run before a test reads
        // rows.
        idle(300)
    }

    /**
     * idleFor advances the looper's clock by millis and runs every task due by then. With 0 it
     * runs only what is already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    private fun rows(id: Int = R.id.rv_music): List<View> {
        // Idling first finishes any layout pending from a preceding tap or text change before the
        // children are read.
        idle()
        val rv = view<RecyclerView>(id)
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun names(id: Int = R.id.rv_music) = rows(id).map { it.findViewById<TextView>(R.id.tvName).text.toString() }

    /**
     * first throws if no laid-out row has that name, so a missing file fails here.
     */
    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.tvName).text == name }

    /** Opens the local-file sheet from the row's menu. */
    private fun openSheet(name: String): View {
        row(name).findViewById<View>(R.id.iv_more).performClick()
        idle()
        // The sheet is found by its "BottomSheetDialog" tag, and requireView throws if the
        // fragment has no view yet.
        return activity.supportFragmentManager.findFragmentByTag("BottomSheetDialog")!!.requireView()
    }

    private fun successTitle(): CharSequence? {
        // The success panel must be visible before its title is read.
        assertEquals(View.VISIBLE, view<View>(R.id.llSuccess).visibility)
        return view<View>(R.id.llSuccess).findViewById<TextView>(R.id.tv_title).text
    }

    @Test
    fun homeCutterTileAsksForStorageThenOpensTheList() {
        val server = StubApiServer()
        // MainActivity is created while the property points at the local server, and finally stops
        // the server even if an assertion fails.
        System.setProperty("ringtones.api.url", server.start())
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.findViewById<View>(R.id.ll_cutter).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_allow).performClick()
            // Robolectric records the permission request but does not answer it. The test grants
            // READ_MEDIA_AUDIO and calls onRequestPermissionsResult itself with that request's
            // code and a granted result.
            val request = shadowOf(main).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_MEDIA_AUDIO), request.requestedPermissions.toList())
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            val started = shadowOf(main).nextStartedActivity
            assertEquals(AudioListActivity::class.java.name, started.component!!.className)
            // The default of true means the extra must be present and false, as the Cutter tile
            // sends it.
            assertEquals(false, started.getBooleanExtra("isSaved", true))
        } finally {
            server.stop()
        }
    }

    @Test
    fun listsEveryMp3WithDurationAndSize() {
        open()
        assertEquals(listOf("Alarm-Beep.mp3", "Calm-Waves.mp3", "Morning-Bell.mp3", "Classic-Ring.mp3"), names())
        // Calm-Waves shows its 6 second duration and its size, separated by two spaces.
        assertEquals("00:06  12.12 KB", row("Calm-Waves.mp3").findViewById<TextView>(R.id.tvSize).text)
        // The progress bar must be hidden once the rows are shown.
        assertEquals(View.GONE, view<View>(R.id.progressBar).visibility)
    }

    @Test
    fun searchFiltersByNameAndClosingRestoresTheList() {
        open()
        view<View>(R.id.iv_search).performClick()
        // Uppercase "BELL" still matches Morning-Bell.mp3, so the filter ignores case.
        view<TextView>(R.id.etSearch).text = "BELL"
        assertEquals(listOf("Morning-Bell.mp3"), names())
        view<View>(R.id.iv_search).performClick()
        assertEquals(View.GONE, view<View>(R.id.etSearch).visibility)
        // Tapping the search icon again hides the field and brings back all four rows.
        assertEquals(4, names().size)
    }

    @Test
    fun sortDialogSortsByDateNameOrSizeAndRemembersTheChoice() {
        // Last-modified times are one minute apart in this order, so Alarm-Beep is oldest and
        // Calm-Waves newest. The ascending date sort must show exactly that order.
        listOf("Download/Alarm-Beep.mp3", "Ringtones/Classic-Ring.mp3", "Music/Morning-Bell.mp3", "Music/Calm-Waves.mp3")
            .forEachIndexed { i, path -> File(storage, path).setLastModified(1_700_000_000_000 + i * 60_000L) }
        open()
        // sort picks the field and order radio buttons in the latest dialog, confirms with OK, and
        // checks that the dialog closed.
        fun sort(by: Int, order: Int) {
            view<View>(R.id.tv_sort_by).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(by).performClick()
            dialog.findViewById<View>(order).performClick()
            dialog.findViewById<View>(R.id.tvOk).performClick()
            assertEquals(false, dialog.isShowing)
        }
        sort(R.id.rbDate, R.id.rbAsc)
        assertEquals(listOf("Alarm-Beep.mp3", "Classic-Ring.mp3", "Morning-Bell.mp3", "Calm-Waves.mp3"), names())
        sort(R.id.rbName, R.id.rbDesc)
        // Descending by name gives Morning, Classic, Calm, Alarm. Classic comes before Calm
        // because at the third letter an l sorts after an a.
        assertEquals(listOf("Morning-Bell.mp3", "Classic-Ring.mp3", "Calm-Waves.mp3", "Alarm-Beep.mp3"), names())
        sort(R.id.rbDuration, R.id.rbAsc)
        assertEquals(listOf("Alarm-Beep.mp3", "Morning-Bell.mp3", "Classic-Ring.mp3", "Calm-Waves.mp3"), names())
        // Reopening the dialog must show the last field and order still checked.
        view<View>(R.id.tv_sort_by).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(true, dialog.findViewById<RadioButton>(R.id.rbDuration).isChecked)
        assertEquals(true, dialog.findViewById<RadioButton>(R.id.rbAsc).isChecked)
    }

    @Test
    fun folderTabListsFoldersAFolderListsItsFilesAndBackReturns() {
        open()
        view<View>(R.id.llFolder).performClick()
        val folders = rows(R.id.rvFolder).associate {
            it.findViewById<TextView>(R.id.tvName).text.toString() to it.findViewById<TextView>(R.id.tvCount).text.toString()
        }
        // The counts follow where the samples sit: one file in Download, two in Music and one in
        // Ringtones.
        assertEquals(mapOf("Download" to "1", "Music" to "2", "Ringtones" to "1"), folders)
        rows(R.id.rvFolder).first { it.findViewById<TextView>(R.id.tvName).text == "Music" }.performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.rv_music).visibility)
        assertEquals(listOf("Calm-Waves.mp3", "Morning-Bell.mp3"), names())
        // Back from a folder's file list returns to the folder list instead of finishing the
        // activity.
        activity.onBackPressed()
        assertEquals(View.VISIBLE, view<View>(R.id.rvFolder).visibility)
        assertEquals(View.GONE, view<View>(R.id.rv_music).visibility)
        assertEquals(false, activity.isFinishing)
        // llAll switches back to the full list of four files.
        view<View>(R.id.llAll).performClick()
        assertEquals(View.VISIBLE, view<View>(R.id.rv_music).visibility)
        assertEquals(4, names().size)
    }

    @Test
    fun playButtonPreviewsTheRow() {
        open()
        val play = row("Alarm-Beep.mp3").findViewById<ImageView>(R.id.play)
        play.performClick()
        idle(100)
        // createdFromResId names the drawable resource the button was given: stop while the file
        // plays.
        assertEquals(R.drawable.stop, shadowOf(play.drawable).createdFromResId)
        // The row's circular progress indicator must also be shown during playback.
        assertEquals(View.VISIBLE, row("Alarm-Beep.mp3").findViewById<View>(R.id.circular_progress_indicator).visibility)
        idle(2500) // the 2 s file plays to its end
        assertEquals(R.drawable.play, shadowOf(play.drawable).createdFromResId)
        // A search binds the playing row's holder to another file, which then shows play and plays.
        play.performClick()
        idle(100)
        view<View>(R.id.iv_search).performClick()
        view<TextView>(R.id.etSearch).text = "BELL"
        // The holder that played Alarm-Beep now shows Morning-Bell with the play icon, and a
        // single tap starts that file.
        val bell = row("Morning-Bell.mp3").findViewById<ImageView>(R.id.play)
        assertEquals(R.drawable.play, shadowOf(bell.drawable).createdFromResId)
        bell.performClick()
        idle()
        assertEquals(R.drawable.stop, shadowOf(bell.drawable).createdFromResId)
    }

    @Test
    fun savedModeListsOnlyTheRingtonesFolder() {
        // as RingtoneUtils names a downloaded ringtone
        File(DeviceStandIn.SAMPLES, "Music/Morning-Bell.mp3").copyTo(File(storage, "Ringtones/1700000000000ringtone.mp3"))
        // Saved mode lists only the Ringtones folder, so the copied file and Classic-Ring appear
        // but the Music and Download files do not. The folder tab is hidden and the title names
        // the folder.
        open(isSaved = true)
        assertEquals(setOf("1700000000000ringtone.mp3", "Classic-Ring.mp3"), names().toSet())
        assertEquals(View.GONE, view<View>(R.id.llFolder).visibility)
        assertEquals("Ringtones", view<TextView>(R.id.tv_title_folder).text)
    }

    @Test
    fun rowMenuSetsTheFileAsAlarmAndShowsTheSuccessPanel() {
        open()
        openSheet("Calm-Waves.mp3").findViewById<View>(R.id.ll_set_alarm).performClick()
        // Two seconds cover the sheet's wait before the alarm is applied. The default alarm URI is
        // then the file's own path.
        idle(2000)
        assertEquals(File(storage, "Music/Calm-Waves.mp3").path,
            RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM).toString())
        assertEquals(activity.getString(R.string.alarm_ringtone_set_successfully), successTitle())
        // Turning the phone during the sheet's 2 s wait leaves the app running.
        openSheet("Morning-Bell.mp3").findViewById<View>(R.id.ll_set_notifcation).performClick()
        // recreate tears down and rebuilds the activity while that wait is pending. The
        // notification URI must still be set after it.
        controller.recreate()
        idle(2000)
        assertEquals(File(storage, "Music/Morning-Bell.mp3").path,
            RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION).toString())
    }

    @Test
    fun rowMenuCutOpensTheCutterOnThatFile() {
        open()
        openSheet("Morning-Bell.mp3").findViewById<View>(R.id.ll_cut).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CutterActivity::class.java.name, started.component!!.className)
        // Morning-Bell is third in the default order that listsEveryMp3WithDurationAndSize checks,
        // so the cutter receives position 2.
        assertEquals(2, started.getIntExtra("position", -1))
    }

    @Test
    fun rowMenuSetsTheFileAsAPickedContactsRingtone() {
        open()
        // Contacts permissions are granted first, so the sheet goes straight to a contact picker
        // started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        openSheet("Calm-Waves.mp3").findViewById<View>(R.id.ll_set_contact).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker's answer is delivered by hand as RESULT_OK with a contact URI whose id is 7.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)))
        idle(2000)
        // single() requires exactly one resolver update. It must set CUSTOM_RINGTONE to the file
        // path and select contact 7.
        val update = shadowOf(activity.contentResolver).updateStatements.single()
        assertEquals(File(storage, "Music/Calm-Waves.mp3").path, update.contentValues.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE))
        assertEquals(listOf("7"), update.selectionArgs.toList())
        assertEquals(activity.getString(R.string.contact_ringtone_set_successfully), successTitle())
    }
}
