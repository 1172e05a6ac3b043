/*
 * Declares single and batch writes and LiveData reads of stored timeline rows; the delete removes
 * one user's rows for one event id, and the narrowed read takes a user id and a timeline id.
 */
package unnamed;

import android.arch.lifecycle.LiveData;

import com.zenreren.dislike.db.models.UserTimeline;

import java.util.List;

/**
 * Access to dis_user_timeline; UserTimelineDaoImpl holds the SQL.
 */
public interface UserTimelineDao {

    void deleteDataFromTable(long user_id, String userEventId);

    void insertData(UserTimeline userTimeline);

    void insertOrReplaceData(UserTimeline userTimeline);

    void insertOrReplaceObjects(List<UserTimeline> timelines);

    LiveData<List<UserTimeline>> queryData();

    void updataData(UserTimeline userTimeline);

    LiveData<List<UserTimeline>> queryData(int user_id, int time_line_id);
}
