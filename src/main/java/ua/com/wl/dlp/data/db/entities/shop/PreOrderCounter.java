/*
 * One counter per shop and offer pair, holding a count and an optional weight.
 */
package ua.com.wl.dlp.data.db.entities.shop;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

/** How many of an offer the consumer's pre-order at a shop holds. */
@Entity(tableName = "pre_order_counters", primaryKeys = {"shop_id", "offer_id"})
public class PreOrderCounter {
    // shop_id and offer_id together form the key, so each pair has at most one row.
    @ColumnInfo(name = "shop_id") public int shopId;
    @ColumnInfo(name = "offer_id") public int offerId;
    public int count;
    @Nullable public Float weight;

    public PreOrderCounter(int shopId, int offerId, int count, @Nullable Float weight) {
        this.shopId = shopId;
        this.offerId = offerId;
        this.count = count;
        this.weight = weight;
    }
}
