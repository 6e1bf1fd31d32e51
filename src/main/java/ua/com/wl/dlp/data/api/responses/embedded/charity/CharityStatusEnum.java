/*
 * Lists the three charity statuses; Gson maps the JSON string of each name to its constant, and
 * getValue returns that same name.
 */
package ua.com.wl.dlp.data.api.responses.embedded.charity;

import com.google.gson.annotations.SerializedName;

public enum CharityStatusEnum {
    @SerializedName("ACTIVE")
    ACTIVE("ACTIVE"),

    @SerializedName("FINISHED")
    FINISHED("FINISHED"),

    @SerializedName("FINISHED_MANUALLY")
    FINISHED_MANUALLY("FINISHED_MANUALLY");

    private final String value;

    CharityStatusEnum(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
