/*
 * Keeps the signed-in profile as the only expected row, which can be read once, observed, replaced
 * or cleared.
 */
package ua.com.wl.dlp.data.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import kotlinx.coroutines.flow.Flow;
import ua.com.wl.dlp.data.db.entities.consumer.profile.UserProfile;

@Dao
public interface UserProfileDao {
    /**
     * Null when the table is empty.
     */
    @Query("SELECT * FROM user_profile LIMIT 1")
    UserProfile getUserProfile();

    @Query("SELECT * FROM user_profile LIMIT 1")
    Flow<UserProfile> observeUserProfile();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserProfile profile);

    /**
     * Removes every row, not just one profile.
     */
    @Query("DELETE FROM user_profile")
    void delete();
}
