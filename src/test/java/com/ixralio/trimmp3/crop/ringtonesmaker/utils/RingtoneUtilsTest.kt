/*
 * Runs RingtoneUtils end to end against a local StubApiServer that serves audio/chime.mp3,
 * checking which storage folder each ringtone type lands in and that download mode only saves the
 * file. Before each test, setUp starts the server and builds a fresh FragmentActivity and storage,
 * and tearDown stops the server. The run helper blocks the test thread until the util reports back
 * through its callback.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.utils

import android.media.RingtoneManager
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.DeviceStandIn
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RingtoneUtilsTest {
    private val server = StubApiServer()
    private lateinit var url: String
    private lateinit var activity: FragmentActivity
    private lateinit var storage: File

    @Before
    fun setUp() {
        url = server.start() + "audio/chime.mp3"
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        storage = DeviceStandIn.install(activity)
    }

    @After
    fun tearDown() = server.stop()

    /** Runs RingtoneUtils on the stub's file and waits for its callback. */
    private fun run(type: Int, isDownload: Boolean) {
        var done = false
        RingtoneUtils(activity, activity, url, type, object : RingtoneCallback {
            override fun onSetRingtone() {
                done = true
            }

            override fun onPermissionError() {}
        }, isDownload)
        // The loop gives up after 10 seconds. Each pass sleeps to let other threads work, then
        // idles the main looper, where the callback runs and sets done on this same thread.
        val end = System.currentTimeMillis() + 10_000
        while (!done) {
            check(System.currentTimeMillis() < end) { "no callback" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun eachTypeIsSavedIntoItsFolder() {
        for ((type, folder) in listOf(
            0 to "Ringtones", RingtoneManager.TYPE_RINGTONE to "Ringtones",
            RingtoneManager.TYPE_NOTIFICATION to "Notifications", RingtoneManager.TYPE_ALARM to "Alarms"
        )) {
            // Counts are taken before and after each save, because type 0 and TYPE_RINGTONE both
            // write into Ringtones within the same loop and storage.
            val before = File(storage, folder).list()!!.size
            run(type, isDownload = false)
            assertEquals("type $type", before + 1, File(storage, folder).list()!!.size)
        }
    }

    @Test
    fun downloadOnlySavesTheFileAndAppliesNothing() {
        // A contact id is set so that a contact ringtone could be applied if download mode did not
        // skip that step. The checks below expect no resolver update and no default alarm URI.
        RingtoneUtils.contactId = 42
        run(0, isDownload = true)
        run(RingtoneManager.TYPE_ALARM, isDownload = true)
        // Each folder must hold exactly one file after one save each, so the folders start empty
        // in the fresh storage.
        assertEquals(1, File(storage, "Ringtones").list()!!.size)
        assertEquals(1, File(storage, "Alarms").list()!!.size)
        assertTrue(shadowOf(activity.contentResolver).updateStatements.isEmpty())
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM))
    }
}
