/*
 * A consumer profile that Gson reads from the API and Room stores under the same fields. fullName
 * joins the name parts that are present.
 */
package ua.com.wl.dlp.data.db.entities.consumer.profile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;
import ua.com.wl.dlp.data.db.entities.embedded.consumer.profile.Gender;

/** The signed-in consumer's profile, as the API sends it and the database keeps it. */
@Entity(tableName = "user_profile")
public class UserProfile {
    /**
     * The API id is the primary key, so inserting a profile with the same id replaces the stored
     * one under REPLACE.
     */
    @PrimaryKey @SerializedName("id") public int id;
    @Nullable @SerializedName("first_name") @ColumnInfo(name = "first_name") public String firstName;
    @Nullable @SerializedName("middle_name") @ColumnInfo(name = "middle_name") public String middleName;
    @Nullable @SerializedName("last_name") @ColumnInfo(name = "last_name") public String lastName;
    @Nullable @SerializedName("email") public String email;
    @Nullable @SerializedName("gender") public Gender gender;
    @Nullable @SerializedName("birth_date") @ColumnInfo(name = "birth_date") public String birthDate;
    /**
     * Boxed types let the city and the threshold be null, unlike id.
     */
    @Nullable @SerializedName("city_id") @ColumnInfo(name = "city_id") public Integer cityId;
    @Nullable @SerializedName("participation_threshold") @ColumnInfo(name = "participation_threshold") public Long participationThreshold;

    /** First, middle and last name, those that are set, separated by spaces. */
    @NonNull
    public String fullName() {
        // Skips null or empty parts and puts one space only between kept ones. "A", null, "C"
        // gives "A C", and all parts missing gives an empty string.
        StringBuilder name = new StringBuilder();
        for (String part : new String[]{firstName, middleName, lastName}) {
            if (part == null || part.isEmpty()) continue;
            if (name.length() > 0) name.append(' ');
            name.append(part);
        }
        return name.toString();
    }
}
