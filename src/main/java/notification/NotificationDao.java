/*
 * Access to the notification table of NotificationRoomDb; no code reads or writes it through a
 * DAO, so it declares no queries.
 */
package notification;

import androidx.room.Dao;

@Dao
public interface NotificationDao {
}
