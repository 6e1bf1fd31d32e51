package ua.com.wl.dlp.data.api.responses.embedded.charity;

import json.ApiValue;

public enum CharityStatusEnum {
    @ApiValue("ACTIVE")
    ACTIVE("ACTIVE"),

    @ApiValue("FINISHED")
    FINISHED("FINISHED"),

    @ApiValue("FINISHED_MANUALLY")
    FINISHED_MANUALLY("FINISHED_MANUALLY");

    private final String value;

    CharityStatusEnum(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
