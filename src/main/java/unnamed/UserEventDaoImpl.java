/*
 * Implements UserEventDao with Room against the dis_user_events table, mapping each UserEvent to
 * 29 columns on the way in and back into a new UserEvent on the way out. Writes go through three
 * prepared-statement adapters and one shared delete statement, all built in the constructor. Each
 * write method wraps its single call in its own transaction, so a thrown error rolls that write
 * back. The two queryData overloads return LiveData whose compute step registers a table observer
 * on its first run, runs the SQL, and runs again whenever Room's invalidation tracker reports that
 * dis_user_events changed. The bind bodies and the readers must agree on column names and
 * placeholder order, so adding a column means changing all three column lists, all three bind
 * bodies and both readers.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.DateConverter;
import com.zenreren.dislike.db.models.UserEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The adapter and statement fields are declared with raw types, so calls such as
 * insertAdapter.insert(user) are unchecked; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public class UserEventDaoImpl implements UserEventDao {
  /**
   * Every adapter and statement below is built on this database, and it is also used directly for
   * transactions, queries and the invalidation tracker, so all of them belong to the same
   * instance.
   */
  private final RoomDatabase database;

  /**
   * Its INSERT OR ABORT conflict clause makes a row that breaks a uniqueness or NOT NULL
   * constraint fail with an exception instead of overwriting the existing row.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter insertAdapter;

  /**
   * Uses the same column list and binding as insertAdapter but with INSERT OR REPLACE, so a
   * conflicting row is removed and the new row takes its place instead of raising an error.
   */
  private final android.arch.persistence.room.EntityInsertionAdapter insertOrReplaceAdapter;

  /**
   * Binds all 29 columns plus the user_event_id key as a 30th parameter; rows are matched by
   * user_event_id alone, so every other column of the matched row, user_id included, is rewritten.
   */
  private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

  /**
   * Holds one reusable DELETE keyed by user_id; callers acquire it, bind, run and release it in
   * that order, as deleteAllDataFromTable does.
   */
  private final android.arch.persistence.room.SharedSQLiteStatement deleteStatement;

  /**
   * Only the SQL text and binding logic are supplied here; nothing runs against SQLite until one
   * of the DAO methods is called.
   */
  public UserEventDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<UserEvent>(database) {
      @Override
      public String createQuery() {
        // The 29 placeholders line up with the column list in order, and bind fills parameter N
        // with the Nth column, so reordering either side stores values in the wrong columns
        // without any error.
        return "INSERT OR ABORT INTO `dis_user_events`(`user_id`,`subscription_event_id`,`user_event_id`,`status`,`event_title`,`repeat_type`,`event_date`,`event_time`,`event_date_rule`,`custom_repeat_datasource`,`reminder_type`,`reminder_time`,`reminder_time_datasource`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`image_url`,`event_type`,`event_source`,`subscription_id`,`subscription_case_title`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`calc_start_date`,`archive_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserEvent value) {
        // Values passed to bindLong are bound without a null check, unlike the String fields
        // below.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getSubscriptionEventId());
        // Strings need an explicit null check because Android's bindString rejects null; a null
        // field becomes SQL NULL and reads back as null from getString.
        if (value.getUserEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserEventId());
        }
        stmt.bindLong(4, value.getStatus());
        if (value.getEventTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventTitle());
        }
        stmt.bindLong(6, value.getRepeatType());
        // Dates are stored as the Long produced by DateConverter; this one temporary is reused
        // later for the archive date at parameter 29.
        Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getEventDate());
        // A null result from the converter stores NULL in event_date, which both readers detect
        // with isNull before converting back.
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getEventTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventTime());
        }
        if (value.getEventDateRule() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventDateRule());
        }
        if (value.getCustomRepeatDataSourceStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomRepeatDataSourceStr());
        }
        // Like the other type and code columns, reminder_type goes through bindLong as a number
        // with no null branch.
        stmt.bindLong(11, value.getReminderType());
        if (value.getReminderTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReminderTime());
        }
        if (value.getReminderTimeDataSourceStr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReminderTimeDataSourceStr());
        }
        stmt.bindLong(14, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPostponeDeadline());
        }
        stmt.bindLong(16, value.getPostponeStepType());
        stmt.bindLong(17, value.getPostponeRescheduleType());
        if (value.getImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageUrl());
        }
        stmt.bindLong(19, value.getEventType());
        stmt.bindLong(20, value.getEventSource());
        if (value.getSubscriptionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSubscriptionCaseTitle());
        }
        if (value.getSubscriptionCaseId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubscriptionCaseId());
        }
        stmt.bindLong(24, value.getEventDealType());
        stmt.bindLong(25, value.getOnlyShowToday());
        stmt.bindLong(26, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLunarDate());
        }
        if (value.getCalcStartDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCalcStartDate());
        }
        // _tmp is fully reassigned from the archive date here, so nothing carries over from the
        // event date bound at parameter 7.
        _tmp = DateConverter.dateToTimestamp(value.getArchiveDate());
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp);
        }
      }
    };
    this.insertOrReplaceAdapter = new android.arch.persistence.room.EntityInsertionAdapter<UserEvent>(database) {
      @Override
      public String createQuery() {
        // Differs from the insertAdapter query only in its conflict clause; the bind body below
        // repeats that adapter's bind and must stay in the same order.
        return "INSERT OR REPLACE INTO `dis_user_events`(`user_id`,`subscription_event_id`,`user_event_id`,`status`,`event_title`,`repeat_type`,`event_date`,`event_time`,`event_date_rule`,`custom_repeat_datasource`,`reminder_type`,`reminder_time`,`reminder_time_datasource`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`image_url`,`event_type`,`event_source`,`subscription_id`,`subscription_case_title`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`calc_start_date`,`archive_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserEvent value) {
        // Binding order and null handling match insertAdapter field for field, so a row written by
        // either adapter reads back the same.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getSubscriptionEventId());
        if (value.getUserEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserEventId());
        }
        stmt.bindLong(4, value.getStatus());
        if (value.getEventTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventTitle());
        }
        stmt.bindLong(6, value.getRepeatType());
        Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getEventDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getEventTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventTime());
        }
        if (value.getEventDateRule() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventDateRule());
        }
        if (value.getCustomRepeatDataSourceStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomRepeatDataSourceStr());
        }
        stmt.bindLong(11, value.getReminderType());
        if (value.getReminderTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReminderTime());
        }
        if (value.getReminderTimeDataSourceStr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReminderTimeDataSourceStr());
        }
        stmt.bindLong(14, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPostponeDeadline());
        }
        stmt.bindLong(16, value.getPostponeStepType());
        stmt.bindLong(17, value.getPostponeRescheduleType());
        if (value.getImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageUrl());
        }
        stmt.bindLong(19, value.getEventType());
        stmt.bindLong(20, value.getEventSource());
        if (value.getSubscriptionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSubscriptionCaseTitle());
        }
        if (value.getSubscriptionCaseId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubscriptionCaseId());
        }
        stmt.bindLong(24, value.getEventDealType());
        stmt.bindLong(25, value.getOnlyShowToday());
        stmt.bindLong(26, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLunarDate());
        }
        if (value.getCalcStartDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCalcStartDate());
        }
        _tmp = DateConverter.dateToTimestamp(value.getArchiveDate());
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp);
        }
      }
    };
    // Unlike the insertion adapters, this adapter's handle returns the number of rows it changed.
    this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<UserEvent>(database) {
      @Override
      public String createQuery() {
        // The SET list takes parameters 1 to 29 and the WHERE key is parameter 30; if no row has
        // the given user_event_id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `dis_user_events` SET `user_id` = ?,`subscription_event_id` = ?,`user_event_id` = ?,`status` = ?,`event_title` = ?,`repeat_type` = ?,`event_date` = ?,`event_time` = ?,`event_date_rule` = ?,`custom_repeat_datasource` = ?,`reminder_type` = ?,`reminder_time` = ?,`reminder_time_datasource` = ?,`postpone_type` = ?,`postpone_deadline` = ?,`postpone_step_type` = ?,`postpone_reschedule_type` = ?,`image_url` = ?,`event_type` = ?,`event_source` = ?,`subscription_id` = ?,`subscription_case_title` = ?,`subscription_case_id` = ?,`event_deal_type` = ?,`only_show_today` = ?,`class_of_event` = ?,`lunar_date` = ?,`calc_start_date` = ?,`archive_date` = ? WHERE `user_event_id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserEvent value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getSubscriptionEventId());
        // user_event_id is bound in SET as well as in WHERE with the same value, so an update
        // rewrites the key with the value it was matched on and the key itself does not change.
        if (value.getUserEventId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserEventId());
        }
        stmt.bindLong(4, value.getStatus());
        if (value.getEventTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEventTitle());
        }
        stmt.bindLong(6, value.getRepeatType());
        Long _tmp;
        _tmp = DateConverter.dateToTimestamp(value.getEventDate());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        if (value.getEventTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEventTime());
        }
        if (value.getEventDateRule() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEventDateRule());
        }
        if (value.getCustomRepeatDataSourceStr() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCustomRepeatDataSourceStr());
        }
        stmt.bindLong(11, value.getReminderType());
        if (value.getReminderTime() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReminderTime());
        }
        if (value.getReminderTimeDataSourceStr() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReminderTimeDataSourceStr());
        }
        stmt.bindLong(14, value.getPostponeType());
        if (value.getPostponeDeadline() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getPostponeDeadline());
        }
        stmt.bindLong(16, value.getPostponeStepType());
        stmt.bindLong(17, value.getPostponeRescheduleType());
        if (value.getImageUrl() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getImageUrl());
        }
        stmt.bindLong(19, value.getEventType());
        stmt.bindLong(20, value.getEventSource());
        if (value.getSubscriptionId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getSubscriptionId());
        }
        if (value.getSubscriptionCaseTitle() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getSubscriptionCaseTitle());
        }
        if (value.getSubscriptionCaseId() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getSubscriptionCaseId());
        }
        stmt.bindLong(24, value.getEventDealType());
        stmt.bindLong(25, value.getOnlyShowToday());
        stmt.bindLong(26, value.getClassOfEvent());
        if (value.getLunarDate() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getLunarDate());
        }
        if (value.getCalcStartDate() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCalcStartDate());
        }
        _tmp = DateConverter.dateToTimestamp(value.getArchiveDate());
        if (_tmp == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindLong(29, _tmp);
        }
        // Parameter 30 is the key used in the WHERE clause.
        if (value.getUserEventId() == null) {
          // With a null key, the test user_event_id = NULL is never true in SQL, so the update
          // matches no rows.
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getUserEventId());
        }
      }
    };
    // Lets one compiled DELETE be reused across calls instead of compiling the SQL again each
    // time.
    this.deleteStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Removes every row whose user_id matches, whatever its other columns hold.
        return "DELETE FROM dis_user_events WHERE user_id = ? ";
      }
    };
  }

  /**
   * Deletes all of one user's rows in a single transaction; a user with no rows leaves the table
   * unchanged and raises no error.
   */
  @Override
  public void deleteAllDataFromTable(int userId) {
    // The statement is acquired before the transaction starts, so the finally block always has a
    // statement to release.
    final android.arch.persistence.db.SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      long _argIndex;
      // The int user id widens to long for bindLong; for example 42 becomes 42L and matches rows
      // whose user_id is 42.
      _argIndex = userId;
      stmt.bindLong(1, _argIndex);
      // The affected-row count returned here is dropped, so callers cannot tell how many rows were
      // removed.
      stmt.executeUpdateDelete();
      // Marking success is what makes endTransaction commit; if executeUpdateDelete throws, this
      // line is skipped and endTransaction rolls the delete back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // Releasing in the finally block returns the statement even when the delete throws, so later
      // calls can reuse it.
      deleteStatement.release(stmt);
    }
  }

  /**
   * Inserts one event through the abort-on-conflict adapter inside its own transaction; a conflict
   * throws out of this method and leaves the table as it was.
   */
  @Override
  public void insertData(final UserEvent user) {
    database.beginTransaction();
    try {
      // The adapter binds all 29 fields of user into its compiled statement and executes the
      // insert once.
      insertAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Writes one event inside its own transaction, replacing any row it conflicts with on a unique
   * constraint.
   */
  @Override
  public void insertOrReplaceData(final UserEvent user) {
    database.beginTransaction();
    try {
      insertOrReplaceAdapter.insert(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Stores the whole list in one transaction, so if any element throws, none of the list is kept;
   * an empty list changes nothing.
   */
  @Override
  public void insertOrReplaceObjects(final List<UserEvent> data) {
    database.beginTransaction();
    try {
      // Each element runs through the same compiled statement in list order, so if two elements
      // conflict with each other, the later one replaces the earlier.
      insertOrReplaceAdapter.insert(data);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns live results for the whole table; the LiveData computes lazily, so no SQL runs until
   * it has an active observer.
   */
  @Override
  public LiveData<List<UserEvent>> queryData() {
    // This reads every row of the table, for all users. The query object is built once per call
    // and shared by every run of compute(); it is released only from finalize.
    final String _sql = "SELECT * FROM dis_user_events";
    // Zero bound arguments, since this SQL has no placeholders.
    final android.arch.persistence.room.RoomSQLiteQuery query = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
    return new android.arch.lifecycle.ComputableLiveData<List<UserEvent>>() {
      // Created on the first compute rather than at construction, and kept in this field so the
      // weakly registered observer stays reachable as long as this LiveData does.
      private android.arch.persistence.room.InvalidationTracker.Observer observer;

      @Override
      protected List<UserEvent> compute() {
        // The null check registers the observer only once; later recomputes reuse it instead of
        // adding a second observer to the tracker.
        if (observer == null) {
          observer = new android.arch.persistence.room.InvalidationTracker.Observer("dis_user_events") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate schedules compute to run again, so any change to dis_user_events
              // reloads the full list and posts it to the LiveData.
              invalidate();
            }
          };
          // With a weak registration, the tracker keeps no strong hold on the observer, so it can
          // be collected along with this LiveData.
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The observer is registered before the cursor opens, so a change made after this read
        // still triggers a later recompute.
        final Cursor _cursor = database.query(query);
        try {
          // Column positions are looked up by name once per compute rather than per row;
          // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, for
          // example after a schema change that drops it.
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSubscriptionEventId = _cursor.getColumnIndexOrThrow("subscription_event_id");
          final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
          final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
          final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
          final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
          final int _cursorIndexOfEventDateRule = _cursor.getColumnIndexOrThrow("event_date_rule");
          final int _cursorIndexOfCustomRepeatDataSourceStr = _cursor.getColumnIndexOrThrow("custom_repeat_datasource");
          final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
          final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
          final int _cursorIndexOfReminderTimeDataSourceStr = _cursor.getColumnIndexOrThrow("reminder_time_datasource");
          final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
          final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
          final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
          final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("event_source");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscription_id");
          final int _cursorIndexOfSubscriptionCaseTitle = _cursor.getColumnIndexOrThrow("subscription_case_title");
          final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
          final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
          final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
          final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
          final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
          final int _cursorIndexOfCalcStartDate = _cursor.getColumnIndexOrThrow("calc_start_date");
          final int _cursorIndexOfArchiveDate = _cursor.getColumnIndexOrThrow("archive_date");
          // The list is presized to the row count; an empty table yields an empty list, never
          // null.
          final List<UserEvent> _result = new ArrayList<UserEvent>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits each row once and stops
          // when it returns false.
          while(_cursor.moveToNext()) {
            final UserEvent _item;
            // Each row gets a fresh UserEvent, so no two items in the returned list share an
            // object.
            _item = new UserEvent();
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpSubscriptionEventId;
            // Integer columns are read with getInt, which gives 0 for a NULL column, so a NULL
            // stored there would read back as 0.
            _tmpSubscriptionEventId = _cursor.getInt(_cursorIndexOfSubscriptionEventId);
            _item.setSubscriptionEventId(_tmpSubscriptionEventId);
            final String _tmpUserEventId;
            // getString returns null for a NULL column, so String fields read back as they were
            // bound, null included.
            _tmpUserEventId = _cursor.getString(_cursorIndexOfUserEventId);
            _item.setUserEventId(_tmpUserEventId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpEventTitle;
            _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            _item.setEventTitle(_tmpEventTitle);
            final int _tmpRepeatType;
            _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            _item.setRepeatType(_tmpRepeatType);
            final Date _tmpEventDate;
            final Long _tmp;
            // The isNull check keeps a NULL date from turning into 0, which getLong would return,
            // so the converter receives null instead of a zero timestamp.
            if (_cursor.isNull(_cursorIndexOfEventDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEventDate);
            }
            _tmpEventDate = DateConverter.fromTimestamp(_tmp);
            _item.setEventDate(_tmpEventDate);
            final String _tmpEventTime;
            _tmpEventTime = _cursor.getString(_cursorIndexOfEventTime);
            _item.setEventTime(_tmpEventTime);
            final String _tmpEventDateRule;
            _tmpEventDateRule = _cursor.getString(_cursorIndexOfEventDateRule);
            _item.setEventDateRule(_tmpEventDateRule);
            final String _tmpCustomRepeatDataSourceStr;
            _tmpCustomRepeatDataSourceStr = _cursor.getString(_cursorIndexOfCustomRepeatDataSourceStr);
            _item.setCustomRepeatDataSourceStr(_tmpCustomRepeatDataSourceStr);
            final int _tmpReminderType;
            _tmpReminderType = _cursor.getInt(_cursorIndexOfReminderType);
            _item.setReminderType(_tmpReminderType);
            final String _tmpReminderTime;
            _tmpReminderTime = _cursor.getString(_cursorIndexOfReminderTime);
            _item.setReminderTime(_tmpReminderTime);
            final String _tmpReminderTimeDataSourceStr;
            _tmpReminderTimeDataSourceStr = _cursor.getString(_cursorIndexOfReminderTimeDataSourceStr);
            _item.setReminderTimeDataSourceStr(_tmpReminderTimeDataSourceStr);
            final int _tmpPostponeType;
            _tmpPostponeType = _cursor.getInt(_cursorIndexOfPostponeType);
            _item.setPostponeType(_tmpPostponeType);
            final String _tmpPostponeDeadline;
            _tmpPostponeDeadline = _cursor.getString(_cursorIndexOfPostponeDeadline);
            _item.setPostponeDeadline(_tmpPostponeDeadline);
            final int _tmpPostponeStepType;
            _tmpPostponeStepType = _cursor.getInt(_cursorIndexOfPostponeStepType);
            _item.setPostponeStepType(_tmpPostponeStepType);
            final int _tmpPostponeRescheduleType;
            _tmpPostponeRescheduleType = _cursor.getInt(_cursorIndexOfPostponeRescheduleType);
            _item.setPostponeRescheduleType(_tmpPostponeRescheduleType);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final int _tmpEventType;
            _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
            _item.setEventType(_tmpEventType);
            final int _tmpEventSource;
            _tmpEventSource = _cursor.getInt(_cursorIndexOfEventSource);
            _item.setEventSource(_tmpEventSource);
            final String _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
            _item.setSubscriptionId(_tmpSubscriptionId);
            final String _tmpSubscriptionCaseTitle;
            _tmpSubscriptionCaseTitle = _cursor.getString(_cursorIndexOfSubscriptionCaseTitle);
            _item.setSubscriptionCaseTitle(_tmpSubscriptionCaseTitle);
            final String _tmpSubscriptionCaseId;
            _tmpSubscriptionCaseId = _cursor.getString(_cursorIndexOfSubscriptionCaseId);
            _item.setSubscriptionCaseId(_tmpSubscriptionCaseId);
            final int _tmpEventDealType;
            _tmpEventDealType = _cursor.getInt(_cursorIndexOfEventDealType);
            _item.setEventDealType(_tmpEventDealType);
            final int _tmpOnlyShowToday;
            _tmpOnlyShowToday = _cursor.getInt(_cursorIndexOfOnlyShowToday);
            _item.setOnlyShowToday(_tmpOnlyShowToday);
            final int _tmpClassOfEvent;
            _tmpClassOfEvent = _cursor.getInt(_cursorIndexOfClassOfEvent);
            _item.setClassOfEvent(_tmpClassOfEvent);
            final String _tmpLunarDate;
            _tmpLunarDate = _cursor.getString(_cursorIndexOfLunarDate);
            _item.setLunarDate(_tmpLunarDate);
            final String _tmpCalcStartDate;
            _tmpCalcStartDate = _cursor.getString(_cursorIndexOfCalcStartDate);
            _item.setCalcStartDate(_tmpCalcStartDate);
            final Date _tmpArchiveDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfArchiveDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfArchiveDate);
            }
            // The archive date takes the same null-preserving path as the event date, through a
            // second temporary because _tmp is final within this row.
            _tmpArchiveDate = DateConverter.fromTimestamp(_tmp_1);
            _item.setArchiveDate(_tmpArchiveDate);
            _result.add(_item);
          }
          // The list is returned from inside try, and the finally block still closes the cursor
          // before the list reaches the LiveData.
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup or a setter throws partway
          // through the rows.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back only when this LiveData is garbage-collected, because every
        // recompute reuses it; releasing it sooner would let another caller take and rebind it.
        query.release();
      }
    }.getLiveData();
  }

  /**
   * Overwrites the row whose user_event_id matches user with all of user's fields, inside a single
   * transaction.
   */
  @Override
  public void updataData(UserEvent user) {
    database.beginTransaction();
    try {
      // handle binds 30 parameters and runs the update; the row count it returns is discarded, so
      // no error or signal reaches the caller when no row matches.
      updateAdapter.handle(user);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns live results for one page of one user's events; the arguments are bound once here, so
   * each different page needs a new call and a new LiveData.
   */
  @Override
  public LiveData<List<UserEvent>> queryData(int userId, int offset, int limit) {
    // Which rows land on a page follows the order SQLite returns them in, since the query has no
    // ORDER BY; in SQLite a negative LIMIT means no limit.
    final String _sql = "SELECT * FROM dis_user_events WHERE user_id = ? LIMIT ? OFFSET ?";
    // Three bound arguments, one for each placeholder.
    final android.arch.persistence.room.RoomSQLiteQuery query = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 3);
    // LIMIT takes the third argument, OFFSET the second.
    long _argIndex;
    _argIndex = userId;
    // Worked example: queryData(7, 20, 10) binds 7 for user_id, 10 for LIMIT and 20 for OFFSET, so
    // it skips that user's first 20 rows and returns up to the next 10.
    query.bindLong(1, _argIndex);
    _argIndex = limit;
    query.bindLong(2, _argIndex);
    _argIndex = offset;
    // An offset past the user's row count returns no rows, and compute then yields an empty list.
    query.bindLong(3, _argIndex);
    // The anonymous ComputableLiveData captures query, so the bound user id, limit and offset live
    // as long as it does.
    return new android.arch.lifecycle.ComputableLiveData<List<UserEvent>>() {
      private android.arch.persistence.room.InvalidationTracker.Observer observer;

      @Override
      protected List<UserEvent> compute() {
        // This uses the same single, lazy registration as the unpaged query; the observer watches
        // the whole table, so a change to any user's rows reruns this page's query too.
        if (observer == null) {
          observer = new android.arch.persistence.room.InvalidationTracker.Observer("dis_user_events") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        // The same bound query runs on every recompute, so after an insert the page keeps its
        // fixed offset and limit while the rows in it may shift.
        final Cursor _cursor = database.query(query);
        try {
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfSubscriptionEventId = _cursor.getColumnIndexOrThrow("subscription_event_id");
          final int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
          final int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
          final int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
          final int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
          final int _cursorIndexOfEventDateRule = _cursor.getColumnIndexOrThrow("event_date_rule");
          final int _cursorIndexOfCustomRepeatDataSourceStr = _cursor.getColumnIndexOrThrow("custom_repeat_datasource");
          final int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
          final int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
          final int _cursorIndexOfReminderTimeDataSourceStr = _cursor.getColumnIndexOrThrow("reminder_time_datasource");
          final int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
          final int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
          final int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
          final int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
          final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("image_url");
          final int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
          final int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("event_source");
          final int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscription_id");
          final int _cursorIndexOfSubscriptionCaseTitle = _cursor.getColumnIndexOrThrow("subscription_case_title");
          final int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
          final int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
          final int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
          final int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
          final int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
          final int _cursorIndexOfCalcStartDate = _cursor.getColumnIndexOrThrow("calc_start_date");
          final int _cursorIndexOfArchiveDate = _cursor.getColumnIndexOrThrow("archive_date");
          // Presized to the cursor's count, which is at most limit rows because only the requested
          // page is selected.
          final List<UserEvent> _result = new ArrayList<UserEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserEvent _item;
            _item = new UserEvent();
            final long _tmpUserId;
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            final int _tmpSubscriptionEventId;
            _tmpSubscriptionEventId = _cursor.getInt(_cursorIndexOfSubscriptionEventId);
            _item.setSubscriptionEventId(_tmpSubscriptionEventId);
            final String _tmpUserEventId;
            _tmpUserEventId = _cursor.getString(_cursorIndexOfUserEventId);
            _item.setUserEventId(_tmpUserEventId);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
            final String _tmpEventTitle;
            _tmpEventTitle = _cursor.getString(_cursorIndexOfEventTitle);
            _item.setEventTitle(_tmpEventTitle);
            final int _tmpRepeatType;
            _tmpRepeatType = _cursor.getInt(_cursorIndexOfRepeatType);
            _item.setRepeatType(_tmpRepeatType);
            final Date _tmpEventDate;
            final Long _tmp;
            // NULL dates are checked with isNull the same way as in the unpaged reader, so an
            // unset event date reaches the converter as null.
            if (_cursor.isNull(_cursorIndexOfEventDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfEventDate);
            }
            _tmpEventDate = DateConverter.fromTimestamp(_tmp);
            _item.setEventDate(_tmpEventDate);
            final String _tmpEventTime;
            _tmpEventTime = _cursor.getString(_cursorIndexOfEventTime);
            _item.setEventTime(_tmpEventTime);
            final String _tmpEventDateRule;
            _tmpEventDateRule = _cursor.getString(_cursorIndexOfEventDateRule);
            _item.setEventDateRule(_tmpEventDateRule);
            final String _tmpCustomRepeatDataSourceStr;
            _tmpCustomRepeatDataSourceStr = _cursor.getString(_cursorIndexOfCustomRepeatDataSourceStr);
            _item.setCustomRepeatDataSourceStr(_tmpCustomRepeatDataSourceStr);
            final int _tmpReminderType;
            _tmpReminderType = _cursor.getInt(_cursorIndexOfReminderType);
            _item.setReminderType(_tmpReminderType);
            final String _tmpReminderTime;
            _tmpReminderTime = _cursor.getString(_cursorIndexOfReminderTime);
            _item.setReminderTime(_tmpReminderTime);
            final String _tmpReminderTimeDataSourceStr;
            _tmpReminderTimeDataSourceStr = _cursor.getString(_cursorIndexOfReminderTimeDataSourceStr);
            _item.setReminderTimeDataSourceStr(_tmpReminderTimeDataSourceStr);
            final int _tmpPostponeType;
            _tmpPostponeType = _cursor.getInt(_cursorIndexOfPostponeType);
            _item.setPostponeType(_tmpPostponeType);
            final String _tmpPostponeDeadline;
            _tmpPostponeDeadline = _cursor.getString(_cursorIndexOfPostponeDeadline);
            _item.setPostponeDeadline(_tmpPostponeDeadline);
            final int _tmpPostponeStepType;
            _tmpPostponeStepType = _cursor.getInt(_cursorIndexOfPostponeStepType);
            _item.setPostponeStepType(_tmpPostponeStepType);
            final int _tmpPostponeRescheduleType;
            _tmpPostponeRescheduleType = _cursor.getInt(_cursorIndexOfPostponeRescheduleType);
            _item.setPostponeRescheduleType(_tmpPostponeRescheduleType);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            _item.setImageUrl(_tmpImageUrl);
            final int _tmpEventType;
            _tmpEventType = _cursor.getInt(_cursorIndexOfEventType);
            _item.setEventType(_tmpEventType);
            final int _tmpEventSource;
            _tmpEventSource = _cursor.getInt(_cursorIndexOfEventSource);
            _item.setEventSource(_tmpEventSource);
            final String _tmpSubscriptionId;
            _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
            _item.setSubscriptionId(_tmpSubscriptionId);
            final String _tmpSubscriptionCaseTitle;
            _tmpSubscriptionCaseTitle = _cursor.getString(_cursorIndexOfSubscriptionCaseTitle);
            _item.setSubscriptionCaseTitle(_tmpSubscriptionCaseTitle);
            final String _tmpSubscriptionCaseId;
            _tmpSubscriptionCaseId = _cursor.getString(_cursorIndexOfSubscriptionCaseId);
            _item.setSubscriptionCaseId(_tmpSubscriptionCaseId);
            final int _tmpEventDealType;
            _tmpEventDealType = _cursor.getInt(_cursorIndexOfEventDealType);
            _item.setEventDealType(_tmpEventDealType);
            final int _tmpOnlyShowToday;
            _tmpOnlyShowToday = _cursor.getInt(_cursorIndexOfOnlyShowToday);
            _item.setOnlyShowToday(_tmpOnlyShowToday);
            final int _tmpClassOfEvent;
            _tmpClassOfEvent = _cursor.getInt(_cursorIndexOfClassOfEvent);
            _item.setClassOfEvent(_tmpClassOfEvent);
            final String _tmpLunarDate;
            _tmpLunarDate = _cursor.getString(_cursorIndexOfLunarDate);
            _item.setLunarDate(_tmpLunarDate);
            final String _tmpCalcStartDate;
            _tmpCalcStartDate = _cursor.getString(_cursorIndexOfCalcStartDate);
            _item.setCalcStartDate(_tmpCalcStartDate);
            final Date _tmpArchiveDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfArchiveDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfArchiveDate);
            }
            _tmpArchiveDate = DateConverter.fromTimestamp(_tmp_1);
            _item.setArchiveDate(_tmpArchiveDate);
            _result.add(_item);
          }
          // As in the unpaged query, the finally block closes the cursor after this return
          // expression is evaluated.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released on garbage collection like the unpaged query; the bound user id, limit and
        // offset stay on the pooled object until then.
        query.release();
      }
    }.getLiveData();
  }
}
