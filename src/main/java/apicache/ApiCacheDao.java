/*
 * Access to the api_cache table of NotificationRoomDb; no code reads or writes it through a DAO,
 * so it declares no queries.
 */
package apicache;

import androidx.room.Dao;

@Dao
public interface ApiCacheDao {
}
