/*
 * Reads the installed version name once, at construction.
 */
package ua.com.wl.data.properties

import android.content.Context

/** What the build says about the installed app. */
class AppBuildConfig(context: Context) {
    /**
     * A null versionName becomes an empty string.
     */
    val versionName: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
