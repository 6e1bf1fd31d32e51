/*
 * Checks the personal-info dialog opened as a navigation destination. Fields load from the server
 * profile. Edits to name, gender and birth date are saved with the name split into parts. A
 * refused update sets an Error state, and an offline save shows the network error dialog. After
 * every outcome Save is enabled again.
 */
package ua.com.wl.presentation.screens.personal_info

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.afollestad.materialdialogs.list.getRecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ua.com.wl.presentation.state.UpdateState
import ua.com.wl.stubs.Device
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
class PersonalInfoDialogTest {
    /**
     * The dialog is found by type among the nav host's child fragments, and single() fails unless
     * exactly one is there.
     */
    private fun open(): PersonalInfoDialog {
        val activity = Device.start("personalInfoDialog")
        return (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<PersonalInfoDialog>().single()
    }

    private fun typeName(dialog: PersonalInfoDialog, name: String) {
        dialog.binding!!.nameEditText.setText(name)
        // Advances the main looper by 600 ms, so that name handling posted with a shorter delay
        // runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    }

    private fun save(dialog: PersonalInfoDialog) {
        dialog.binding!!.saveButton.performClick()
        Device.idle()
    }

    @Test
    fun editedFieldsAreSavedToTheServer() {
        val dialog = open()
        val binding = dialog.binding!!
        assertEquals("Olena Koval", binding.nameEditText.text.toString())
        assertEquals("Female", binding.genderText.text.toString())
        assertEquals("1990-05-17", binding.birthDateText.text.toString())
        assertEquals("olena@example.com", binding.emailEditText.text.toString())

        // A three-word name is saved as first, middle and last name.
        typeName(dialog, "Olena Petrivna Shevchenko")
        binding.genderText.performClick()
        Device.idle()
        // The first gender option is picked, and the server stores it as MALE.
        dialog.genderDialog!!.getRecyclerView().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        binding.birthDateText.performClick()
        Device.idle()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(1990, picker.datePicker.year)
        // DatePicker months count from 0, so 0 is the first month.
        picker.updateDate(1991, 0, 2)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Device.idle()
        assertEquals("1991-01-02", binding.birthDateText.text.toString())

        save(dialog)
        val profile = Device.server.data.getAsJsonObject("profile")
        assertEquals(
            listOf("Olena", "Petrivna", "Shevchenko", "MALE", "1991-01-02"),
            listOf("first_name", "middle_name", "last_name", "gender", "birth_date").map { profile[it].asString }
        )
        assertEquals(UpdateState.Success<Unit>(), dialog.viewModel!!.updateState.value)
        assertTrue(binding.saveButton.isEnabled)
    }

    @Test
    fun aRefusedUpdateSetsTheErrorAndEnablesSaveAgain() {
        val dialog = open()
        typeName(dialog, "")
        save(dialog)
        // An empty name is refused with FIRST_NAME_REQUIRED, and the stored first name stays
        // unchanged.
        assertEquals("FIRST_NAME_REQUIRED", (dialog.viewModel!!.updateState.value as UpdateState.Error).error.message)
        assertTrue(dialog.binding!!.saveButton.isEnabled)
        assertEquals("Olena", Device.server.data.getAsJsonObject("profile")["first_name"].asString)
    }

    @Test
    fun offlineSaveShowsTheNetworkErrorAndEnablesSaveAgain() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network set before opening, a save shows the error dialog and the update
        // state returns to Idle.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val dialog = open()
        save(dialog)
        assertTrue(dialog.errorDialog!!.isShowing)
        assertTrue(dialog.binding!!.saveButton.isEnabled)
        assertEquals(UpdateState.Idle, dialog.viewModel!!.updateState.value)
    }
}
