/*
 * A shop's id, name and opening hours, read by Gson and stored by Room.
 */
package ua.com.wl.dlp.data.db.entities.shop;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.google.gson.annotations.SerializedName;

/** A shop with its opening hours ("HH:mm"), as the API sends it and the database keeps it. */
@Entity(tableName = "shops")
public class ShopInfo {
    /**
     * The API id is the key, so inserting the same id again replaces the row under ShopDao's
     * REPLACE.
     */
    @PrimaryKey @SerializedName("id") public int id;
    @Nullable @SerializedName("name") public String name;
    @Nullable @SerializedName("opens_at") @ColumnInfo(name = "opens_at") public String opensAt;
    @Nullable @SerializedName("closes_at") @ColumnInfo(name = "closes_at") public String closesAt;
}
