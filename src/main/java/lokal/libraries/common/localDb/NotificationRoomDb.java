/*
 * Empty abstract RoomDatabase subclass that declares no DAOs or members itself.
 */
package lokal.libraries.common.localDb;

import androidx.room.RoomDatabase;

public abstract class NotificationRoomDb extends RoomDatabase
{
}
