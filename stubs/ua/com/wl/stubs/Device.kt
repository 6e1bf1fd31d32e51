package ua.com.wl.stubs

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.DefaultTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.google.gson.JsonObject
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import okhttp3.OkHttpClient
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.presentation.App
import ua.com.wl.presentation.screens.main.MainActivity

/**
 * Stand-in for the device: launches the app's MainActivity under Robolectric against the
 * stand-in server, and reads back what the screen shows.
 */
object Device {
    val server: StandInServer by lazy { StandInServer(port = 0).start() }

    /**
     * Starts the app on fresh server data, changed first by [data]; given a destination id's name,
     * navigates there.
     */
    fun start(destination: String? = null, arguments: Bundle? = null, intent: Intent? = null, data: JsonObject.() -> Unit = {}): MainActivity {
        server.reset()
        ArchTaskExecutor.getInstance().setDelegate(DiskIo)
        server.data.data()
        System.setProperty("app.api_base_url", server.baseUrl)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        destination?.let {
            activity.navController.navigate(activity.resources.getIdentifier(it, "id", activity.packageName), arguments)
            idle()
        }
        return activity
    }

    fun app(): App = RuntimeEnvironment.getApplication() as App

    /**
     * Lets the main thread run what is posted to it until it, the app's HTTP calls, its background
     * coroutines and Room's queries have been quiet for a while (ten seconds at most).
     */
    fun idle() {
        val calls = (app().container.retrofit.callFactory() as OkHttpClient).dispatcher()
        var quietRounds = 0
        repeat(500) {
            val looper = shadowOf(Looper.getMainLooper())
            looper.idle()
            val quiet = looper.isIdle && calls.runningCallsCount() == 0 && DiskIo.pending.get() == 0 && !coroutinesBusy()
            quietRounds = if (quiet) quietRounds + 1 else 0
            if (quietRounds == 5) return
            Thread.sleep(20)
        }
    }

    /**
     * Whether the scheduler behind Dispatchers.Default and Dispatchers.IO, by its own report, has a
     * task queued or a worker running one.
     */
    private fun coroutinesBusy() =
        Regex("(CPU|blocking|queue size) = [1-9]").containsMatchIn((Dispatchers.Default as ExecutorCoroutineDispatcher).executor.toString())

    /** Room's query executor (ArchTaskExecutor's disk I/O), counting its tasks until they end. */
    private object DiskIo : TaskExecutor() {
        private val default = DefaultTaskExecutor()
        val pending = AtomicInteger()

        override fun executeOnDiskIO(runnable: Runnable) {
            pending.incrementAndGet()
            default.executeOnDiskIO {
                try {
                    runnable.run()
                } finally {
                    pending.decrementAndGet()
                }
            }
        }

        override fun postToMainThread(runnable: Runnable) = default.postToMainThread(runnable)

        override fun isMainThread() = default.isMainThread
    }

    /** The dialog shown over the activity, if any. */
    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The toolbar's title, when shown, then the texts of the visible views, and of a dialog over them. */
    fun screenText(activity: MainActivity): List<String> {
        val texts = mutableListOf<String>()
        if (activity.toolbar.visibility == View.VISIBLE) texts += "[toolbar] ${activity.toolbar.title ?: ""}"
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE || view === activity.toolbar) return
            if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
            if (view is TextView && view.text.isBlank() && !view.hint.isNullOrBlank()) texts += "(${view.hint})"
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.findViewById<View>(android.R.id.content)!!)
        dialog()?.window?.decorView?.let {
            texts += "[dialog]"
            walk(it)
        }
        return texts
    }

    /** Draws the activity, and a dialog shown over it in the middle. */
    fun screenshot(activity: MainActivity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        dialog()?.window?.decorView?.let {
            canvas.drawColor(0x66000000)
            canvas.translate((view.width - it.width) / 2f, (view.height - it.height) / 2f)
            it.draw(canvas)
        }
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
