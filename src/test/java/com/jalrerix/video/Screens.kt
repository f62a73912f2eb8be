package com.jalrerix.video

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.jalrerix.video.application.ExoPlayerCaching
import com.jalrerix.video.core.internal.db.CoreDatabase
import androidx.core.content.FileProvider
import com.jalrerix.video.common.util.StorageUtil
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Test helpers: network state, waiting for the app's background work, and reading a screen. */
object Screens {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Online (Wi-Fi with internet) or offline, as NetworkUtils reads it. */
    fun network(online: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        if (online) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the main looper, letting background threads work, until done() or the timeout. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    val app: ExoPlayerCaching get() = RuntimeEnvironment.getApplication() as ExoPlayerCaching

    /** Runs a database read off the main thread, as Room requires. */
    fun <T> db(read: (CoreDatabase) -> T): T = Executors.newSingleThreadExecutor().submit<T> { read(app.coreDatabase) }.get()

    fun count(table: String): Int = db { it.openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use { c -> c.moveToFirst(); c.getInt(0) } }

    /**
     * StorageUtil fixes its folders from the external storage root of the first test that used it,
     * while Robolectric gives every test a new root, and FileProvider keeps the roots it first read.
     * Points this test's storage at StorageUtil's folders and lets FileProvider read them again.
     */
    fun pinStorage(): File {
        val public = StorageUtil.STATUS_SAVE_DIRECTORY.parentFile!!.parentFile!!
        var root = StorageUtil.VIDEO_DIRECTORY.parentFile!!.parentFile!!
        while (!public.startsWith(root)) root = root.parentFile!!
        ShadowEnvironment.setExternalStorageDirectory(root.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(public.toPath())
        StorageUtil.VIDEO_DIRECTORY.mkdirs()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return root
    }

    /** Moves the main looper's clock forward, running what falls due. */
    fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    fun <T : View> views(root: View, type: Class<T>): List<T> =
        if (root is ViewGroup) (0 until root.childCount).flatMap { views(root.getChildAt(it), type) } +
            listOfNotNull(root.takeIf { type.isInstance(it) }?.let(type::cast))
        else listOfNotNull(root.takeIf { type.isInstance(it) }?.let(type::cast))

    /** Item counts of the shown lists, by view id name. */
    fun lists(activity: Activity): Map<String, Int> =
        views(activity.window.decorView, RecyclerView::class.java).filter { it.isShown }
            .associate { activity.resources.getResourceEntryName(it.id) to (it.adapter?.itemCount ?: 0) }

    fun title(activity: Activity): String =
        (activity as? AppCompatActivity)?.supportActionBar?.title?.toString() ?: activity.title.toString()

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(root: View): List<String> =
        views(root, TextView::class.java).filter { it.isShown && it.text.isNotBlank() }
            .map { it.text.toString() }

    /** Draws the activity's window into target/screens/<name>.png. */
    fun png(activity: Activity, name: String): File {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * A finger pulling the page down by 600 px, as the user pulls to refresh. The layout then animates
     * its spinner into place and calls its refresh listener when the spinner view's animation ends.
     * Robolectric runs view animations without that end call (View.onAnimationEnd), so it is made here.
     */
    fun pull(activity: Activity) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.container)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 200f, y, 0)
            .also { layout.dispatchTouchEvent(it); it.recycle() }
        touch(MotionEvent.ACTION_DOWN, 100f)
        for (y in 120..700 step 20) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, 700f)
        assertTrue(layout.isRefreshing)
        advance(500)
        val spinner = (0 until layout.childCount).map(layout::getChildAt).single { it.javaClass.simpleName == "CircleImageView" }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }
}
