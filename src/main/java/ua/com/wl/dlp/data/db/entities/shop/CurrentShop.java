/*
 * Single-row table naming the current shop; only shopId varies.
 */
package ua.com.wl.dlp.data.db.entities.shop;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** The one row that names the shop the consumer is in. */
@Entity(tableName = "current_shop")
public class CurrentShop {
    /**
     * Every instance gets id 1, so writing one replaces the stored row.
     */
    @PrimaryKey public int id = 1;
    @ColumnInfo(name = "shop_id") public int shopId;

    public CurrentShop(int shopId) {
        this.shopId = shopId;
    }
}
