/*
 * Declares how stored user events are written, cleared per user and read back as LiveData; the
 * paged read takes a user id with an offset and a row limit.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.zenreren.dislike.db.models.UserEvent;

import java.util.List;

/**
 * Access to dis_user_events; UserEventDaoImpl holds the SQL.
 */
public interface UserEventDao {

    void deleteAllDataFromTable(int userId);

    void insertData(UserEvent user);

    void insertOrReplaceData(UserEvent user);

    void insertOrReplaceObjects(List<UserEvent> data);

    LiveData<List<UserEvent>> queryData();

    void updataData(UserEvent user);

    LiveData<List<UserEvent>> queryData(int userId, int offset, int limit);
}
