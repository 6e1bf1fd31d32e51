/*
 * Shows a warning dialog when the home fragment's view model yields a shop whose schedule converts
 * to a Warning. It fetches the shop, maps it with toWorkSchedule, asks the fragment's
 * warn-schedule data store whether to warn, and records the warning on a background dispatcher. It
 * then builds the dialog text from string resources and the schedule's describe text. The scope
 * argument is not used.
 */
package ua.com.wl.presentation.screens.home

import android.content.Context

import ua.com.wl.dlp.data.db.entities.shop.ShopInfo
import ua.com.wl.domain.models.shop.ShopWorkSchedule
import ua.com.wl.domain.models.shop.toWorkSchedule
import ua.com.wl.utils.AppDispatchers
import ua.com.wl.utils.showInfoDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import ua.com.wl.yuvelircapital.R

class CheckShopWorkSchedule(private val fragment: HomeFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val homeFragmentVM: HomeFragmentVM? = fragment.viewModel
        val shop: ShopInfo? = homeFragmentVM?.fetchShop()
        val mayBeShopWorkSchedule: ShopWorkSchedule? = shop?.toWorkSchedule()
        // This returns when there is no view model, no shop, or a schedule other than Warning. The
        // smart cast after this check lets describe be called below.
        if (shop == null || mayBeShopWorkSchedule !is ShopWorkSchedule.Warning) return
        // The data store decides whether the warning is shown for this shop and records that it was
        if (!fragment.warnScheduleDataStore.shouldWarn(shop.id)) return
        // Only this write leaves the caller's context. The dialog work below resumes on the
        // original dispatcher.
        withContext(AppDispatchers.background) { fragment.warnScheduleDataStore.setWarned(shop.id) }
        // Any earlier dialog is cancelled before its reference is replaced, so it cannot stay on
        // screen unreferenced.
        fragment.workScheduleDialog?.cancel()
        val context: Context = fragment.requireContext()
        val title: String = fragment.getString(R.string.work_schedule_warning)
        val message: String = fragment.getString(
            R.string.work_schedule_message,
            mayBeShopWorkSchedule.describe(fragment.requireContext())
        )
        val dismissButtonText: String = fragment.getString(R.string.action_close)
        // The dialog cannot be cancelled and has no close button. It is stored so a later run can
        // cancel it.
        fragment.workScheduleDialog = context.showInfoDialog(
            title = title,
            message = message,
            cancelable = false,
            closeButton = false,
            dismissButtonText = dismissButtonText
        )
    }
}
