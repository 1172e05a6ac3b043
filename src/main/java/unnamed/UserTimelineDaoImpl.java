/*
 * Stores and reads UserTimeline objects in the dis_user_timeline table through Room statement
 * adapters built once per DAO over a single RoomDatabase. The constructor prepares three entity
 * adapters and one shared delete statement: an insert that fails on a key clash, an insert that
 * replaces on a clash, and an update keyed by time_line_id. Each write method runs its statement
 * inside a transaction on that database and commits only if no exception escapes. The two read
 * methods return LiveData whose compute step runs a SELECT, registers a table observer on its
 * first run, and rebuilds the whole list whenever dis_user_timeline changes. The same 32 columns
 * appear in the same order in every adapter and both readers, so a column added to UserTimeline
 * must be added to all five places.
 */
package unnamed;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.RoomDatabase;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.zenreren.dislike.db.DateConverter;
import com.zenreren.dislike.db.models.UserTimeline;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements UserTimelineDao by delegating each DAO call to one prepared Room statement or query
 * held below.
 */
public class UserTimelineDaoImpl implements UserTimelineDao {
    /**
     * Database that owns every statement here; all transactions are begun and ended on it, and its
     * invalidation tracker drives the LiveData refreshes.
     */
    private final RoomDatabase __db;
    /**
     * Insert adapter whose SQL uses OR ABORT, so a row that clashes with an existing key makes
     * insertData throw instead of overwriting.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfUserTimeline;
    /**
     * Insert adapter whose SQL uses OR REPLACE; it serves both insertOrReplaceData and
     * insertOrReplaceObjects.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfUserTimeline_1;
    /**
     * Update adapter that rewrites every column of the row whose time_line_id matches the entity's
     * timeline id.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfUserTimeline;
    /**
     * Reusable delete statement; callers must acquire it and release it afterwards so the compiled
     * statement can be handed out again.
     */
    private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteDataFromTable;

