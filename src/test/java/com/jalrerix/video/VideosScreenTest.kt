/*
 * Drives VideosActivity under Robolectric over a Room database filled directly through Screens.db,
 * checking list contents and order, likes, DownloadManager requests, share intents and the Dexter
 * permission flow. setUp clears Dexter's static request holder and turns the network on. tearDown
 * clears the static grant flag and the files in the video folder, so no test sees another's state.
 * Most tests store videos, open the screen for a name extra, wait for the list through open, and
 * act on a row found through row. allowActions stores the permission flag up front; tests without
 * it go through answerPermissionRequest, which plays DexterActivity's part.
 */
package com.jalrerix.video

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.CursorWrapper
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.PlayerActivity
import com.jalrerix.video.mvvm.ui.VideosActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.DexterActivity
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * Job 14: the videos screen. Lists by category or by stream ("1" favourites, "2" new, "3" all),
 * likes, downloads through DownloadManager, shares a downloaded file (generic, WhatsApp, Facebook)
 * and asks for the permissions these need.
 */
@RunWith(RobolectricTestRunner::class)
class VideosScreenTest {
    /**
     * The category of most stored videos; it also appears in the expected subtitle and file names.
     */
    private val eid = "عيد"

    @Before
    fun setUp() {
        // Dexter holds one request at a time in a static; one left open by another test would refuse ours.
        Dexter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Screens.pinStorage()
        Screens.network(online = true)
    }

    @After
    fun tearDown() {
        // Set by the permission tests; as a static it would otherwise carry over into the next
        // test.
        Constants.IS_GRANT_PERMISSION = false
        // The ?. covers a folder that was never created; files a test wrote or downloaded are
        // removed so later rows don't show as downloaded.
        StorageUtil.VIDEO_DIRECTORY.listFiles()?.forEach { it.delete() }
    }

