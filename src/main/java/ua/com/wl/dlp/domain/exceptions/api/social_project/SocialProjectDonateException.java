/*
 * Turns a donation error code, carried as the exception message, into a localized string from
 * resources. Any other message, or a null one, falls back to the text that ApiException itself
 * gives.
 */
package ua.com.wl.dlp.domain.exceptions.api.social_project;

import android.content.Context;

import ua.com.wl.dlp.domain.exceptions.api.ApiException;
import ua.com.wl.yuvelircapital.R;

public final class SocialProjectDonateException extends ApiException {
    public SocialProjectDonateException(String message, Throwable cause) {
        super(message, cause);
    }

    @Override
    public String getLocalizedMessage(Context context) {
        String message = getMessage();
        if (message != null) {
            // The switch picks a case by hash code first. The equals check inside each case still
            // matters, because unequal strings can share a hash, and such a message must reach the
            // fallback through break.
            switch (message.hashCode()) {
                case -675295821:
                    if (message.equals("MESSAGE_PERMISSION_DENIED")) {
                        String string = context.getString(R.string.dlp_error_social_project_do_not_have_permission);
                        return string;
                    }
                    break;
                case 156166621:
                    if (message.equals("AMOUNT_MIN_VALUE")) {
                        String string2 = context.getString(R.string.dlp_error_social_project_min_value);
                        return string2;
                    }
                    break;
                case 662343920:
                    if (message.equals("AMOUNT_INVALID")) {
                        String string3 = context.getString(R.string.dlp_error_social_project_not_enough_money);
                        return string3;
                    }
                    break;
            }
        }
        // Reached for a null message and for every code not matched above.
        return super.getLocalizedMessage(context);
    }
}
