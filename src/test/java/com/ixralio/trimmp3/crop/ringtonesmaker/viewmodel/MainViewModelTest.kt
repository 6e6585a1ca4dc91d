/*
 * Tests MainViewModel's paging, category, category-list and search requests, and its error and
 * loading flags, against a local StubApiServer. The server's base URL is passed through the
 * ringtones.api.url system property. Expected results come from the same catalogue JSON, read from
 * stubs/data relative to the working directory. Results arrive in LiveData, so every check goes
 * through await, which pumps the main looper.
 */
package com.ixralio.trimmp3.crop.ringtonesmaker.viewmodel

import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.gson.JsonParser
import com.ixralio.trimmp3.crop.ringtonesmaker.stub.StubApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val server = StubApiServer()
    private val ringtones = JsonParser.parseString(File("stubs/data/catalogue.json").readText())
        .asJsonObject["ringtones"].asJsonArray.map { it.asJsonObject }
    private val viewModel = MainViewModel()

    @Before
    fun setUp() {
        System.setProperty("ringtones.api.url", server.start())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("ringtones.api.url")
    }

    /** Runs the main looper, where Retrofit delivers and postValue publishes, until [done] holds. */
    private fun <T> await(data: LiveData<T>, done: (T?) -> Boolean = { it != null }): T? {
        val end = System.currentTimeMillis() + 5000
        // A timeout does not throw. The last value is returned, and the assertion that follows
        // reports the failure.
        while (!done(data.value) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return data.value
    }

    @Test
    fun listsPageAndFilterTheCatalogue() {
        viewModel.getItems(0)
        val page0 = await(viewModel.itemListData)!!.map { it.id }
        viewModel.getItems(1)
        // itemListData still holds page 0 at this point, so waiting only for a non-null value
        // would return the old page. The wait is therefore for a list of ids that differs from it.
        val page1 = await(viewModel.itemListData) { it?.map { s -> s.id } != page0 }!!.map { it.id }
        // Both pages must be non-empty and share no id.
        assertTrue(page0.isNotEmpty() && page1.isNotEmpty() && page0.intersect(page1.toSet()).isEmpty())

        viewModel.getItemsByCategory(0, 2)
        val inCategory = ringtones.filter { it["category"].asInt == 2 }.map { it["id"].asInt }
        // Category 2 must yield exactly the catalogue ids whose category is 2, in catalogue order.
        assertEquals(inCategory, await(viewModel.itemListData) { it?.map { s -> s.id } != page1 }!!.map { it.id })

        viewModel.getCategoryItems()
        assertEquals(5, await(viewModel.categoryItemListData)!!.size)
        assertEquals(false, viewModel.isLoading.value)
    }

    @Test
    fun searchGivesOnlyMatches() {
        viewModel.getSearchItems("bell", "1")
        val names = await(viewModel.searchItemData)!!.map { it.name!! }
        // Expected names are the catalogue titles containing "bell" in any case, kept in catalogue
        // order, and at least one must exist.
        assertEquals(ringtones.map { it["title"].asString }.filter { it.contains("bell", true) }, names)
        assertTrue(names.isNotEmpty())
    }

    @Test
    fun serverErrorAndUnreachableServerSetError() {
        // Category 999 draws an error response, and after stop the request cannot connect at all.
        // Both cases must raise isError and leave isLoading false.
        viewModel.getItemsByCategory(0, 999)
        assertEquals(true, await(viewModel.isError) { it == true })
        assertFalse(viewModel.isLoading.value!!)

        server.stop()
        viewModel.getItems(0)
        assertEquals(true, await(viewModel.isError) { it == true })
        assertFalse(viewModel.isLoading.value!!)
    }
}
