/*
 * Drives MainActivity against a StubApiServer and checks the navigation flows: Home paging and
 * categories, the drawer, search, trending, favourites, in-row playback and the privacy page. Each
 * test starts the server, points the app at it through the `ringtones.api.url` system property and
 * waits for Home's first page of 10 ringtones. Network replies arrive on other threads, so
 * `waitUntil` alternates real sleeps with looper time and a frame drawn onto a 1x1 canvas, which
 * is what advances the drawer's slide. The small view helpers throw if a view, row or destination
 * is missing, which turns a wrong screen into a test failure.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PrefHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A fresh stub server per test instance; `tearDown` stops it.
     */
    private val server = StubApiServer()
    private lateinit var activity: MainActivity
    private val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    @Before
    fun setUp() {
        // Set before the activity is built so its first requests go to this server.
        System.setProperty("ringtones.api.url", server.start())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Cleared after the activity exists because `getInstance` needs a context; it drops
        // favourites saved by earlier tests.
        PrefHelper.getInstance(activity).clear()
        // Home's first page holds 10 ringtones; tests start from that state.
        waitUntil { count(R.id.rv_ringtone) == 10 }
    }

    @After
    fun tearDown() = server.stop()

    /** Runs the main looper and draws frames (which drive the drawer's slide) until condition holds. */
    private fun waitUntil(condition: () -> Boolean) {
        // Real-time limit of 10 s, after which `check` fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Advances the looper clock by 50 ms per round so delayed posts and animations make
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            activity.window.decorView.draw(canvas)
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // Gives background threads, such as network calls, real time to deliver between
            // rounds.
            Thread.sleep(20)
        }
    }

    private fun <T : View> view(id: Int): T = activity.findViewById(id)
    /**
     * Counts 0 while the list has no adapter yet, so waiting on a count works before the screen is
     * set up.
     */
    private fun count(list: Int) = view<RecyclerView>(list).adapter?.itemCount ?: 0
    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id
    /**
     * Throws if the row at that position is not laid out.
     */
    private fun <T : View> inRow(list: Int, position: Int, id: Int): T =
        view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    private fun title(position: Int) = inRow<TextView>(R.id.rv_ringtone, position, R.id.title).text.toString()
    /**
     * `waitUntil { true }` runs exactly one round of looper time and drawing after the tap.
     */
    private fun click(id: Int) = view<View>(id).performClick().also { waitUntil { true } }
    private fun back() = activity.onBackPressedDispatcher.onBackPressed().also { waitUntil { true } }
    /**
     * Scrolling to the height of the scroll view's content reaches the bottom, which is what makes
     * the screens ask for the next page.
     */
    private fun scrollToBottom() = view<NestedScrollView>(R.id.nested_scroll).let { it.scrollTo(0, it.getChildAt(0).height) }

    @Test
    fun homeShowsFirstPageAndCategoriesAndLoadsNextPageAtBottom() {
        assertEquals("Old Phone Ring", title(0))
        waitUntil { count(R.id.rv_category) == 5 }
        scrollToBottom()
        // The next page adds 10 rows, so its first ringtone lands at position 10.
        waitUntil { count(R.id.rv_ringtone) == 20 }
        assertEquals("Grand Piano", title(10))
        // Coming back shows Home as on first opening: page 0, each category once, paging from there.
        click(R.id.ll_trending)
        waitUntil { destination() == R.id.trendingFragment }
        back()
        // Returning to Home must reset to the first 10 rows rather than keep the 20 already
        // loaded.
        waitUntil { view<View>(R.id.rv_category).isVisible && count(R.id.rv_ringtone) == 10 }
        assertEquals("Old Phone Ring", title(0))
        // Five categories again, not ten, so returning does not append a second copy.
        assertEquals(5, count(R.id.rv_category))
        scrollToBottom()
        waitUntil { count(R.id.rv_ringtone) == 20 }
        assertEquals("Grand Piano", title(10))
    }

    @Test
    fun homeCategoryOpensItsRingtones() {
        waitUntil { count(R.id.rv_category) == 5 }
        // Position 1 is the Nature category, as the toolbar title check below shows.
        view<RecyclerView>(R.id.rv_category).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { destination() == R.id.trendingFragment && count(R.id.rv_ringtone) > 0 }
        assertEquals("Nature", view<CollapsingToolbarLayout>(R.id.collapsingToolbar).title)
        assertEquals("Morning Bell", title(0))
        // The category's 7 ringtones fit its first page, so its next page adds none.
        waitUntil { count(R.id.rv_ringtone) == 7 }
        scrollToBottom()
        // The shimmer shows while the next page is requested and hides when the empty reply is
        // handled.
        assertTrue(view<View>(R.id.shimmer_layout).isVisible)
        waitUntil { !view<View>(R.id.shimmer_layout).isVisible }
        assertEquals(7, count(R.id.rv_ringtone))
    }

    @Test
    fun drawerTogglesAndEachItemReachesItsScreen() {
        val drawer = view<DrawerLayout>(R.id.main)
        click(R.id.iv_drawer)
        waitUntil { drawer.isDrawerOpen(GravityCompat.START) }
        click(R.id.iv_drawer)
        waitUntil { !drawer.isDrawerOpen(GravityCompat.START) }
        // Each drawer item is paired with the destination it must reach; after each, Back returns
        // to Home before the next item.
        mapOf(
            R.id.ringtones_drawer to R.id.homeFragment, R.id.trending_drawer to R.id.trendingFragment,
            R.id.category_drawer to R.id.categoryFragment, R.id.favorite_drawer to R.id.favoriteFragment,
            R.id.privacy_policy_drawer to R.id.webViewFragment,
        ).forEach { (item, screen) ->
            click(R.id.iv_drawer)
            waitUntil { drawer.isDrawerOpen(GravityCompat.START) }
            click(item)
            // Checked straight after the click, so navigation must happen within the tap's single
            // round.
            assertEquals(screen, destination())
            waitUntil { !drawer.isDrawerOpen(GravityCompat.START) }
            back()
        }
    }

    @Test
    fun searchIconOpensSearchAndHidesTheAppBar() {
        click(R.id.iv_search)
        assertEquals(R.id.searchFragment, destination())
        assertFalse(view<View>(R.id.app_bar_layout).isVisible)
    }

    @Test
    fun trendingListsAndPages() {
        click(R.id.ll_trending)
        waitUntil { destination() == R.id.trendingFragment && count(R.id.rv_ringtone) == 10 }
        assertEquals("Cartoon Boing", title(0))
        scrollToBottom()
        waitUntil { count(R.id.rv_ringtone) == 20 }
    }

    @Test
    fun categoriesListAndATapOpensItsRingtones() {
        click(R.id.ll_category)
        waitUntil { destination() == R.id.categoryFragment && count(R.id.rv_category) == 5 }
        val row = view<RecyclerView>(R.id.rv_category).findViewHolderForAdapterPosition(3)!!.itemView
        assertEquals("Electronic", row.findViewById<TextView>(R.id.tv_title).text)
        row.performClick()
        waitUntil { destination() == R.id.trendingFragment && count(R.id.rv_ringtone) > 0 }
        assertEquals("Laser Beep", title(0))
    }

    @Test
    fun categoriesTellTheErrorAndStopTheShimmerWhenTheServerIsDown() {
        // Port 1 refuses connections; the property is read when the categories screen loads, so
        // the change takes effect even after setup.
        System.setProperty("ringtones.api.url", "http://127.0.0.1:1/api/")
        click(R.id.ll_category)
        waitUntil { !view<View>(R.id.shimmer_layout).isVisible }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("ERROR: "))
        // The list stays empty and the error is reported as a toast starting with "ERROR: ".
        assertEquals(0, count(R.id.rv_category))
    }

    @Test
    fun searchShowsMatchesOrTheEmptyTextAndNothingForAnEmptyField() {
        click(R.id.iv_search)
        val field = view<EditText>(R.id.et_search)
        val results = view<RecyclerView>(R.id.rv_ringtones)
        val empty = view<TextView>(R.id.tv_empty)
        field.setText("bell")
        // Four ringtones match "bell"; the wait also needs the progress bar hidden, so the search
        // has finished.
        waitUntil { count(R.id.rv_ringtones) == 4 && !view<View>(R.id.progressBar).isVisible }
        assertTrue(results.isVisible && !empty.isVisible)
        assertEquals("Morning Bell", inRow<TextView>(R.id.rv_ringtones, 0, R.id.title).text)
        // The keystroke empties the list; a layout pass then asks for no page while the search waits.
        field.setText("bel")
        results.requestLayout()
        // 100 ms of looper time, then 300 ms real, then an idle: by then a search started by the
        // layout pass would show the progress bar or the empty text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view<View>(R.id.progressBar).isVisible || empty.isVisible)
        field.setText("zzz")
        waitUntil { empty.isVisible }
        assertFalse(results.isVisible)
        // Clearing the field hides both at once, without waiting.
        field.setText("")
        assertFalse(results.isVisible || empty.isVisible)
    }

    @Test
    fun heartSavesAndRemovesAndFavouritesListsThem() {
        val prefs = PrefHelper.getInstance(activity)
        val heart = { position: Int -> inRow<ImageView>(R.id.rv_ringtone, position, R.id.iv_like) }
        // Tapping row 1 twice adds then removes it, so only row 0's ringtone, id 101, stays saved.
        heart(0).performClick()
        heart(1).performClick()
        heart(1).performClick()
        assertEquals(listOf(101), prefs.getFavoritesList().map { it.id })
        // The heart's tag is "set" while the ringtone is a favourite.
        assertEquals("set", heart(0).tag)
        click(R.id.ll_favorite)
        assertEquals(listOf("Old Phone Ring"), (0 until count(R.id.rv_ringtone)).map { title(it) })
        heart(0).performClick()
        // Removing the last favourite must empty the list on this screen right away.
        waitUntil { count(R.id.rv_ringtone) == 0 }
        assertTrue(prefs.getFavoritesList().isEmpty())
        back()
        click(R.id.ll_favorite)
        // On reopening with no favourites, the empty text is shown instead of a list.
        assertTrue(view<TextView>(R.id.tv_empty).isVisible)
    }

    @Test
    fun playButtonPlaysWithTheProgressRingAndASecondTapOrAnotherRowStops() {
        // Gives the shadow player a 5000 ms duration for this URL so the stream can be prepared
        // and played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl + "audio/bell.mp3"), ShadowMediaPlayer.MediaInfo(5000, 0))
        val play = { position: Int -> inRow<ImageView>(R.id.rv_ringtone, position, R.id.play) }
        val ring = { position: Int -> inRow<View>(R.id.rv_ringtone, position, R.id.circular_progress_indicator) }
        play(0).performClick()
        waitUntil { ring(0).isVisible }
        // While playing, the button shows the stop icon and the progress ring is visible.
        assertEquals(R.drawable.stop, shadowOf(play(0).drawable).createdFromResId)
        play(0).performClick()
        waitUntil { !ring(0).isVisible }
        assertEquals(R.drawable.play, shadowOf(play(0).drawable).createdFromResId)
        play(0).performClick()
        waitUntil { ring(0).isVisible }
        // Starting row 1 must stop row 0, so only one row plays at a time.
        play(1).performClick()
        waitUntil { ring(1).isVisible && !ring(0).isVisible }
    }

    @Test
    fun rowTapOpensTheDetailScreen() {
        inRow<View>(R.id.rv_ringtone, 2, R.id.full_item).performClick()
        waitUntil { true }
        assertEquals(R.id.detailRingtoneFragment, destination())
    }

    @Test
    fun privacyPolicyLoadsItsUrl() {
        click(R.id.privacy_policy_drawer)
        // The web page must load the URL held in the `policy_privacy_url` string.
        assertEquals(activity.getString(R.string.policy_privacy_url), shadowOf(view<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
