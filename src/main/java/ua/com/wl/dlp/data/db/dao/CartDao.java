/*
 * Reads, writes and deletes pre-order counters keyed by shop and offer.
 */
package ua.com.wl.dlp.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import ua.com.wl.dlp.data.db.entities.shop.PreOrderCounter;

@Dao
public interface CartDao {
    /**
     * Returns null when the pair has no row.
     */
    @Query("SELECT * FROM pre_order_counters WHERE shop_id = :shopId AND offer_id = :offerId")
    PreOrderCounter getCounter(int shopId, int offerId);

    /**
     * REPLACE overwrites the row with the same shop and offer.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void setCounter(PreOrderCounter counter);

    @Query("DELETE FROM pre_order_counters WHERE shop_id = :shopId AND offer_id = :offerId")
    void deleteCounter(int shopId, int offerId);
}
