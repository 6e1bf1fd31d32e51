/*
 * Checks that SocialProjectDonateException picks its localized message from the server code: three
 * known codes each get their own string, and any other code, including an unknown one or null,
 * falls back to the default error text.
 */
package ua.com.wl.dlp.domain.exceptions

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ua.com.wl.dlp.domain.exceptions.api.social_project.SocialProjectDonateException
import ua.com.wl.yuvelircapital.R

@RunWith(RobolectricTestRunner::class)
class SocialProjectDonateExceptionTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun serverCodesMapToTheirTextsAndOthersToTheDefault() {
        val expected = mapOf(
            "MESSAGE_PERMISSION_DENIED" to R.string.dlp_error_social_project_do_not_have_permission,
            "AMOUNT_MIN_VALUE" to R.string.dlp_error_social_project_min_value,
            "AMOUNT_INVALID" to R.string.dlp_error_social_project_not_enough_money,
            "AMOUNT_TOO_LARGE" to R.string.dlp_error_default,
            null to R.string.dlp_error_default,
        )
        for ((code, text) in expected) {
            // The code is passed as the assertion message, so a failure names the entry that
            // broke.
            assertEquals(code, context.getString(text), SocialProjectDonateException(code, null).getLocalizedMessage(context))
        }
    }
}
