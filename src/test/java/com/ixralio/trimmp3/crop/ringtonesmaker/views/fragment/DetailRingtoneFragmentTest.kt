/*
 * Tests the ringtone detail pager opened from a Home row: swiping and ad pages, preview playback,
 * favourites, sharing, the set sheet for ringtone, notification, alarm, contact and download, the
 * success panel and the premium dialog. One stub server serves the whole class; each test builds a
 * fresh MainActivity, sets up DeviceStandIn storage and taps a Home row to reach the fragment. The
 * helpers stand in for the user at each system step, such as the write-settings screen, the
 * permission prompt and the contact picker, so a test can tap a sheet row, answer and then wait
 * for the success panel. Saved files are read back from the folders under that storage.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views.fragment

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.ContentUris
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.Process
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.DeviceStandIn
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.AdMobUtil
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PrefHelper
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.RingtoneType
import com.ixralio.trimmp3.crop.ringtonesmaker.views.MainActivity
import com.ixralio.trimmp3.crop.ringtonesmaker.views.dailog.RingtoneBottomSheet
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailRingtoneFragmentTest {
    companion object {
        /**
         * Shared by all tests of the class, started once before them and stopped once after.
         */
        private val server = StubApiServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            System.setProperty("ringtones.api.url", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so later test classes do not inherit this server's URL.
            System.clearProperty("ringtones.api.url")
        }
    }

    private lateinit var activity: MainActivity
    private lateinit var storage: File

    /** Starts the app and taps Home's row [row], which opens the detail pager from that ringtone. */
    private fun openDetail(row: Int = 0): DetailRingtoneFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        storage = DeviceStandIn.install(activity)
        // As on a fresh install, the app may not yet write system settings.
        setWriteSettings(AppOpsManager.MODE_DEFAULT)
        val rows = activity.findViewById<RecyclerView>(R.id.rv_ringtone)
        // The row's holder exists only after the first page has loaded, so this waits on it.
        waitUntil { rows.findViewHolderForAdapterPosition(row) != null }
        rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.full_item).performClick()
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The detail screen is the nav host's primary fragment once the row tap has been handled.
        return host.childFragmentManager.primaryNavigationFragment as DetailRingtoneFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Sets the write-settings app op for this app's uid and package; that is what the app checks
     * before changing system sounds.
     */
    private fun setWriteSettings(mode: Int) = shadowOf(activity.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), activity.packageName, mode)

    /** Opens the set sheet (unless it is open already) and taps one of its rows. */
    private fun tapInSheet(detail: DetailRingtoneFragment, row: Int, open: Boolean = true) {
        // Pass `open = false` when the sheet from an earlier tap is still showing, so the ivSet
        // button is not tapped again.
        if (open) detail.binding.ivSet.performClick()
        idle()
        // The sheet is looked up in the detail fragment's child manager under tag
        // "BottomSheetDialog".
        val sheet = detail.childFragmentManager.findFragmentByTag("BottomSheetDialog") as RingtoneBottomSheet
        sheet.requireView().findViewById<View>(row).performClick()
        idle()
    }

    /** The user leaves the write-settings screen the app opened, having allowed it or not. */
    private fun answerWriteSettings(allow: Boolean) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.intent.action)
        // The permission is changed before the result is delivered, and the result is always
        // RESULT_CANCELED, so the app has to check the permission itself rather than trust the
        // result code.
        if (allow) setWriteSettings(AppOpsManager.MODE_ALLOWED)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle()
    }

    /** The user answers the permission prompt the app showed. */
    private fun answerPermissions(allow: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        // Granting before the callback matches the real order: permission checks made inside the
        // callback already see the answer.
        if (allow) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { result }
        )
        idle()
    }

    private fun swipe(pager: ViewPager2) {
        pager.beginFakeDrag()
        // A leftward drag of 60% of the page width is enough for the pager to settle on the next
        // page.
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        // One second of looper time lets the settle animation finish and the title update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun successShown(detail: DetailRingtoneFragment) = detail.binding.llSuccess.root.visibility == View.VISIBLE

    /**
     * `!!` fails if the folder does not exist.
     */
    private fun saved(folder: String) = File(storage, folder).listFiles()!!.toList()

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Real sleeps let downloads on other threads progress; idling then runs their posts on
            // the main thread.
            Thread.sleep(10)
            idle()
        }
    }

    @Test
    fun swipingThePagerChangesTheTitle() {
        val detail = openDetail()
        assertEquals("Old Phone Ring", detail.binding.tvTitle.text.toString())
        swipe(detail.binding.viewPager)
        assertEquals("Morning Bell", detail.binding.tvTitle.text.toString())
        detail.binding.viewPager.setCurrentItem(4, false)
        idle()
        // On an ad page the title and set buttons become INVISIBLE, not GONE, so the layout keeps
        // its size.
        assertEquals(View.INVISIBLE, detail.binding.tvTitle.visibility)
        assertEquals(View.INVISIBLE, detail.binding.llSet.visibility)
        val page = (detail.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(4)!!
        assertEquals("unit-native", page.itemView.findViewById<TextView>(R.id.ad_headline).text.toString())
        // The ad pages 4 and 9 stand between the ringtones: all 10 keep a page, the last one too.
        assertEquals(12, detail.binding.viewPager.adapter!!.itemCount)
        // Past the ad pages each position maps to a later ringtone: page 5 is the fifth ringtone
        // and page 11 the tenth.
        for ((item, title) in listOf(5 to "Sweet Heart", 11 to "First Kiss")) {
            detail.binding.viewPager.setCurrentItem(item, false)
            idle()
            assertEquals(title, detail.binding.tvTitle.text.toString())
        }
    }

    @Test
    fun pagePlayButtonPreviewsTheRingtone() {
        val detail = openDetail()
        // Maps the preview URL to the local audio file so the player can read it without the
        // network.
        DeviceStandIn.registerUrl(server.baseUrl + "audio/bell.mp3", File("stubs/data/audio/bell.mp3"))
        val page = (detail.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        val play = page.findViewById<ImageView>(R.id.play)
        play.performClick()
        waitUntil { page.findViewById<View>(R.id.circular_progress_indicator).visibility == View.VISIBLE }
        assertEquals(R.drawable.stop, shadowOf(play.drawable).createdFromResId)
        play.performClick()
        // The second tap stops playback at once, with no waiting.
        assertEquals(R.drawable.play, shadowOf(play.drawable).createdFromResId)
    }

    @Test
    fun heartSavesAndRemovesTheFavourite() {
        val detail = openDetail()
        detail.binding.ivLike.performClick()
        // Ringtone id 101 is the first Home row, the one this pager opened on.
        assertTrue(PrefHelper.getInstance(activity).isFavorite(101))
        detail.binding.ivLike.performClick()
        assertFalse(PrefHelper.getInstance(activity).isFavorite(101))
    }

    @Test
    fun shareOpensAChooserWithTheText() {
        openDetail().binding.ivShare.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, which carries the shared text.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Your text here", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun setRingtoneNotificationAndAlarmEachBecomeTheDefaultOfTheirType() {
        val detail = openDetail()
        // The first tap triggers the write-settings screen; once allowed, the app goes on to set
        // the ringtone, so the loop does not tap its row again.
        tapInSheet(detail, R.id.ll_set_ringtone)
        answerWriteSettings(allow = true)
        // The rows are lists of Any, so each destructured value is cast back to its type where
        // used.
        for ((row, type, folder, message) in listOf(
            listOf(R.id.ll_set_ringtone, RingtoneManager.TYPE_RINGTONE, "Ringtones", "Ringtone set successfully"),
            listOf(R.id.ll_set_notifcation, RingtoneManager.TYPE_NOTIFICATION, "Notifications", "Notification sound set successfully"),
            listOf(R.id.ll_set_alarm, RingtoneManager.TYPE_ALARM, "Alarms", "Alarm sound set successfully"),
        )) {
            if (row != R.id.ll_set_ringtone) tapInSheet(detail, row as Int)
            waitUntil { successShown(detail) }
            assertEquals(message, detail.binding.llSuccess.tvTitle.text.toString())
            // `single` fails unless exactly one file landed in that type's folder.
            val file = saved(folder as String).single()
            assertEquals(Uri.fromFile(file), RingtoneManager.getActualDefaultRingtoneUri(activity, type as Int))
            // Closing the panel lets the next round wait for it to appear again.
            detail.binding.llSuccess.ivBack.performClick()
        }
    }

    @Test
    fun setContactMakesTheFileThePickedContactsRingtone() {
        val detail = openDetail()
        tapInSheet(detail, R.id.ll_set_contact)
        // The picker is started only after the permission answer, which is why it is fetched
        // afterwards.
        answerPermissions(allow = true)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 42)
        // Contact id 42 comes back as the picked contact; it must appear as the selection argument
        // of the update.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        waitUntil { successShown(detail) }
        assertEquals("Contact ringtone set successfully", detail.binding.llSuccess.tvTitle.text.toString())
        // `single` also checks that exactly one update was made.
        val update = shadowOf(activity.contentResolver).updateStatements.single()
        assertEquals(ContactsContract.Contacts.CONTENT_URI, update.uri)
        assertEquals(Uri.fromFile(saved("Ringtones").single()).toString(),
            update.contentValues.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE))
        assertEquals(listOf("42"), update.selectionArgs.toList())
    }

    @Test
    fun downloadSavesTheFileOnly() {
        val detail = openDetail()
        tapInSheet(detail, R.id.download)
        answerPermissions(allow = true)
        waitUntil { successShown(detail) }
        assertEquals("Ringtone downloaded successfully", detail.binding.llSuccess.tvTitle.text.toString())
        // Matching length shows the saved file is the served audio in full.
        assertEquals(File("stubs/data/audio/bell.mp3").length(), saved("Ringtones").single().length())
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE))
    }

    @Test
    fun successPanelRateOpensTheStoreOrItsWebPageAndBackHidesIt() {
        val detail = openDetail()
        detail.onSuccess(false, RingtoneType.ALARM)
        assertTrue(successShown(detail))
        assertEquals("Alarm sound set successfully", detail.binding.llSuccess.tvTitle.text.toString())
        // With activity checking on, starting an intent that no installed activity handles fails,
        // so the handlers installed below decide where Rate goes.
        shadowOf(activity.application).checkActivities(true)
        installHandler("browser", "https")
        // Only a browser is installed, so Rate falls back to the store's web page.
        detail.binding.llSuccess.btnRate.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.packageName,
            shadowOf(activity).nextStartedActivity.dataString)
        installHandler("store", "market")
        // With a `market` handler installed, Rate opens the store link instead.
        detail.binding.llSuccess.btnRate.performClick()
        assertEquals("market://details?id=" + activity.packageName, shadowOf(activity).nextStartedActivity.dataString)
        // Back shows the loaded interstitial once; when it is dismissed the next one is loaded.
        AdMobUtil.isAdLoaded = false
        val shown = AdMobUtil.mInterstitialAd
        // An interstitial must be loaded before Back for the swap below to mean anything.
        assertNotNull(shown)
        detail.binding.llSuccess.ivBack.performClick()
        assertFalse(successShown(detail))
        idle()
        assertNotNull(AdMobUtil.mInterstitialAd)
        // A different ad object shows the dismissed one was replaced by a new load.
        assertNotSame(shown, AdMobUtil.mInterstitialAd)
    }

    private fun installHandler(name: String, scheme: String) {
        val component = ComponentName("com.example.$name", "com.example.$name.Main")
        val packageManager = shadowOf(activity.packageManager)
        packageManager.addActivityIfNotPresent(component)
        // CATEGORY_DEFAULT is needed for the filter to match implicit VIEW intents.
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun premiumSlideOpensSubscribeDialogAndTheAdOpensTheSheet() {
        // Row 3 is a premium ringtone, so set opens the subscribe dialog instead of the sheet.
        val detail = openDetail(row = 3)
        assertEquals("Silly Duck", detail.binding.tvTitle.text.toString())
        detail.binding.ivSet.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.text_view_watch_ads).performClick()
        idle()
        // Choosing to watch an ad closes the dialog and then opens the set sheet.
        assertFalse(dialog.isShowing)
        assertTrue(detail.childFragmentManager.findFragmentByTag("BottomSheetDialog") is RingtoneBottomSheet)
    }

    @Test
    fun withPermissionDeniedNothingIsSet() {
        val detail = openDetail()
        tapInSheet(detail, R.id.ll_set_ringtone)
        answerWriteSettings(allow = false)
        tapInSheet(detail, R.id.download)
        answerPermissions(allow = false)
        // Real time plus an idle gives any wrongly started download a chance to show before the
        // checks.
        Thread.sleep(500)
        idle()
        assertFalse(successShown(detail))
        // With both permissions refused, the Ringtones folder stays empty and no default is set.
        assertEquals(emptyList<File>(), saved("Ringtones"))
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE))
        // Set ringtone on the same sheet, once allowed, sets it rather than downloading.
        setWriteSettings(AppOpsManager.MODE_ALLOWED)
        tapInSheet(detail, R.id.ll_set_ringtone, open = false)
        waitUntil { successShown(detail) }
        assertEquals("Ringtone set successfully", detail.binding.llSuccess.tvTitle.text.toString())
        assertEquals(Uri.fromFile(saved("Ringtones").single()),
            RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE))
    }
}
