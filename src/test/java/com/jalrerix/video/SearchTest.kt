/*
 * Drives SearchActivity under Robolectric against rows each test stores through Screens.db, then
 * sets a query on the SearchView and waits with Screens.waitFor, since loading runs off the main
 * thread. Results are read back from the ids the first row hands to PlayerActivity, from the
 * suggestion field's adapter, or from the database and DownloadManager shadow after row buttons
 * are clicked.
 */
package com.jalrerix.video

import android.app.DownloadManager
import android.os.Environment
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.PlayerActivity
import com.jalrerix.video.mvvm.ui.SearchActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowListPopupWindow
import org.robolectric.shadows.ShadowStatFs

/** Job 15: search finds active videos by name, suggests words from the names, and says when nothing matches. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Constants.IS_GRANT_PERMISSION is static, so it is set back to false after every test;
     * otherwise a value reached in one test would carry into tests run later in the same process.
     */
    @After
    fun resetFlag() {
        Constants.IS_GRANT_PERMISSION = false
    }

    @Test
    fun submittingAWordListsTheActiveVideosWhoseNameHoldsIt() {
        // Video 3 has "Eid" only in its category and video 4 is inactive, so neither may appear;
        // videos 1 and 2 differ in case, so the name match must ignore case.
        store(video(1, "Eid Mubarak", "عيد"), video(2, "Takbeer of EID", "عيد"), video(3, "Love status", "Eid"),
            video(4, "Eid old", "عيد", active = 0))
        val search = open()

        // The expected list puts id 2 before id 1, so the test also pins the order the player
        // receives.
        assertEquals(listOf(2, 1), results(search, "eid"))
        assertFalse(search.findViewById<View>(R.id.nodata).isShown)
        assertFalse(search.findViewById<View>(R.id.nodatatxt).isShown)
    }

    @Test
    fun suggestionsAreTheFirstWordsOfTheNamesAndPickingOneSearchesIt() {
        // The names force a suggestion to drop trailing digits ("Eid12" gives "Eid") and a file
        // extension ("Ramadan.mp4" gives "Ramadan"), and the inactive "Old clip" must add no word.
        store(video(1, "Eid12 Mubarak", "عيد"), video(2, "Ramadan.mp4", "رمضان"), video(3, "Love status", "حب"),
            video(4, "Old clip", "حب", active = 0))
        val search = open()
        val field = search.findViewById<AutoCompleteTextView>(R.id.search_src_text)
        // The suggestion adapter appears only after a background load; its items are compared as a
        // set because their order is not checked.
        assertTrue(Screens.waitFor { field.adapter != null })
        val suggestions = (0 until field.adapter.count).map { field.adapter.getItem(it) as String }
        assertEquals(setOf("Eid", "Ramadan", "Love"), suggestions.toSet())

        field.showDropDown()
        val dropDown = ShadowListPopupWindow.getLatestListPopupWindow().listView!!
        // Each suggested word matches exactly one stored active video, so whichever row comes
        // first, the search it runs must settle at one item.
        dropDown.performItemClick(dropDown.adapter.getView(0, null, dropDown), 0, 0)
        assertEquals(suggestions[0], search.findViewById<SearchView>(R.id.searchView).query.toString())
        val list = search.findViewById<RecyclerView>(R.id.view_videostatus)
        assertTrue(Screens.waitFor { list.adapter?.itemCount == 1 })
    }

    @Test
    fun noMatchShowsTheNoResultImageAndClearingTheFieldBringsBackTheSearchImage() {
        store(video(1, "Eid Mubarak", "عيد"))
        val search = open()
        val image = search.findViewById<ImageView>(R.id.nodata)
        search.findViewById<SearchView>(R.id.searchView).setQuery("zzz", true)

        assertTrue(Screens.waitFor { search.findViewById<View>(R.id.nodatatxt).isShown })
        assertEquals("لا توجد نتائج", search.findViewById<TextView>(R.id.nodatatxt).text)
        assertEquals(R.drawable.no_search_result, shadowOf(image.drawable).createdFromResId)
        assertFalse(search.findViewById<View>(R.id.view_videostatus).isShown)

        // Passing false changes the text without submitting; the drawable is checked with no wait,
        // so clearing the field must swap it at once on the main thread.
        search.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        assertEquals(R.drawable.search_bg, shadowOf(image.drawable).createdFromResId)
    }

    @Test
    fun aResultCanBeLikedAndDownloadedFromTheSearch() {
        // Network, the saved grant flag reread by Constants.initConstantApp and storage stats for
        // the external directory are all in place before the activity opens.
        Screens.network(online = true)
        PreferencesManager(Screens.context).saveBoolean(Constants.KEY_GRANT_PERMISSION, true)
        Constants.initConstantApp(Screens.context)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 128_000, 128_000, 128_000)
        store(video(1, "Eid Mubarak", "عيد"))
        val search = open()
        search.findViewById<SearchView>(R.id.searchView).setQuery("eid", true)
        val list = search.findViewById<RecyclerView>(R.id.view_videostatus)
        assertTrue(Screens.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView

        row.findViewById<View>(R.id.BtnLike).performClick()
        // video_table holds one row here, so its first isLiked value is video 1's liked state; the
        // write is asynchronous, hence the wait.
        assertTrue(Screens.waitFor { Screens.db { it.openHelper.readableDatabase.query("SELECT isLiked FROM video_table").use { c -> c.moveToFirst(); c.getInt(0) } } == 1 })

        row.findViewById<View>(R.id.BtnDownload).performClick()
        // One enqueued DownloadManager request shows the click started a download; the dialog it
        // leaves open is then cancelled.
        assertEquals(1, shadowOf(search.getSystemService(DownloadManager::class.java)).requestCount)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.BtnCancelDialog).performClick()
    }

    private fun video(id: Int, name: String, category: String, active: Int = 1) =
        VideoEntity(id, name, "https://media.example/videos/v$id.mp4", "", category, false, active)

    private fun store(vararg videos: VideoEntity) = Screens.db { runBlocking { it.videoDao().insert(videos.toList()) } }

    private fun open(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    /** Submits the query and returns the ids the player is given from the first result. */
    private fun results(search: SearchActivity, query: String): List<Int> {
        search.findViewById<SearchView>(R.id.searchView).setQuery(query, true)
        val list = search.findViewById<RecyclerView>(R.id.view_videostatus)
        assertTrue(Screens.waitFor { list.findViewHolderForAdapterPosition(0) != null })
        // PlayerActivity's "videos" extra carries the whole result list, so the ids read from it
        // cover every result in order.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.container).performClick()
        val player = shadowOf(search).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        return (player.getSerializableExtra("videos") as List<VideoEntity>).map { it.id }
    }
}
