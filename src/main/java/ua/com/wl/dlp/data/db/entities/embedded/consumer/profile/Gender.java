/*
 * Profile gender, matched by constant name.
 */
package ua.com.wl.dlp.data.db.entities.embedded.consumer.profile;

public enum Gender {
    MALE, FEMALE
}
