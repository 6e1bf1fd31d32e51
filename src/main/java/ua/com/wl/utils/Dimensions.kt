package ua.com.wl.utils

import android.content.res.Resources

/** Converts density-independent pixels to pixels of this device's screen. */
fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
