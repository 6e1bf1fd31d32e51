/*
 * Room database for the profile, shops, the current shop and pre-order counters, with one DAO per
 * area; CartDao works on the counters.
 */
package ua.com.wl.dlp.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import ua.com.wl.dlp.data.db.dao.CartDao;
import ua.com.wl.dlp.data.db.dao.ShopDao;
import ua.com.wl.dlp.data.db.dao.UserProfileDao;
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile;
import ua.com.wl.dlp.data.db.entities.shop.CurrentShop;
import ua.com.wl.dlp.data.db.entities.shop.PreOrderCounter;
import ua.com.wl.dlp.data.db.entities.shop.ShopInfo;

/**
 * At version 1, any change to these entities needs a higher version and a migration path where the
 * database is built.
 */
@Database(entities = {UserProfile.class, ShopInfo.class, CurrentShop.class, PreOrderCounter.class}, version = 1, exportSchema = false)
public abstract class UployalDatabase extends RoomDatabase {
    public abstract UserProfileDao userProfileDao();

    public abstract ShopDao shopDao();

    public abstract CartDao cartDao();
}
