package ua.com.wl.stubs

import android.os.Bundle
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start on this machine (see README): the stand-in server and, under Robolectric, the
 * stand-in device. -Dstart.destination names a destination id to open, -Dstart.args its Int
 * arguments as key=value,key=value.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun show() {
        val destination = System.getProperty("start.destination")?.takeIf { it.isNotBlank() }
        val arguments = Bundle().apply {
            System.getProperty("start.args").orEmpty().split(',').filter { '=' in it }.forEach {
                val (key, value) = it.split('=', limit = 2)
                putInt(key.trim(), value.trim().toInt())
            }
        }
        val activity = Device.start(destination, arguments)
        val screen = activity.navController.currentDestination
        val file = File("target/screenshots/${destination ?: "start"}.png")
        Device.screenshot(activity, file)
        println("=== Screen: ${screen?.label} (${screen?.id?.let { activity.resources.getResourceEntryName(it) }})")
        Device.screenText(activity).forEach { println("    $it") }
        println("=== Screenshot: ${file.path}")
    }
}
