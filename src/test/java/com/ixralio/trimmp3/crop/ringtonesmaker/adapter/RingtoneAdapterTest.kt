/*
 * Drives RingtoneAdapter through a real RecyclerView under Robolectric to check where native ad
 * rows fall among Slide rows and what the bound ad shows, and checks how it shortens numbers. The
 * adapter helper builds a fresh adapter over a list of the given size, with a PositionCallback
 * that does nothing.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.adapter

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixralio.trimmp3.crop.ringtonesmaker.R
import com.ixralio.trimmp3.crop.ringtonesmaker.model.Slide
import com.ixralio.trimmp3.crop.ringtonesmaker.utils.PositionCallback
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RingtoneAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun adapter(size: Int) = RingtoneAdapter(
        activity, NavController(activity), MainScope(),
        MutableList(size) { Slide(id = it, title = "Tone $it", downloads = it) },
        object : PositionCallback {
            override fun selectedItem(position: Int) {}
        })

    @Test
    fun rows13And26AreNativeAdsAndTheAdFillsItsRow() {
        // The list becomes the activity's content view so that layout runs and holders exist to be
        // found by adapter position.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); adapter = adapter(30) }
        activity.setContentView(list)
        assertEquals(listOf(13, 26), (0 until 30).filter { list.adapter!!.getItemViewType(it) == 0 })
        list.scrollToPosition(13)
        // Scrolling only schedules layout, and idling the main looper runs it, so row 13 is bound
        // before its holder is read.
        shadowOf(Looper.getMainLooper()).idle()
        val row = list.findViewHolderForAdapterPosition(13)!!.itemView
        val ad = row.findViewById<FrameLayout>(R.id.fl_adplaceholder_native).getChildAt(0)
        assertEquals(activity.getString(R.string.ad_unit_id_native), ad.findViewById<TextView>(R.id.ad_headline).text)
    }

    @Test
    fun formatNumberShortensThousandsAndMillions() {
        val adapter = adapter(0)
        // 999 stays as plain digits, 1500 becomes 1.5k and 2345678 becomes 2.3m, each with one
        // decimal and a k or m suffix.
        assertEquals(listOf("999", "1.5k", "2.3m"), listOf(999, 1500, 2345678).map { adapter.formatNumber(it) })
    }
}