    @Test
    fun listsTheCategorysVideosAndATapOpensThePlayer() {
        // Video 3 is in another category and video 4 is inactive, so only videos 1 and 2 belong on
        // this screen; only video 1 has a thumbnail.
        store(video(1, "تكبيرات", eid, thumb = thumbnail()), video(2, "تهنئة", eid), video(3, "حالة حب", "حب"),
            video(4, "قديم", eid, active = 0))
        // With no size, open waits only for the subtitle, so the row lookups below do their own
        // waiting.
        val screen = open(eid)

        // The subtitle carries a space on each side of the text around the category name.
        assertEquals(" فيديوهات $eid ", screen.findViewById<Toolbar>(R.id.toolbar).subtitle)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.nodata).visibility)
        val playIcon = row(screen, 1).findViewById<View>(R.id.playIv)
        assertTrue("the play icon shows once the thumbnail is in", Screens.waitFor { playIcon.isShown })
        playIcon.performClick()

        val player = shadowOf(screen).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        // select is the tapped row's position in the list sent to the player: the list is 2 then
        // 1, so position 1 is video 1, the one with the thumbnail.
        assertEquals(1, player.getIntExtra("select", -1))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val played = player.getSerializableExtra("videos") as List<VideoEntity>
        assertEquals(listOf(2, 1), played.map { it.id })
    }

    @Test
    fun nameOneTwoAndThreeOpenTheFavouriteNewAndAllStreams() {
        // Video 4 is liked but inactive, so no stream includes it; video 3 is in another category,
        // yet the new and all streams still show it.
        store(video(1, "ج", eid, liked = true), video(2, "أ", eid), video(3, "ب", "حب"), video(4, "د", eid, liked = true, active = 0))
        // Favourites: liked and active. New: every active video by name, last first. All: by id, last first.
        val streams = mapOf(
            "1" to (" الفيديوهات المفضلة   " to listOf(1)),
            "2" to (" الفيديوهات الجديدة " to listOf(1, 3, 2)),
            "3" to ("كل الفيديوهات " to listOf(3, 2, 1)))
        for ((name, expected) in streams) {
            // Passing the expected size makes open wait for the whole list, not just the subtitle.
            val screen = open(name, expected.second.size)
            assertEquals(name, expected.first, screen.findViewById<Toolbar>(R.id.toolbar).subtitle)
            val player = playerStartedFromFirstRow(screen)
            @Suppress("UNCHECKED_CAST", "DEPRECATION") val played = player.getSerializableExtra("videos") as List<VideoEntity>
            assertEquals(name, expected.second, played.map { it.id })
            // Only the favourites tell the player their type, 3.
            assertEquals(name, if (name == "1") 3 else 0, player.getIntExtra("type", 0))
        }
    }

    @Test
    fun anEmptyListExplainsWhy() {
        store(video(1, "أ", eid))
        // With size 0, open can return as soon as the subtitle is set, even before the data
        // arrives, hence the waits that follow.
        val favourites = open("1", 0)
        val message = favourites.findViewById<TextView>(R.id.nodata)
        assertTrue(Screens.waitFor { message.text.startsWith("لا يوجد لديك فيديوهات مفضلة") })
        // When the message shows, the list itself is hidden.
        assertFalse(favourites.findViewById<View>(R.id.view_videostatus).isShown)

        val emptyCategory = open("حب", 0)
        val offline = emptyCategory.findViewById<TextView>(R.id.nodata)
        assertTrue(Screens.waitFor { offline.text.contains("قم بالتأكد من اتصالك بالأنترنت") })
        // The pull that the message asks for shows the videos stored since.
        store(video(3, "ب", "حب"))
        Screens.pull(emptyCategory)
        assertTrue(Screens.waitFor { emptyCategory.findViewById<RecyclerView>(R.id.view_videostatus).adapter?.itemCount == 1 })
        // The refresh indicator must be stopped once the reload has delivered.
        assertFalse(emptyCategory.findViewById<SwipeRefreshLayout>(R.id.container).isRefreshing)
    }

    @Test
    fun likeStoresTheFlagAndSwapsTheHeartBothWays() {
        store(video(1, "أ", eid))
        val like = row(open(eid), 0).findViewById<ImageView>(R.id.BtnLike)
        // createdFromResId names the resource the drawable came from, so the heart's state can be
        // compared by resource id.
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(like.drawable).createdFromResId)

        like.performClick()
        assertEquals(R.drawable.icon_favorite, shadowOf(like.drawable).createdFromResId)
        // The icon changes at once, while the database write lands later, hence the wait.
        assertTrue(Screens.waitFor { liked(1) })

        like.performClick()
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(like.drawable).createdFromResId)
        assertTrue(Screens.waitFor { !liked(1) })
    }

    @Test
    fun downloadQueuesTheVideoInDownloadsAndCancelRemovesIt() {
        allowActions()
        freeSpaceMb(500)
        store(video(7, "أ", eid))
        val screen = open(eid)
        row(screen, 0).findViewById<View>(R.id.BtnDownload).performClick()

        // Robolectric's DownloadManager shadow records every enqueued request, so requestCount
        // counts the queued downloads.
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(onlyRequest(screen))
        assertEquals(Uri.parse("https://media.example/videos/v7.mp4"), request.uri)
        assertEquals("${eid}_v7.mp4", request.title)
        // The file is named after the category and the URL's last segment, and it goes into a
        // subfolder of the public Downloads directory.
        assertTrue(request.destination.path!!.endsWith("/${Environment.DIRECTORY_DOWNLOADS}/فيديوهات حالات/${eid}_v7.mp4"))
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The progress dialog opens at 0% before any bytes arrive.
        assertEquals("0%", progress.findViewById<TextView>(R.id.progress_text).text)

        progress.findViewById<View>(R.id.BtnCancelDialog).performClick()
        // Cancelling removes the request from the download manager as well as closing the dialog.
        assertEquals(0, downloads.requestCount)
        assertFalse(progress.isShowing)
    }

    @Test
    @Config(shadows = [CompletingDownloads::class])
    fun shareOfAVideoNotYetDownloadedDownloadsItThenSendsItToWhatsApp() {
        allowActions()
        freeSpaceMb(500)
        store(video(7, "أ", eid))
        val screen = open(eid)
        row(screen, 0).findViewById<View>(R.id.BtnWhats).performClick()

        // Equal total and downloaded sizes make the queued download read as complete on the app's
        // next query.
        shadowOf(onlyRequest(screen)).apply { totalSize = 2048; bytesSoFar = 2048 }
        // Waits up to 5 s for the success toast, after which the share intent must have been
        // started.
        assertTrue(Screens.waitFor(5000) { ShadowToast.getTextOfLatestToast() == "تم تحميل الفيديو بنجاح" })
        val sent = shadowOf(screen).nextStartedActivity
        assertEquals("com.whatsapp", sent.`package`)
        // The file is sent as a FileProvider content URI, not as a file path.
        assertEquals(shareUri("${eid}_v7.mp4"), sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun aDownloadedVideoIsSharedAsItsFileGenericallyToWhatsAppAndToFacebook() {
        allowActions()
        // A file already in the video folder makes the row treat the video as downloaded and hide
        // its download button.
        downloaded("${eid}_v7.mp4")
        store(video(7, "أ", eid))
        val screen = open(eid)
        val row = row(screen, 0)
        assertEquals(View.GONE, row.findViewById<View>(R.id.BtnDownload).visibility)

        // A null target stands for the generic share, which sets no package.
        for ((button, target) in listOf(R.id.BtnShare to null, R.id.BtnWhats to "com.whatsapp", R.id.BtnFace to "com.facebook.katana")) {
            row.findViewById<View>(button).performClick()
            val sent = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertEquals("video/mp4", sent.type)
            assertEquals(target, sent.`package`)
            assertEquals(shareUri("${eid}_v7.mp4"), sent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        }
    }

    @Test
    fun sharingToAMissingWhatsAppOrFacebookSaysSo() {
        allowActions()
        downloaded("${eid}_v7.mp4")
        store(video(7, "أ", eid))
        val row = row(open(eid), 0)
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // so the targeted shares find no app.
        shadowOf(Screens.app).checkActivities(true)

        row.findViewById<View>(R.id.BtnWhats).performClick()
        assertEquals("عذرا، تطبيق واتساب غير مثبت", ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.BtnFace).performClick()
        assertEquals("عذرا، تطبيق فيس بوك غير مثبت", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadStopsWithAToastWhenStorageIsFullOrTheDeviceIsOffline() {
        allowActions()
        store(video(7, "أ", eid))
        val screen = open(eid)
        val download = row(screen, 0).findViewById<View>(R.id.BtnDownload)
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))

        // 9 MB is refused and 500 MB accepted, so the app's limit lies between them.
        freeSpaceMb(9)
        download.performClick()
        assertEquals("لا يوجد مساحة كافية للتخزين.", ShadowToast.getTextOfLatestToast())

        freeSpaceMb(500)
        Screens.network(online = false)
        download.performClick()
        // The storage check passes this time, so the offline check is what stops the download.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("لا بتوفر لديك اتصال بالانترنت"))
        // Neither attempt queued anything.
        assertEquals(0, downloads.requestCount)
    }

    @Test
    fun withPermissionsAlreadyGrantedTheFirstTapOnlySetsTheFlagAndTheNextDownloads() {
        freeSpaceMb(500)
        // Granted on the application before the screen opens, so the first tap finds both
        // permissions held.
        shadowOf(Screens.app).grantPermissions("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_VIDEO")
        store(video(7, "أ", eid))
        val screen = open(eid)
        val download = row(screen, 0).findViewById<View>(R.id.BtnDownload)
        val downloads = shadowOf(screen.getSystemService(DownloadManager::class.java))

        download.performClick()
        // The first tap queues nothing; it only stores the grant flag.
        assertEquals(0, downloads.requestCount)
        assertTrue(PreferencesManager(screen).getBoolean(Constants.KEY_GRANT_PERMISSION))

        download.performClick()
        assertEquals(1, downloads.requestCount)
        // Cancels the progress dialog so the queued request is removed.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.BtnCancelDialog).performClick()
    }

    @Test
    fun grantingTheRequestedPermissionsStoresTheFlag() {
        store(video(7, "أ", eid))
        val screen = open(eid)
        // Without the stored flag, the tap starts Dexter's request instead of sharing.
        row(screen, 0).findViewById<View>(R.id.BtnShare).performClick()

        val asked = answerPermissionRequest(screen, grant = true)
        // Compared as sets, since the order of the requested permissions isn't checked.
        assertEquals(setOf("android.permission.POST_NOTIFICATIONS", "android.permission.READ_MEDIA_VIDEO"), asked.toSet())
        assertTrue(PreferencesManager(screen).getBoolean(Constants.KEY_GRANT_PERMISSION))
        assertTrue(Constants.IS_GRANT_PERMISSION)
    }

    @Test
    fun aDenialExplainsAndAsksAgainAndASecondOneLeadsToTheAppSettings() {
        store(video(7, "أ", eid))
        val screen = open(eid)
        row(screen, 0).findViewById<View>(R.id.BtnDownload).performClick()

        // The first denial leaves the flag false and shows the rationale dialog.
        answerPermissionRequest(screen, grant = false)
        val rationale = ShadowDialog.getLatestDialog()
        assertEquals("طلب الموافقة على الصلاحيات", rationale.findViewById<TextView>(R.id.titledialog).text)
        assertFalse(PreferencesManager(screen).getBoolean(Constants.KEY_GRANT_PERMISSION, true))
        // OK on the rationale starts a second request, which the next call answers.
        rationale.findViewById<View>(R.id.BtnOkDialog).performClick()

        answerPermissionRequest(screen, grant = false)
        val instructions = ShadowDialog.getLatestDialog()
        assertEquals("الأذونات مطلوبة", instructions.findViewById<TextView>(R.id.titledialog).text)
        instructions.findViewById<View>(R.id.BtnOkDialog).performClick()
        // The second denial's dialog leads to this app's details page in the system settings.
        val settings = shadowOf(screen).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals(Uri.fromParts("package", screen.packageName, null), settings.data)
        assertFalse(Constants.IS_GRANT_PERMISSION)
    }

    /** DownloadManager as the system answers: the sizes also read as ints, as the app reads them. */
    @Implements(DownloadManager::class)
    class CompletingDownloads : ShadowDownloadManager() {
        /**
         * Wraps the shadow's cursor, so only the two size columns read differently.
         */
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            // The column indexes are looked up once per cursor.
            private val sizes = setOf(getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES),
                getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))

            override fun getInt(columnIndex: Int): Int =
                if (columnIndex in sizes) getLong(columnIndex).toInt() else super.getInt(columnIndex)
        }
    }

    /**
     * The media URL is built from the id, e.g. id 7 ends in v7.mp4, which the download tests match
     * in titles and file names.
     */
    private fun video(id: Int, name: String, category: String, liked: Boolean = false, active: Int = 1, thumb: String = "") =
        VideoEntity(id, name, "https://media.example/videos/v$id.mp4", thumb, category, liked, active)

    /**
     * runBlocking waits for the DAO insert to finish before the test goes on.
     */
    private fun store(vararg videos: VideoEntity) = Screens.db { runBlocking { it.videoDao().insert(videos.toList()) } }

    private fun liked(id: Int): Boolean = Screens.db { db ->
        db.openHelper.readableDatabase.query("SELECT isLiked FROM video_table WHERE id = $id").use { it.moveToFirst(); it.getInt(0) == 1 }
    }

    /** Opens the screen for the "name" extra and waits for its list (or its empty message). */
    private fun open(name: String, size: Int = -1): VideosActivity {
        val intent = Intent(Screens.context, VideosActivity::class.java).putExtra("name", name)
        val screen = Robolectric.buildActivity(VideosActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.view_videostatus)
        val subtitle = { screen.findViewById<Toolbar>(R.id.toolbar).subtitle }
        // A size below zero waits only for the subtitle; otherwise it also waits for the adapter
        // to hold exactly that many items.
        assertTrue(Screens.waitFor { subtitle() != null && (size < 0 || (list.adapter?.itemCount ?: 0) == size) })
        return screen
    }

    private fun row(screen: Activity, position: Int): View {
        val list = screen.findViewById<RecyclerView>(R.id.view_videostatus)
        // Waits until the RecyclerView has laid out a holder at the position before using it.
        assertTrue(Screens.waitFor { list.findViewHolderForAdapterPosition(position) != null })
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The intent the player is started with when the first row is tapped. */
    private fun playerStartedFromFirstRow(screen: Activity): Intent {
        row(screen, 0).findViewById<View>(R.id.container).performClick()
        return shadowOf(screen).nextStartedActivity
    }

    private fun onlyRequest(screen: Activity): DownloadManager.Request {
        val downloads = screen.getSystemService(DownloadManager::class.java)
        // Takes the id of the first row the query returns, so the test must have queued exactly
        // one download.
        val id = downloads.query(DownloadManager.Query()).use { it.moveToFirst(); it.getLong(it.getColumnIndex(DownloadManager.COLUMN_ID)) }
        return shadowOf(downloads).getRequest(id)
    }

    private fun allowActions() = PreferencesManager(Screens.context).saveBoolean(Constants.KEY_GRANT_PERMISSION, true)

    /**
     * Robolectric's StatFs shadow uses 4096-byte blocks, so 256 blocks make 1 MB; for example 9
     * gives 2304 blocks, or 9 MB free.
     */
    private fun freeSpaceMb(mb: Int) = ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), mb * 256, mb * 256, mb * 256)

    /**
     * Any content will do; only the file's presence in the video folder is read.
     */
    private fun downloaded(name: String) = File(StorageUtil.VIDEO_DIRECTORY, name).writeText("video")

    private fun shareUri(name: String): Uri =
        FileProvider.getUriForFile(Screens.context, Constants.AUTH_FILE_PROFIDOR, File(StorageUtil.VIDEO_DIRECTORY, name))

    private fun thumbnail(): String = File(Screens.context.cacheDir, "thumb.png").apply {
        // Writes the fixed bytes as thumb.png in the cache and returns its path for use as a
        // video's thumbnail.
        writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0))
    }.absolutePath

    /** Plays the system's part in Dexter's request: its screen opens, the user answers, it closes. */
    private fun answerPermissionRequest(from: Activity, grant: Boolean): List<String> {
        // DexterActivity is built from the intent the screen started, as the system would start
        // it.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val request = shadowOf(dexter.get()).lastRequestedPermission
        val asked = request.requestedPermissions
        // Granted on the application before the result is reported, so later permission checks
        // agree with the answer.
        if (grant) shadowOf(Screens.app).grantPermissions(*asked)
        val answer = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every requested permission receives the same answer.
        dexter.get().onRequestPermissionsResult(request.requestCode, asked, IntArray(asked.size) { answer })
        dexter.pause().stop().destroy()
        // Closing DexterActivity and idling the looper lets Dexter's listener callbacks, and any
        // dialog they open, run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle()
        return asked.toList()
    }

}
