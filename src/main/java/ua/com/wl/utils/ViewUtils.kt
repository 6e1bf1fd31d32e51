/*
 * Small view helpers: tinting Lottie layers, opening a URL in another app, and reaching and
 * adjusting the RecyclerView that a ViewPager2 keeps as its first child.
 */
package ua.com.wl.utils

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath

/** Paints the layers of [view] that [keyPath] matches in [colorRes]. */
fun tintLottie(view: LottieAnimationView, colorRes: Int, keyPath: KeyPath, context: Context) {
    val filter = PorterDuffColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_ATOP)
    // The same filter object is returned for every frame, and SRC_ATOP keeps each layer's alpha
    // while replacing its colour.
    view.addValueCallback(keyPath, LottieProperty.COLOR_FILTER) { filter }
}

/** Opens [url] in whatever app shows it. */
fun openUrl(context: Context, url: String) {
    // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context; when no app can handle
    // the URL, startActivity throws ActivityNotFoundException.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The list inside a ViewPager2 that holds its pages. */
fun pagerRecyclerView(viewPager: ViewPager2): RecyclerView = viewPager.getChildAt(0) as RecyclerView

/** Pages scroll without the over-scroll glow at their ends. */
fun configurePagerView(recyclerView: RecyclerView) {
    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
}
