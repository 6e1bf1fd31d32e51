/*
 * Offers a single-choice list dialog and the gender choices to feed it, as GenderItem pairs of a
 * Gender and its localised label.
 */
package ua.com.wl.utils

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender
import ua.com.wl.yuvelircapital.R

object ListDialogs {
    /** A list with [index] checked (-1: none); picking an item closes it and calls [selection]. */
    fun showSingleChoice(
        context: Context,
        title: String,
        index: Int,
        items: List<CharSequence>,
        selection: (MaterialDialog, Int, CharSequence) -> Unit
    ): MaterialDialog = MaterialDialog(context).show {
        title(text = title)
        // The selection callback gets the dialog, the tapped index and that item's text; the index
        // follows the order of items, so with genderItems, index 1 is FEMALE.
        listItemsSingleChoice(items = items, initialSelection = index, waitForPositiveButton = false, selection = selection)
    }
}

data class GenderItem(val gender: Gender, val title: String)

/** The genders to pick from, in the order of Gender. */
fun genderItems(context: Context): List<GenderItem> = listOf(
    GenderItem(Gender.MALE, context.getString(R.string.profile_gender_male)),
    GenderItem(Gender.FEMALE, context.getString(R.string.profile_gender_female))
)
