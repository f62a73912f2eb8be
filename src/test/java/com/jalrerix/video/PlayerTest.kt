/*
 * Robolectric tests of PlayerActivity: its pager of videos, which page plays and from where, the
 * like button, downloads and sharing. open starts the activity, waits until the current page's
 * view holder exists and keeps the controller, so close can pause, stop and destroy it. MediaHost
 * serves the videos on a loopback port and counts the requests. Downloads go through
 * DownloadQueryShadow, which rebuilds Robolectric's download cursor with the size columns, and
 * tests write the finished file themselves. phone pins storage with plenty of free space and
 * clears the video folder and the permission flag, so each test starts with nothing downloaded and
 * no grant.
 */
package com.jalrerix.video

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.media3.common.PlaybackException
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalrerix.video.application.ExoPlayerCaching
import com.jalrerix.video.common.util.Constants
import com.jalrerix.video.common.util.StorageUtil
import com.jalrerix.video.core.internal.entity.VideoEntity
import com.jalrerix.video.global.PreferencesManager
import com.jalrerix.video.mvvm.ui.PlayerActivity
import com.jalrerix.video.mvvm.viewholder.ViewHolderPlayer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Job 16: the full-screen player. Pages of the passed "videos" list from "select", or of the new (type 1) and
 * favourite (type 2) videos from the database; the shown page plays, from the cache or from the downloaded file;
 * like and the download/share/WhatsApp/Facebook buttons.
 *
 * The videos come from a loopback stand-in for their media host (MediaHost, below); the phone's storage is pinned
 * where StorageUtil keeps its folders (Screens.pinStorage).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DownloadQueryShadow::class])
class PlayerTest {
    /**
     * Each test instance gets a host on a free loopback port, and video() builds its URLs under
     * it.
     */
    private val media = MediaHost()
    /**
     * Every opened controller is kept here so close can take it down.
     */
    private val screens = ArrayList<ActivityController<PlayerActivity>>()
    private val context: Context get() = Screens.context

    @Before
    fun phone() {
        // pinStorage returns the directory registered here, so free space is read from these
        // counts.
        ShadowStatFs.registerStats(Screens.pinStorage(), 1_000_000, 1_000_000, 1_000_000)   // about 3.9 GB free
        StorageUtil.VIDEO_DIRECTORY.deleteRecursively()
        // Reset so a test holds the grant only when it sets the flag itself.
        Constants.IS_GRANT_PERMISSION = false
    }

    @After
    fun close() {
        // Activities are taken down before the host is stopped, while their players may still be
        // reading from it.
        screens.forEach { it.pause().stop().destroy() }
        media.close()
        Constants.IS_GRANT_PERMISSION = false
        // Removes any files a test wrote or downloaded.
        StorageUtil.VIDEO_DIRECTORY.deleteRecursively()
    }