    /**
     * Builds every adapter up front against the given database; each anonymous class supplies its
     * SQL in createQuery and, for the entity adapters, maps one UserTimeline onto the placeholders
     * in bind.
     */
    public UserTimelineDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserTimeline = new android.arch.persistence.room.EntityInsertionAdapter<UserTimeline>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a primary-key or unique clash fail the statement and leave the
                // existing row untouched. The 32 placeholders follow the column list one to one,
                // so bind must fill indexes 1 to 32 in exactly this column order.
                return "INSERT OR ABORT INTO `dis_user_timeline`(`user_id`,`user_event_id`,`time_line_id`,`status`,`event_title`,`repeat_type`,`skip_type`,`event_type`,`event_date`,`original_event_date`,`original_event_date_shift`,`event_time`,`next_event_date`,`reminder_type`,`reminder_time`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`subscriptionId`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`icon_url`,`eventEditType`,`schemeUrl`,`eventSource`,`postponeStep`,`cellViewType`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserTimeline value) {
                stmt.bindLong(1, value.getUserId());
                // Nullable string columns are checked first because
                // SupportSQLiteStatement.bindString does not accept null; a null field is stored
                // as SQL NULL instead.
                if (value.getUserEventId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserEventId());
                }
                stmt.bindLong(3, value.getTimelineId());
                stmt.bindLong(4, value.getStatus());
                if (value.getEventTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEventTitle());
                }
                stmt.bindLong(6, value.getRepeatType());
                stmt.bindLong(7, value.getSkipType());
                stmt.bindLong(8, value.getEventType());
                if (value.getEventDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventDate());
                }
                // Date fields are turned into a Long by DateConverter; when that result is null
                // the column gets NULL, otherwise the long value, and queryData reverses this
                // through DateConverter.fromTimestamp.
                Long _tmp = DateConverter.dateToTimestamp(value.getOriginalEventDate());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                Long _tmp_1 = DateConverter.dateToTimestamp(value.getOriginalEventDateShift());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
                if (value.getEventTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEventTime());
                }
                Long _tmp_2 = DateConverter.dateToTimestamp(value.getNextEventDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
                stmt.bindLong(14, value.getReminderType());
                Long _tmp_3 = DateConverter.dateToTimestamp(value.getReminderTime());
                if (_tmp_3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_3);
                }
                stmt.bindLong(16, value.getPostponeType());
                if (value.getPostponeDeadline() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPostponeDeadline());
                }
                stmt.bindLong(18, value.getPostponeStepType());
                stmt.bindLong(19, value.getPostponeRescheduleType());
                if (value.getSubscriptionId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getSubscriptionId());
                }
                if (value.getSubscriptionCaseId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSubscriptionCaseId());
                }
                stmt.bindLong(22, value.getEventDealType());
                stmt.bindLong(23, value.getOnlyShowToday());
                stmt.bindLong(24, value.getClassOfEvent());
                if (value.getLunarDate() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLunarDate());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getIconUrl());
                }
                stmt.bindLong(27, value.getEventEditType());
                if (value.getSchemeUrl() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getSchemeUrl());
                }
                stmt.bindLong(29, value.getEventSource());
                stmt.bindLong(30, value.getPostponeStep());
                stmt.bindLong(31, value.getCellViewType());
                // The boolean is stored as an integer, true as 1 and false as 0; the readers treat
                // any nonzero value as true.
                stmt.bindLong(32, (long) (value.isSelected() ? 1 : 0));
            }
        };
        // Same column mapping as the first adapter; only the conflict clause differs, so the two
        // bind methods must be edited together.
        this.__insertionAdapterOfUserTimeline_1 = new android.arch.persistence.room.EntityInsertionAdapter<UserTimeline>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any existing row that clashes on a key and inserts this one
                // in its place, so a second save with the same key leaves one row holding the
                // newer values.
                return "INSERT OR REPLACE INTO `dis_user_timeline`(`user_id`,`user_event_id`,`time_line_id`,`status`,`event_title`,`repeat_type`,`skip_type`,`event_type`,`event_date`,`original_event_date`,`original_event_date_shift`,`event_time`,`next_event_date`,`reminder_type`,`reminder_time`,`postpone_type`,`postpone_deadline`,`postpone_step_type`,`postpone_reschedule_type`,`subscriptionId`,`subscription_case_id`,`event_deal_type`,`only_show_today`,`class_of_event`,`lunar_date`,`icon_url`,`eventEditType`,`schemeUrl`,`eventSource`,`postponeStep`,`cellViewType`,`selected`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserTimeline value) {
                // Binding order here must stay identical to the OR ABORT adapter and to the column
                // list in createQuery above.
                stmt.bindLong(1, value.getUserId());
                if (value.getUserEventId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserEventId());
                }
                stmt.bindLong(3, value.getTimelineId());
                stmt.bindLong(4, value.getStatus());
                if (value.getEventTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEventTitle());
                }
                stmt.bindLong(6, value.getRepeatType());
                stmt.bindLong(7, value.getSkipType());
                stmt.bindLong(8, value.getEventType());
                if (value.getEventDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventDate());
                }
                Long _tmp = DateConverter.dateToTimestamp(value.getOriginalEventDate());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                Long _tmp_1 = DateConverter.dateToTimestamp(value.getOriginalEventDateShift());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
                if (value.getEventTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEventTime());
                }
                Long _tmp_2 = DateConverter.dateToTimestamp(value.getNextEventDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
                stmt.bindLong(14, value.getReminderType());
                Long _tmp_3 = DateConverter.dateToTimestamp(value.getReminderTime());
                if (_tmp_3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_3);
                }
                stmt.bindLong(16, value.getPostponeType());
                if (value.getPostponeDeadline() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPostponeDeadline());
                }
                stmt.bindLong(18, value.getPostponeStepType());
                stmt.bindLong(19, value.getPostponeRescheduleType());
                if (value.getSubscriptionId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getSubscriptionId());
                }
                if (value.getSubscriptionCaseId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSubscriptionCaseId());
                }
                stmt.bindLong(22, value.getEventDealType());
                stmt.bindLong(23, value.getOnlyShowToday());
                stmt.bindLong(24, value.getClassOfEvent());
                if (value.getLunarDate() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLunarDate());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getIconUrl());
                }
                stmt.bindLong(27, value.getEventEditType());
                if (value.getSchemeUrl() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getSchemeUrl());
                }
                stmt.bindLong(29, value.getEventSource());
                stmt.bindLong(30, value.getPostponeStep());
                stmt.bindLong(31, value.getCellViewType());
                stmt.bindLong(32, (long) (value.isSelected() ? 1 : 0));
            }
        };
        // Update adapter used by updataData; handle binds the entity and runs the UPDATE once per
        // call.
        this.__updateAdapterOfUserTimeline = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<UserTimeline>(__db) {
            @Override
            public String createQuery() {
                // The SET list writes all 32 columns, including time_line_id itself, and the WHERE
                // clause uses a 33rd placeholder for the key. When no row has that time_line_id
                // the statement changes nothing and raises no error; OR ABORT makes a constraint
                // clash from the new values fail the update.
                return "UPDATE OR ABORT `dis_user_timeline` SET `user_id` = ?,`user_event_id` = ?,`time_line_id` = ?,`status` = ?,`event_title` = ?,`repeat_type` = ?,`skip_type` = ?,`event_type` = ?,`event_date` = ?,`original_event_date` = ?,`original_event_date_shift` = ?,`event_time` = ?,`next_event_date` = ?,`reminder_type` = ?,`reminder_time` = ?,`postpone_type` = ?,`postpone_deadline` = ?,`postpone_step_type` = ?,`postpone_reschedule_type` = ?,`subscriptionId` = ?,`subscription_case_id` = ?,`event_deal_type` = ?,`only_show_today` = ?,`class_of_event` = ?,`lunar_date` = ?,`icon_url` = ?,`eventEditType` = ?,`schemeUrl` = ?,`eventSource` = ?,`postponeStep` = ?,`cellViewType` = ?,`selected` = ? WHERE `time_line_id` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserTimeline value) {
                // Indexes 1 to 32 follow the SET list in the same order the insert adapters use;
                // index 33 is bound last for the WHERE clause.
                stmt.bindLong(1, value.getUserId());
                if (value.getUserEventId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserEventId());
                }
                // time_line_id is written back with the same value that index 33 matches on, so an
                // update never moves a row to a different key.
                stmt.bindLong(3, value.getTimelineId());
                stmt.bindLong(4, value.getStatus());
                if (value.getEventTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEventTitle());
                }
                stmt.bindLong(6, value.getRepeatType());
                stmt.bindLong(7, value.getSkipType());
                stmt.bindLong(8, value.getEventType());
                if (value.getEventDate() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getEventDate());
                }
                Long _tmp = DateConverter.dateToTimestamp(value.getOriginalEventDate());
                if (_tmp == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp);
                }
                Long _tmp_1 = DateConverter.dateToTimestamp(value.getOriginalEventDateShift());
                if (_tmp_1 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_1);
                }
                if (value.getEventTime() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEventTime());
                }
                Long _tmp_2 = DateConverter.dateToTimestamp(value.getNextEventDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, _tmp_2);
                }
                stmt.bindLong(14, value.getReminderType());
                Long _tmp_3 = DateConverter.dateToTimestamp(value.getReminderTime());
                if (_tmp_3 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_3);
                }
                stmt.bindLong(16, value.getPostponeType());
                if (value.getPostponeDeadline() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPostponeDeadline());
                }
                stmt.bindLong(18, value.getPostponeStepType());
                stmt.bindLong(19, value.getPostponeRescheduleType());
                if (value.getSubscriptionId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getSubscriptionId());
                }
                if (value.getSubscriptionCaseId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSubscriptionCaseId());
                }
                stmt.bindLong(22, value.getEventDealType());
                stmt.bindLong(23, value.getOnlyShowToday());
                stmt.bindLong(24, value.getClassOfEvent());
                if (value.getLunarDate() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getLunarDate());
                }
                if (value.getIconUrl() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getIconUrl());
                }
                stmt.bindLong(27, value.getEventEditType());
                if (value.getSchemeUrl() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getSchemeUrl());
                }
                stmt.bindLong(29, value.getEventSource());
                stmt.bindLong(30, value.getPostponeStep());
                stmt.bindLong(31, value.getCellViewType());
                stmt.bindLong(32, (long) (value.isSelected() ? 1 : 0));
                // Key for the WHERE clause; an entity whose timeline id is 7 rewrites only the row
                // whose time_line_id is 7.
                stmt.bindLong(33, value.getTimelineId());
            }
        };
        // Delete statement shared across calls; it is compiled from this SQL and handed out by
        // acquire.
        this.__preparedStmtOfDeleteDataFromTable = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both conditions must hold, so the call removes every row of that user with that
                // event id. Because NULL never equals anything in SQL, passing a null userEventId
                // matches and deletes no rows.
                return "DELETE FROM dis_user_timeline WHERE user_id = ? AND user_event_id = ?";
            }
        };
    }

    @Override
    public void deleteDataFromTable(long user_id, String userEventId) {
        // acquire hands back the shared compiled statement, or a fresh one if it is already in
        // use; the finally block below returns it with release.
        android.arch.persistence.db.SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteDataFromTable.acquire();
        // Running the delete in a transaction makes it commit as one unit, and the database
        // signals its invalidation tracker so the LiveData from queryData recomputes.
        this.__db.beginTransaction();
        try {
            // user_id is bound as a long here, matching how the insert adapters write it.
            _stmt.bindLong(1, user_id);
            if (userEventId == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, userEventId);
            }
            // The number of deleted rows is returned by executeUpdateDelete but not used; deleting
            // zero rows is not an error.
            _stmt.executeUpdateDelete();
            // Reached only if the delete did not throw; without this call endTransaction rolls the
            // change back.
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction runs first so the transaction is closed whether or not the delete
            // succeeded, then the statement is released for reuse.
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteDataFromTable.release(_stmt);
        }
    }

    /**
     * Inserts one row with OR ABORT semantics; on a key clash the adapter throws,
     * setTransactionSuccessful is skipped, and the exception reaches the caller after rollback.
     */
    @Override
    public void insertData(UserTimeline userTimeline) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUserTimeline.insert(userTimeline);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts one row or overwrites the row that clashes with it, inside its own transaction.
     */
    @Override
    public void insertOrReplaceData(UserTimeline userTimeline) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUserTimeline_1.insert(userTimeline);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so either every row is written or, if any insert
     * throws, none are; an empty list commits with no changes.
     */
    @Override
    public void insertOrReplaceObjects(List<UserTimeline> timelines) {
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfUserTimeline_1.insert(timelines);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }


    /**
     * Returns every row of the table as a LiveData list that is recomputed after each committed
     * change to dis_user_timeline.
     */
    @Override
    public LiveData<List<UserTimeline>> queryData() {
        // The query has no arguments, so the pooled RoomSQLiteQuery is acquired with a count of 0.
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM dis_user_timeline", 0);
        // ComputableLiveData calls compute when the LiveData needs a value and again after each
        // invalidate, publishing each result to observers.
        return new android.arch.lifecycle.ComputableLiveData<List<UserTimeline>>() {
            // Holds the table observer strongly; the tracker registration below is weak, so this
            // field is what keeps the observer alive while the LiveData exists.
            private android.arch.persistence.room.InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                // Gives the pooled query object back to RoomSQLiteQuery's pool once this LiveData
                // wrapper is garbage collected.
                _statement.release();
            }

            @Override
            protected List<UserTimeline> compute() {
                // The observer is created and registered only on the first compute; later
                // recomputes reuse it rather than registering again.
                if (this._observer == null) {
                    this._observer = new android.arch.persistence.room.InvalidationTracker.Observer("dis_user_timeline") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any change to the watched table marks the data stale, which makes
                            // ComputableLiveData run compute again and deliver a fresh list.
                            invalidate();
                        }
                    };
                    // addWeakObserver keeps only a weak reference, so the registration lapses once
                    // this ComputableLiveData and its _observer field are collected.
                    UserTimelineDaoImpl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                // Runs the SELECT through the database so the query goes through Room's connection
                // handling.
                Cursor _cursor = UserTimelineDaoImpl.this.__db.query(_statement);
                try {
                    // Column positions are looked up by name once per compute rather than once per
                    // row; getColumnIndexOrThrow throws IllegalArgumentException if the table
                    // lacks a named column.
                    int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
                    int cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
                    int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
                    int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
                    int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
                    int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
                    int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
                    int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
                    int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
                    int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
                    int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
                    int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
                    int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
                    int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
                    int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
                    int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
                    int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
                    int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
                    int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
                    int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
                    int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
                    int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
                    int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
                    int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
                    int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
                    int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
                    int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
                    int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
                    int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
                    // Sized from the cursor's row count so the list does not grow while rows are
                    // added; an empty table yields an empty list, not null.
                    List<UserTimeline> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        boolean selected;
                        UserTimeline _item = new UserTimeline();
                        // Each row becomes a new UserTimeline filled field by field through
                        // setters, in the same column order the adapters bind.
                        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
                        _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
                        _item.setTimelineId(_cursor.getInt(cursorIndexOfTimelineId));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
                        _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
                        _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
                        _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
                        _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
                        // A NULL column is passed to DateConverter as null; otherwise the long is
                        // boxed first, mirroring how bind stored the converted date.
                        _item.setOriginalEventDate(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfOriginalEventDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOriginalEventDate))));
                        _item.setOriginalEventDateShift(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfOriginalEventDateShift) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOriginalEventDateShift))));
                        _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
                        _item.setNextEventDate(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfNextEventDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfNextEventDate))));
                        _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
                        _item.setReminderTime(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfReminderTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfReminderTime))));
                        _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
                        _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
                        _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
                        _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
                        _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
                        _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
                        _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
                        _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
                        _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
                        _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
                        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
                        _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
                        _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
                        _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
                        _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
                        _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
                        // Any nonzero integer counts as selected, so a stored 1 reads back true
                        // and 0 reads back false.
                        if (_cursor.getInt(_cursorIndexOfSelected) != 0) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        _item.setSelected(selected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed even when mapping a row throws, so no database cursor
                    // is left open after compute returns or fails.
                    _cursor.close();
                }
            }
        }.getLiveData();
    }
    /**
     * Rewrites the row whose time_line_id matches the entity inside a transaction; an entity with
     * no matching row leaves the table unchanged.
     */
    @Override
    public void updataData(UserTimeline userTimeline) {
        this.__db.beginTransaction();
        try {
            // handle binds all 33 placeholders from the entity and executes the UPDATE; the count
            // of changed rows is not used.
            this.__updateAdapterOfUserTimeline.handle(userTimeline);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Same LiveData pattern as the unfiltered queryData, limited to rows matching both the given
     * user_id and time_line_id.
     */
    @Override
    public LiveData<List<UserTimeline>> queryData(int user_id, int time_line_id) {
        // Two placeholders, so the pooled query is acquired with an argument count of 2.
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire("SELECT * FROM dis_user_timeline WHERE user_id = ? AND time_line_id = ?", 2);
        // Arguments are bound once, when the LiveData is created; every later recompute reruns the
        // query with these same values.
        _statement.bindLong(1, user_id);
        _statement.bindLong(2, time_line_id);
        return new android.arch.lifecycle.ComputableLiveData<List<UserTimeline>>() {
            private android.arch.persistence.room.InvalidationTracker.Observer _observer;

            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            protected List<UserTimeline> compute() {
                if (this._observer == null) {
                    // The observer watches the whole table, so a change to any row of
                    // dis_user_timeline, even one for another user, reruns this filtered query.
                    this._observer = new android.arch.persistence.room.InvalidationTracker.Observer("dis_user_timeline") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    UserTimelineDaoImpl.this.__db.getInvalidationTracker().addWeakObserver(this._observer);
                }
                // Executes the filtered SELECT with the arguments bound at creation time.
                Cursor _cursor = UserTimelineDaoImpl.this.__db.query(_statement);
                try {
                    // Column lookup matches the unfiltered reader; both must be updated together
                    // when a column changes.
                    int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
                    int _cursorIndexOfUserEventId = _cursor.getColumnIndexOrThrow("user_event_id");
                    int cursorIndexOfTimelineId = _cursor.getColumnIndexOrThrow("time_line_id");
                    int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    int _cursorIndexOfEventTitle = _cursor.getColumnIndexOrThrow("event_title");
                    int _cursorIndexOfRepeatType = _cursor.getColumnIndexOrThrow("repeat_type");
                    int _cursorIndexOfSkipType = _cursor.getColumnIndexOrThrow("skip_type");
                    int _cursorIndexOfEventType = _cursor.getColumnIndexOrThrow("event_type");
                    int _cursorIndexOfEventDate = _cursor.getColumnIndexOrThrow("event_date");
                    int _cursorIndexOfOriginalEventDate = _cursor.getColumnIndexOrThrow("original_event_date");
                    int _cursorIndexOfOriginalEventDateShift = _cursor.getColumnIndexOrThrow("original_event_date_shift");
                    int _cursorIndexOfEventTime = _cursor.getColumnIndexOrThrow("event_time");
                    int _cursorIndexOfNextEventDate = _cursor.getColumnIndexOrThrow("next_event_date");
                    int _cursorIndexOfReminderType = _cursor.getColumnIndexOrThrow("reminder_type");
                    int _cursorIndexOfReminderTime = _cursor.getColumnIndexOrThrow("reminder_time");
                    int _cursorIndexOfPostponeType = _cursor.getColumnIndexOrThrow("postpone_type");
                    int _cursorIndexOfPostponeDeadline = _cursor.getColumnIndexOrThrow("postpone_deadline");
                    int _cursorIndexOfPostponeStepType = _cursor.getColumnIndexOrThrow("postpone_step_type");
                    int _cursorIndexOfPostponeRescheduleType = _cursor.getColumnIndexOrThrow("postpone_reschedule_type");
                    int _cursorIndexOfSubscriptionId = _cursor.getColumnIndexOrThrow("subscriptionId");
                    int _cursorIndexOfSubscriptionCaseId = _cursor.getColumnIndexOrThrow("subscription_case_id");
                    int _cursorIndexOfEventDealType = _cursor.getColumnIndexOrThrow("event_deal_type");
                    int _cursorIndexOfOnlyShowToday = _cursor.getColumnIndexOrThrow("only_show_today");
                    int _cursorIndexOfClassOfEvent = _cursor.getColumnIndexOrThrow("class_of_event");
                    int _cursorIndexOfLunarDate = _cursor.getColumnIndexOrThrow("lunar_date");
                    int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("icon_url");
                    int _cursorIndexOfEventEditType = _cursor.getColumnIndexOrThrow("eventEditType");
                    int _cursorIndexOfSchemeUrl = _cursor.getColumnIndexOrThrow("schemeUrl");
                    int _cursorIndexOfEventSource = _cursor.getColumnIndexOrThrow("eventSource");
                    int _cursorIndexOfPostponeStep = _cursor.getColumnIndexOrThrow("postponeStep");
                    int _cursorIndexOfCellViewType = _cursor.getColumnIndexOrThrow("cellViewType");
                    int _cursorIndexOfSelected = _cursor.getColumnIndexOrThrow("selected");
                    // When no row matches both ids the loop never runs and an empty list is
                    // delivered.
                    List<UserTimeline> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        boolean selected;
                        UserTimeline _item = new UserTimeline();
                        _item.setUserId(_cursor.getLong(_cursorIndexOfUserId));
                        _item.setUserEventId(_cursor.getString(_cursorIndexOfUserEventId));
                        _item.setTimelineId(_cursor.getInt(cursorIndexOfTimelineId));
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        _item.setEventTitle(_cursor.getString(_cursorIndexOfEventTitle));
                        _item.setRepeatType(_cursor.getInt(_cursorIndexOfRepeatType));
                        _item.setSkipType(_cursor.getInt(_cursorIndexOfSkipType));
                        _item.setEventType(_cursor.getInt(_cursorIndexOfEventType));
                        _item.setEventDate(_cursor.getString(_cursorIndexOfEventDate));
                        // As in the other reader, NULL date columns reach DateConverter as null
                        // rather than as 0.
                        _item.setOriginalEventDate(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfOriginalEventDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOriginalEventDate))));
                        _item.setOriginalEventDateShift(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfOriginalEventDateShift) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfOriginalEventDateShift))));
                        _item.setEventTime(_cursor.getString(_cursorIndexOfEventTime));
                        _item.setNextEventDate(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfNextEventDate) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfNextEventDate))));
                        _item.setReminderType(_cursor.getInt(_cursorIndexOfReminderType));
                        _item.setReminderTime(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfReminderTime) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfReminderTime))));
                        _item.setPostponeType(_cursor.getInt(_cursorIndexOfPostponeType));
                        _item.setPostponeDeadline(_cursor.getString(_cursorIndexOfPostponeDeadline));
                        _item.setPostponeStepType(_cursor.getInt(_cursorIndexOfPostponeStepType));
                        _item.setPostponeRescheduleType(_cursor.getInt(_cursorIndexOfPostponeRescheduleType));
                        _item.setSubscriptionId(_cursor.getString(_cursorIndexOfSubscriptionId));
                        _item.setSubscriptionCaseId(_cursor.getString(_cursorIndexOfSubscriptionCaseId));
                        _item.setEventDealType(_cursor.getInt(_cursorIndexOfEventDealType));
                        _item.setOnlyShowToday(_cursor.getInt(_cursorIndexOfOnlyShowToday));
                        _item.setClassOfEvent(_cursor.getInt(_cursorIndexOfClassOfEvent));
                        _item.setLunarDate(_cursor.getString(_cursorIndexOfLunarDate));
                        _item.setIconUrl(_cursor.getString(_cursorIndexOfIconUrl));
                        _item.setEventEditType(_cursor.getInt(_cursorIndexOfEventEditType));
                        _item.setSchemeUrl(_cursor.getString(_cursorIndexOfSchemeUrl));
                        _item.setEventSource(_cursor.getInt(_cursorIndexOfEventSource));
                        _item.setPostponeStep(_cursor.getInt(_cursorIndexOfPostponeStep));
                        _item.setCellViewType(_cursor.getInt(_cursorIndexOfCellViewType));
                        // Nonzero means selected, matching the 1 or 0 the adapters write.
                        if (_cursor.getInt(_cursorIndexOfSelected) != 0) {
                            selected = true;
                        } else {
                            selected = false;
                        }
                        _item.setSelected(selected);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Cursor closed in finally so a failed mapping still releases it.
                    _cursor.close();
                }
            }
        }.getLiveData();
    }
}
