/*
 * Stores shops and which one is current. It reads them either once or as Flows that emit again
 * after the tables change.
 */
package ua.com.wl.dlp.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import kotlinx.coroutines.flow.Flow;
import ua.com.wl.dlp.data.db.entities.shop.CurrentShop;
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo;

@Dao
public interface ShopDao {
    /**
     * current_shop has at most one row, so the join yields one shop or none; none emits null.
     */
    @Query("SELECT shops.* FROM shops JOIN current_shop ON shops.id = current_shop.shop_id")
    Flow<ShopInfo> observeCurrentShop();

    @Query("SELECT shops.* FROM shops JOIN current_shop ON shops.id = current_shop.shop_id")
    ShopInfo currentShop();

    @Query("SELECT * FROM shops WHERE id = :id")
    Flow<ShopInfo> observeShop(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ShopInfo shop);

    /**
     * CurrentShop always has id 1, so REPLACE swaps the single row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setCurrentShop(CurrentShop currentShop);
}