    @Test
    fun pagesThePassedVideosFromTheSelectedOneAndPlaysOnlyTheShownPageThroughTheCache() {
        Screens.network(online = true)
        val videos = arrayListOf(video(1, "a.mp4"), video(2, "b.mp4"), video(3, "c.mp4"))
        // select 1 opens the pager on the second video.
        val player = open(Intent().putExtra("videos", videos).putExtra("select", 1))

        assertEquals(3, pager(player).adapter!!.itemCount)
        assertEquals(1, pager(player).currentItem)
        val shown = page(player, 1).exoPlayer
        // Only the shown page is set to play when ready.
        assertTrue(shown.playWhenReady)
        assertEquals(videos[1].media_url, shown.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals(View.VISIBLE, page(player, 1).binding.BtnDownload.visibility)
        // The bytes come from the host through the CacheDataSource into the app's cache, under the media URL.
        assertTrue(play { videos[1].media_url in ExoPlayerCaching.getSimpleCache().keys })

        // false switches pages without smooth scrolling, so the new page is current at once.
        pager(player).setCurrentItem(2, false)
        assertTrue(Screens.waitFor { holder(player, 2) != null })
        // Leaving page 1 turns its player's playWhenReady off, so only one page plays.
        assertFalse(shown.playWhenReady)
        assertTrue(page(player, 2).exoPlayer.playWhenReady)
        assertEquals(videos[2].media_url, page(player, 2).exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun typeOnePagesTheActiveVideosAndTypeTwoTheLikedOnesFromTheDatabase() {
        val liked = video(1, "a.mp4", liked = true)
        val other = video(2, "b.mp4")
        // Liked but with active 0, so it must appear in neither list.
        val likedButInactive = video(3, "c.mp4", liked = true, active = 0)
        runBlocking { Screens.app.videosRepository.insert(listOf(liked, other, likedButInactive)) }

        val favourites = open(Intent().putExtra("type", 2))
        // Type 2 lists only videos that are both liked and active.
        assertEquals(listOf(liked.media_url), urls(favourites))

        val new = open(Intent().putExtra("type", 1))
        // Type 1 lists active videos whether or not they are liked; the comparison uses sets, so
        // the order is not checked.
        assertEquals(setOf(liked.media_url, other.media_url), urls(new).toSet())
        // With no select extra the pager starts at page 0.
        assertEquals(0, pager(new).currentItem)
    }

    @Test
    fun aDownloadedVideoPlaysFromItsFileAndItsButtonsSendThatFile() {
        // With the grant already stored, the buttons act on the file straight away.
        Constants.IS_GRANT_PERMISSION = true
        val video = video(1, "b.mp4", category = "funny")
        // StorageUtil's naming: <category>_<last segment of the media URL> in the download folder.
        val file = File(StorageUtil.APP_DIR, "funny_b.mp4").apply { parentFile!!.mkdirs(); writeBytes(MediaHost.WAV) }
        val player = open(Intent().putExtra("videos", arrayListOf(video)))

        val page = page(player, 0)
        // A stored file hides the download button.
        assertEquals(View.GONE, page.binding.BtnDownload.visibility)
        // The media item's uri is the file path, not the media URL.
        assertEquals(file.path, page.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        // It reads the file (its audio track is found) without asking the host.
        assertTrue(play { !page.exoPlayer.currentTracks.isEmpty })
        assertNull(page.exoPlayer.playerError)
        // No requests reached the host, so only the file was read.
        assertEquals(0, media.requests.get())

        page.binding.BtnShare.performClick()
        // A plain share sets no package, while the other two buttons target fixed package names.
        assertSends(file, null, shadowOf(player).nextStartedActivity)
        page.binding.BtnWhats.performClick()
        assertSends(file, "com.whatsapp", shadowOf(player).nextStartedActivity)
        page.binding.BtnFace.performClick()
        assertSends(file, "com.facebook.katana", shadowOf(player).nextStartedActivity)
    }

    @Test
    fun likeStoresTheFlagAndSwapsTheIcon() {
        val video = video(1, "a.mp4")
        runBlocking { Screens.app.videosRepository.insert(listOf(video)) }
        val like = page(open(Intent().putExtra("videos", arrayListOf(video))), 0).binding.BtnLike
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(like.drawable).createdFromResId)

        like.performClick()
        assertTrue(Screens.waitFor { Screens.db { it.videoDao().getVideosFav() }.map { it.id } == listOf(1) })
        assertEquals(R.drawable.icon_favorite, shadowOf(like.drawable).createdFromResId)

        like.performClick()
        assertTrue(Screens.waitFor { Screens.db { it.videoDao().getVideosFav() }.isEmpty() })
        assertEquals(R.drawable.baseline_favorite_border_24, shadowOf(like.drawable).createdFromResId)
    }

    @Test
    fun whatsAppOnAVideoNotYetStoredDownloadsItThenSendsTheFile() {
        Screens.network(online = true)
        Constants.IS_GRANT_PERMISSION = true
        val video = video(1, "b.mp4", category = "funny")
        val player = open(Intent().putExtra("videos", arrayListOf(video)))

        page(player, 0).binding.BtnWhats.performClick()
        // single() fails unless exactly one request was queued.
        val request = downloads().single()
        assertEquals(video.media_url, request.uri.toString())
        assertEquals("funny_b.mp4", request.title.toString())
        assertTrue(request.destination.path!!.endsWith("/Download/فيديوهات حالات/funny_b.mp4"))
        val progress = ShadowDialog.getLatestDialog()
        assertTrue(progress.isShowing)
        // The progress dialog starts at 0%, and nothing is sent until the download ends.
        assertEquals("0%", progress.findViewById<TextView>(R.id.progress_text).text.toString())
        assertNull(shadowOf(player).nextStartedActivity)

        // The download manager writes the file and reports it complete.
        val file = File(StorageUtil.VIDEO_DIRECTORY, "funny_b.mp4").apply { parentFile!!.mkdirs(); writeBytes(MediaHost.WAV) }
        // Equal total and downloaded sizes, read back through DownloadQueryShadow, put the
        // progress at 100%, which the test expects to close the dialog.
        request.totalSize = MediaHost.WAV.size.toLong()
        request.bytesSoFar = MediaHost.WAV.size.toLong()
        assertTrue(Screens.waitFor { !progress.isShowing })
        assertEquals("تم تحميل الفيديو بنجاح", ShadowToast.getTextOfLatestToast())
        // After the toast the file goes to the same package the button targets.
        assertSends(file, "com.whatsapp", shadowOf(player).nextStartedActivity)
    }

    @Test
    fun downloadNeedsTheStorageGrantTheInternetAndTenMegabytesFreeAndCanBeCancelled() {
        val page = page(open(Intent().putExtra("videos", arrayListOf(video(1, "b.mp4")))), 0)
        // Without the stored grant the tap asks for the permissions (granted here) and downloads nothing yet.
        shadowOf(Screens.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO)
        page.binding.BtnDownload.performClick()
        // waitFor polls until the grant result has set the flag.
        assertTrue(Screens.waitFor { Constants.IS_GRANT_PERMISSION })
        assertTrue(PreferencesManager(context).getBoolean(Constants.KEY_GRANT_PERMISSION))
        // The tap that obtained the grant did not queue a download.
        assertTrue(downloads().isEmpty())

        Screens.network(online = false)
        page.binding.BtnDownload.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().contains("لا بتوفر لديك اتصال بالانترنت"))
        Screens.network(online = true)
        // 2000 blocks of 4096 bytes is 8,192,000 bytes, below the 10,485,760 of 10 MB, so the tap
        // is refused with a toast.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 2000, 2000)   // about 8 MB free
        page.binding.BtnDownload.performClick()
        assertEquals("لا يمكن تحميل الفيديو ... لا بتوفر لديك مساحة كافية", ShadowToast.getTextOfLatestToast())
        assertTrue(downloads().isEmpty())

        // Plenty of space again, so the next tap queues a download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000)
        page.binding.BtnDownload.performClick()
        assertEquals(1, downloads().size)
        val progress = ShadowDialog.getLatestDialog()
        // Cancel closes the dialog and also removes the queued request.
        progress.findViewById<View>(R.id.BtnCancelDialog).performClick()
        assertFalse(progress.isShowing)
        assertTrue(downloads().isEmpty())

        // A download that fails closes its dialog with the error toast.
        page.binding.BtnDownload.performClick()
        val failing = ShadowDialog.getLatestDialog()
        // Only the request's status changes; the test expects the dialog's progress checks to
        // notice it.
        downloads().single().status = DownloadManager.STATUS_FAILED
        assertTrue(Screens.waitFor { !failing.isShowing })
        assertEquals("حدث خطاء في التحميل اعد المحاولة لاحقا\u064e", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sharingToAnAppThatIsNotInstalledSaysSo() {
        Constants.IS_GRANT_PERMISSION = true
        // Named cat_b.mp4 to match video()'s default category, so the buttons share the file
        // straight away.
        File(StorageUtil.APP_DIR, "cat_b.mp4").apply { parentFile!!.mkdirs(); writeBytes(MediaHost.WAV) }
        val player = open(Intent().putExtra("videos", arrayListOf(video(1, "b.mp4"))))
        // With activity checking on, startActivity throws ActivityNotFoundException for an intent
        // no installed activity handles, which is the case these toasts cover.
        shadowOf(Screens.app).checkActivities(true)

        page(player, 0).binding.BtnWhats.performClick()
        assertEquals("عذرا، تطبيق واتساب غير مثبت", ShadowToast.getTextOfLatestToast())
        page(player, 0).binding.BtnFace.performClick()
        assertEquals("عذرا، تطبيق فيس بوك غير مثبت", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnreachableHostShowsTheNoConnectionImage() {
        Screens.network(online = true)
        // Starting a host and closing it leaves a loopback URL with no listener, so the connection
        // is refused.
        val closed = MediaHost().apply { close() }.url
        val page = page(open(Intent().putExtra("videos", arrayListOf(video(1, "a.mp4", url = closed + "a.mp4")))), 0)

        assertTrue(play { page.binding.imgnoInternet.visibility == View.VISIBLE })
        // The refused connection reaches the player as this error code.
        assertEquals(PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED, page.exoPlayer.playerError!!.errorCode)
        // The player view is hidden while the error image shows.
        assertEquals(View.GONE, page.binding.playerView.visibility)
    }

    @Test
    fun aStoredFileThatCannotBePlayedShowsTheErrorImageAndItsRowPlaysTheNextVideoItIsGiven() {
        // Text saved under an .mp4 name, which the extractors cannot read.
        File(StorageUtil.APP_DIR, "cat_bad.mp4").apply { parentFile!!.mkdirs(); writeText("not a video") }
        // Six videos, so paging far enough lets the pager reuse page 0's holder for a later video.
        val videos = listOf(video(1, "bad.mp4")) + (2..6).map { video(it, "v$it.mp4") }
        val player = open(Intent().putExtra("videos", ArrayList(videos)))
        val row = page(player, 0)
        // The player fails on the file, tries it once more, then shows the error image.
        assertTrue(play { row.binding.imgnoInternet.visibility == View.VISIBLE })
        assertEquals(View.GONE, row.binding.playerView.visibility)

        // Paged on, the row is used for another video: it shows the player again, and its old player is released.
        val failed = row.exoPlayer
        // Paging one step at a time up to 5, waiting for each holder, moves page 0 far enough away
        // that its holder is bound again.
        for (position in 1..5) {
            pager(player).setCurrentItem(position, false)
            assertTrue(Screens.waitFor { holder(player, position) != null })
        }
        // !== checks identity, so the row must hold a new player instance.
        assertTrue(row.exoPlayer !== failed)
        assertTrue(failed.isReleased)
        assertEquals(View.VISIBLE, row.binding.playerView.visibility)
        assertEquals(View.GONE, row.binding.imgnoInternet.visibility)
    }

    @Test
    fun leavingTheScreenPausesItsPlayerAndComingBackPlaysTheShownPageAgain() {
        val controller = Robolectric.buildActivity(PlayerActivity::class.java,
            Intent(context, PlayerActivity::class.java).putExtra("videos", arrayListOf(video(1, "a.mp4"), video(2, "b.mp4"))).putExtra("select", 1)).setup()
        screens += controller
        // Waits for the selected page's holder, which exists only after the pager has laid out.
        assertTrue(Screens.waitFor { holder(controller.get(), 1) != null })
        val shown = page(controller.get(), 1).exoPlayer

        // Pausing the activity stops the shown player, and resuming sets it playing again.
        controller.pause()
        assertFalse(shown.playWhenReady)
        controller.resume()
        assertTrue(shown.playWhenReady)
    }

    // ---- helpers

    private fun open(intent: Intent): PlayerActivity {
        // setClass gives the intent its component while keeping the extras the test put in.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent.setClass(context, PlayerActivity::class.java)).setup()
        screens += controller
        // The pager binds its pages after layout, so open waits for the current page's holder
        // before returning.
        assertTrue(Screens.waitFor { holder(controller.get(), pager(controller.get()).currentItem) != null })
        return controller.get()
    }

    private fun pager(player: PlayerActivity): ViewPager2 = player.findViewById(R.id.viewPager)

    /**
     * ViewPager2's first child is its inner RecyclerView; a position that is not laid out gives
     * null.
     */
    private fun holder(player: PlayerActivity, position: Int) =
        (pager(player).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position) as ViewHolderPlayer.MyViewHolder?

    private fun page(player: PlayerActivity, position: Int): ViewHolderPlayer.MyViewHolder = holder(player, position)!!

    /** The media URLs of the pages, as the pager's adapter holds them. */
    private fun urls(player: PlayerActivity): List<String> = (pager(player).adapter as ViewHolderPlayer).videoUrls.map { it.media_url }

    /** Lets the players work: their threads run on the looper clock, which moves only when the test moves it. */
    private fun play(done: () -> Boolean): Boolean = Screens.waitFor { Screens.advance(100); done() }

    private fun downloads(): List<ShadowDownloadManager.ShadowRequest> {
        val manager = context.getSystemService(DownloadManager::class.java)
        // Reads ids until moveToNext returns false, and use closes the cursor.
        val ids = manager.query(DownloadManager.Query()).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)) else null }.toList()
        }
        // The inner shadowOf fetches the request by id, and the outer one wraps it as a
        // ShadowRequest whose fields tests can set.
        return ids.map { shadowOf(shadowOf(manager).getRequest(it)) }
    }

    /** A share of the video file: ACTION_SEND of video/mp4 with the file's FileProvider Uri. */
    private fun assertSends(file: File, toPackage: String?, sent: Intent?) {
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("video/mp4", sent.type)
        assertEquals(toPackage, sent.`package`)
        @Suppress("DEPRECATION") val stream = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The expected Uri is built from the same authority and file, so this checks exactly which
        // file is shared.
        assertEquals(FileProvider.getUriForFile(context, Constants.AUTH_FILE_PROFIDOR, file), stream)
    }

    /**
     * Unless url is given, the media URL is MediaHost's base URL plus file, so requests reach this
     * test's host.
     */
    private fun video(id: Int, file: String, category: String = "cat", liked: Boolean = false, active: Int = 1, url: String? = null) =
        VideoEntity(id, "video $id", url ?: (media.url + file), "", category, liked, active)
}

/**
 * DownloadManager as the system answers queries: the app reads the sizes with Cursor.getInt, which Robolectric's
 * download cursor answers only for the status column, so its rows are copied into a MatrixCursor.
 */
@Implements(DownloadManager::class)
class DownloadQueryShadow : ShadowDownloadManager() {
    @Implementation
    override fun query(query: DownloadManager.Query): Cursor {
        // The columns kept, in order: id, status, title, total size and bytes so far.
        val columns = arrayOf(DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_TITLE,
            DownloadManager.COLUMN_TOTAL_SIZE_BYTES, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
        val rows = MatrixCursor(columns)
        // Each value is copied with the getter of its column's type, so later getInt or getLong
        // reads on the MatrixCursor return the stored numbers; use closes the source cursor.
        super.query(query).use { c ->
            while (c.moveToNext()) rows.addRow(arrayOf(c.getLong(c.getColumnIndex(columns[0])), c.getInt(c.getColumnIndex(columns[1])),
                c.getString(c.getColumnIndex(columns[2])), c.getLong(c.getColumnIndex(columns[3])), c.getLong(c.getColumnIndex(columns[4]))))
        }
        return rows
    }
}


/**
 * A loopback stand-in for the videos' media host: every path answers one second of silent WAV (a format the
 * player's extractors read), and it counts the requests.
 */
private class MediaHost : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
     */
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    /**
     * Atomic because the handler runs on the server's thread while tests read the count on their
     * own.
     */
    val requests = java.util.concurrent.atomic.AtomicInteger()
    /**
     * Built from the bound address, so it carries the chosen port and still answers after close,
     * which the unreachable-host test relies on.
     */
    val url: String get() = "http://${http.address.hostString}:${http.address.port}/videos/"

    init {
        // Every path under /videos/ gets the same bytes, whatever file name was asked for.
        http.createContext("/videos/") { exchange ->
            requests.incrementAndGet()
            exchange.responseHeaders.set("Content-Type", "audio/wav")
            // The length is sent up front, so the response is exactly WAV.size bytes long.
            exchange.sendResponseHeaders(200, WAV.size.toLong())
            exchange.responseBody.use { it.write(WAV) }
        }
        http.start()
    }

    /**
     * stop(0) shuts the server down without waiting for exchanges still open.
     */
    override fun close() = http.stop(0)

    companion object {
        /** 8 kHz, mono, 16-bit PCM silence. */
        val WAV: ByteArray = java.nio.ByteBuffer.allocate(44 + 16000).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + 16000); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(8000); putInt(16000); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(16000)
        }.array()
    }
}
