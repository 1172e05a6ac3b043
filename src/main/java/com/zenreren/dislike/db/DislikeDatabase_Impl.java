/*
 * Implements the Room database for the tables dis_user_events and dis_user_timeline. It creates,
 * drops and checks their schema, hands out one DAO object of each kind, empties both tables on
 * request, and names the tables the invalidation tracker watches. createOpenHelper wraps a
 * RoomOpenHelper.Delegate in the SQLite open helper, so SQLite's create, open and upgrade events
 * reach createAllTables, onCreate, onOpen and validateMigration. The table layout is written
 * twice, as SQL in createAllTables and as TableInfo expectations in validateMigration, and the two
 * must stay identical or validation throws. Both DAO getters lock on this object's monitor and
 * pass this database to each DAO they create.
 */
package com.zenreren.dislike.db;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import unnamed.UserEventDao;
import unnamed.UserEventDaoImpl;
import unnamed.UserTimelineDao;
import unnamed.UserTimelineDaoImpl;

/**
 * Room.databaseBuilder finds this class by the abstract class's name plus the _Impl suffix, so
 * renaming either class breaks getInstance.
 */
public class DislikeDatabase_Impl extends DislikeDatabase {
  /**
   * Cached DAO that is created at most once; volatile so that a thread reading it without the lock
   * in getUserEventDao sees a fully constructed object.
   */
  private volatile UserEventDao userEventDao;

  /**
   * Uses the same lazy caching as userEventDao, for the timeline DAO.
   */
  private volatile UserTimelineDao userTimelineDao;

  @Override
  public void clearAllTables() {
    // Room's check throws when this is called on the main thread, because the deletes, checkpoint
    // and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    // One writable handle runs the deletes inside the transaction and also the checkpoint and
    // VACUUM after it ends.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, if a delete
      // fails, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `dis_user_events`");
      _db.execSQL("DELETE FROM `dis_user_timeline`");
      // Without this mark, endTransaction rolls the deletes back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the transaction is closed before the
      // cleanup steps below run.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies the committed deletes into the main database
      // file; the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still has an
      // outer transaction open; otherwise VACUUM rebuilds the file to release the space the
      // deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserEventDao getUserEventDao() {
    // Once the DAO exists, this path reads the volatile field without taking the lock.
    if (userEventDao != null) {
      return userEventDao;
    } else {
      synchronized(this) {
        // The second null check under the lock stops two threads that both passed the first check
        // from each creating a UserEventDaoImpl.
        if(userEventDao == null) {
          userEventDao = new UserEventDaoImpl(this);
        }
        return userEventDao;
      }
    }
  }

  @Override
  public UserTimelineDao getUserTimelineDao() {
    // Uses the same double-checked lazy creation as getUserEventDao on the same monitor, so the
    // two getters also wait on each other during first creation.
    if (userTimelineDao != null) {
      return userTimelineDao;
    } else {
      synchronized(this) {
        if(userTimelineDao == null) {
          userTimelineDao = new UserTimelineDaoImpl(this);
        }
        return userTimelineDao;
      }
    }
  }

  /**
   * Room calls this while building the database; the helper it returns reports SQLite's lifecycle
   * events to the RoomOpenHelper callback built here.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the file's version
    // to choose between the create path and migrations; the two strings after the delegate are the
    // identity hashes it checks against room_master_table on open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a new file or after dropAllTables. user_event_id is the text primary key,
        // the columns declared NOT NULL reject nulls, and the rest may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dis_user_events` (`user_id` INTEGER NOT NULL, `subscription_event_id` INTEGER NOT NULL, `user_event_id` TEXT NOT NULL, `status` INTEGER NOT NULL, `event_title` TEXT, `repeat_type` INTEGER NOT NULL, `event_date` INTEGER, `event_time` TEXT, `event_date_rule` TEXT, `custom_repeat_datasource` TEXT, `reminder_type` INTEGER NOT NULL, `reminder_time` TEXT, `reminder_time_datasource` TEXT, `postpone_type` INTEGER NOT NULL, `postpone_deadline` TEXT, `postpone_step_type` INTEGER NOT NULL, `postpone_reschedule_type` INTEGER NOT NULL, `image_url` TEXT, `event_type` INTEGER NOT NULL, `event_source` INTEGER NOT NULL, `subscription_id` TEXT, `subscription_case_title` TEXT, `subscription_case_id` TEXT, `event_deal_type` INTEGER NOT NULL, `only_show_today` INTEGER NOT NULL, `class_of_event` INTEGER NOT NULL, `lunar_date` TEXT, `calc_start_date` TEXT, `archive_date` INTEGER, PRIMARY KEY(`user_event_id`))");
        // time_line_id is the integer primary key here; user_event_id is nullable text and has no
        // foreign key to dis_user_events, so the schema itself does not tie timeline rows to event
        // rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dis_user_timeline` (`user_id` INTEGER NOT NULL, `user_event_id` TEXT, `time_line_id` INTEGER NOT NULL, `status` INTEGER NOT NULL, `event_title` TEXT, `repeat_type` INTEGER NOT NULL, `skip_type` INTEGER NOT NULL, `event_type` INTEGER NOT NULL, `event_date` TEXT, `original_event_date` INTEGER, `original_event_date_shift` INTEGER, `event_time` TEXT, `next_event_date` INTEGER, `reminder_type` INTEGER NOT NULL, `reminder_time` INTEGER, `postpone_type` INTEGER NOT NULL, `postpone_deadline` TEXT, `postpone_step_type` INTEGER NOT NULL, `postpone_reschedule_type` INTEGER NOT NULL, `subscriptionId` TEXT, `subscription_case_id` TEXT, `event_deal_type` INTEGER NOT NULL, `only_show_today` INTEGER NOT NULL, `class_of_event` INTEGER NOT NULL, `lunar_date` TEXT, `icon_url` TEXT, `eventEditType` INTEGER NOT NULL, `schemeUrl` TEXT, `eventSource` INTEGER NOT NULL, `postponeStep` INTEGER NOT NULL, `cellViewType` INTEGER NOT NULL, `selected` INTEGER NOT NULL, PRIMARY KEY(`time_line_id`))");
        // Each index must match a TableInfo.Index entry in validateMigration by name and by column
        // list in the same order, or validation fails; for example, userid_event_date_index lists
        // event_date before user_id.
        _db.execSQL("CREATE  INDEX `event_date_index` ON `dis_user_timeline` (`event_date`)");
        _db.execSQL("CREATE  INDEX `userid_event_date_index` ON `dis_user_timeline` (`event_date`, `user_id`)");
        _db.execSQL("CREATE  INDEX `userid_index` ON `dis_user_timeline` (`user_id`)");
        _db.execSQL("CREATE  INDEX `event_type_index` ON `dis_user_timeline` (`event_type`)");
        _db.execSQL("CREATE  INDEX `status_index` ON `dis_user_timeline` (`status`)");
        _db.execSQL("CREATE  INDEX `userid_event_id_index` ON `dis_user_timeline` (`user_event_id`, `user_id`)");
        // room_master_table holds the schema identity hash that RoomOpenHelper reads back each
        // time the database opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here equals the first hash passed to RoomOpenHelper below; if the two
        // differ, opening the database throws.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"018f2ae4df43b1ffbb2bdc628cb49989\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two data tables; their indexes go with them, and the room_master_table
        // row is left for createAllTables to replace.
        _db.execSQL("DROP TABLE IF EXISTS `dis_user_events`");
        _db.execSQL("DROP TABLE IF EXISTS `dis_user_timeline`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added through the Room builder and can be null when none
        // were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and change tracking is set up on it before the user callbacks
        // run, so those callbacks already work against a prepared database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected layout of dis_user_events column by column, with a map capacity
        // equal to its 29 columns. Each Column gives the name, the type affinity, a NOT NULL flag
        // and the position in the primary key, where 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsDisUserEvents = new HashMap<String, TableInfo.Column>(29);
        _columnsDisUserEvents.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsDisUserEvents.put("subscription_event_id", new TableInfo.Column("subscription_event_id", "INTEGER", true, 0));
        // user_event_id is the only key column, at position 1, matching PRIMARY
        // KEY(`user_event_id`) in createAllTables.
        _columnsDisUserEvents.put("user_event_id", new TableInfo.Column("user_event_id", "TEXT", true, 1));
        _columnsDisUserEvents.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDisUserEvents.put("event_title", new TableInfo.Column("event_title", "TEXT", false, 0));
        _columnsDisUserEvents.put("repeat_type", new TableInfo.Column("repeat_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("event_date", new TableInfo.Column("event_date", "INTEGER", false, 0));
        _columnsDisUserEvents.put("event_time", new TableInfo.Column("event_time", "TEXT", false, 0));
        _columnsDisUserEvents.put("event_date_rule", new TableInfo.Column("event_date_rule", "TEXT", false, 0));
        _columnsDisUserEvents.put("custom_repeat_datasource", new TableInfo.Column("custom_repeat_datasource", "TEXT", false, 0));
        _columnsDisUserEvents.put("reminder_type", new TableInfo.Column("reminder_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("reminder_time", new TableInfo.Column("reminder_time", "TEXT", false, 0));
        _columnsDisUserEvents.put("reminder_time_datasource", new TableInfo.Column("reminder_time_datasource", "TEXT", false, 0));
        _columnsDisUserEvents.put("postpone_type", new TableInfo.Column("postpone_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("postpone_deadline", new TableInfo.Column("postpone_deadline", "TEXT", false, 0));
        _columnsDisUserEvents.put("postpone_step_type", new TableInfo.Column("postpone_step_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("postpone_reschedule_type", new TableInfo.Column("postpone_reschedule_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsDisUserEvents.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("event_source", new TableInfo.Column("event_source", "INTEGER", true, 0));
        _columnsDisUserEvents.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", false, 0));
        _columnsDisUserEvents.put("subscription_case_title", new TableInfo.Column("subscription_case_title", "TEXT", false, 0));
        _columnsDisUserEvents.put("subscription_case_id", new TableInfo.Column("subscription_case_id", "TEXT", false, 0));
        _columnsDisUserEvents.put("event_deal_type", new TableInfo.Column("event_deal_type", "INTEGER", true, 0));
        _columnsDisUserEvents.put("only_show_today", new TableInfo.Column("only_show_today", "INTEGER", true, 0));
        _columnsDisUserEvents.put("class_of_event", new TableInfo.Column("class_of_event", "INTEGER", true, 0));
        _columnsDisUserEvents.put("lunar_date", new TableInfo.Column("lunar_date", "TEXT", false, 0));
        _columnsDisUserEvents.put("calc_start_date", new TableInfo.Column("calc_start_date", "TEXT", false, 0));
        _columnsDisUserEvents.put("archive_date", new TableInfo.Column("archive_date", "INTEGER", false, 0));
        // No foreign keys and no indexes are expected for this table, which matches
        // createAllTables.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisUserEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDisUserEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisUserEvents = new TableInfo("dis_user_events", _columnsDisUserEvents, _foreignKeysDisUserEvents, _indicesDisUserEvents);
        final TableInfo _existingDisUserEvents = TableInfo.read(_db, "dis_user_events");
        // Any difference in the compared layout throws, and the message prints both the expected
        // and the actual layout so that the mismatching column or index can be located.
        if (! _infoDisUserEvents.equals(_existingDisUserEvents)) {
          throw new IllegalStateException("Migration didn't properly handle dis_user_events(com.zenreren.dislike.db.models.UserEvent).\n"
                  + " Expected:\n" + _infoDisUserEvents + "\n"
                  + " Found:\n" + _existingDisUserEvents);
        }
        // Runs the same check for dis_user_timeline, whose 32 columns set the map capacity.
        final HashMap<String, TableInfo.Column> _columnsDisUserTimeline = new HashMap<String, TableInfo.Column>(32);
        _columnsDisUserTimeline.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("user_event_id", new TableInfo.Column("user_event_id", "TEXT", false, 0));
        // time_line_id is the only primary-key column here, at position 1.
        _columnsDisUserTimeline.put("time_line_id", new TableInfo.Column("time_line_id", "INTEGER", true, 1));
        _columnsDisUserTimeline.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("event_title", new TableInfo.Column("event_title", "TEXT", false, 0));
        _columnsDisUserTimeline.put("repeat_type", new TableInfo.Column("repeat_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("skip_type", new TableInfo.Column("skip_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("event_type", new TableInfo.Column("event_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("event_date", new TableInfo.Column("event_date", "TEXT", false, 0));
        _columnsDisUserTimeline.put("original_event_date", new TableInfo.Column("original_event_date", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("original_event_date_shift", new TableInfo.Column("original_event_date_shift", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("event_time", new TableInfo.Column("event_time", "TEXT", false, 0));
        _columnsDisUserTimeline.put("next_event_date", new TableInfo.Column("next_event_date", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("reminder_type", new TableInfo.Column("reminder_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("reminder_time", new TableInfo.Column("reminder_time", "INTEGER", false, 0));
        _columnsDisUserTimeline.put("postpone_type", new TableInfo.Column("postpone_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("postpone_deadline", new TableInfo.Column("postpone_deadline", "TEXT", false, 0));
        _columnsDisUserTimeline.put("postpone_step_type", new TableInfo.Column("postpone_step_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("postpone_reschedule_type", new TableInfo.Column("postpone_reschedule_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("subscriptionId", new TableInfo.Column("subscriptionId", "TEXT", false, 0));
        _columnsDisUserTimeline.put("subscription_case_id", new TableInfo.Column("subscription_case_id", "TEXT", false, 0));
        _columnsDisUserTimeline.put("event_deal_type", new TableInfo.Column("event_deal_type", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("only_show_today", new TableInfo.Column("only_show_today", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("class_of_event", new TableInfo.Column("class_of_event", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("lunar_date", new TableInfo.Column("lunar_date", "TEXT", false, 0));
        _columnsDisUserTimeline.put("icon_url", new TableInfo.Column("icon_url", "TEXT", false, 0));
        _columnsDisUserTimeline.put("eventEditType", new TableInfo.Column("eventEditType", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("schemeUrl", new TableInfo.Column("schemeUrl", "TEXT", false, 0));
        _columnsDisUserTimeline.put("eventSource", new TableInfo.Column("eventSource", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("postponeStep", new TableInfo.Column("postponeStep", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("cellViewType", new TableInfo.Column("cellViewType", "INTEGER", true, 0));
        _columnsDisUserTimeline.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDisUserTimeline = new HashSet<TableInfo.ForeignKey>(0);
        // Expects six indexes, all non-unique, each listing its columns in the same order as the
        // CREATE INDEX statements; reordering the columns on either side makes validation fail.
        final HashSet<TableInfo.Index> _indicesDisUserTimeline = new HashSet<TableInfo.Index>(6);
        _indicesDisUserTimeline.add(new TableInfo.Index("event_date_index", false, Arrays.asList("event_date")));
        _indicesDisUserTimeline.add(new TableInfo.Index("userid_event_date_index", false, Arrays.asList("event_date","user_id")));
        _indicesDisUserTimeline.add(new TableInfo.Index("userid_index", false, Arrays.asList("user_id")));
        _indicesDisUserTimeline.add(new TableInfo.Index("event_type_index", false, Arrays.asList("event_type")));
        _indicesDisUserTimeline.add(new TableInfo.Index("status_index", false, Arrays.asList("status")));
        _indicesDisUserTimeline.add(new TableInfo.Index("userid_event_id_index", false, Arrays.asList("user_event_id","user_id")));
        final TableInfo _infoDisUserTimeline = new TableInfo("dis_user_timeline", _columnsDisUserTimeline, _foreignKeysDisUserTimeline, _indicesDisUserTimeline);
        final TableInfo _existingDisUserTimeline = TableInfo.read(_db, "dis_user_timeline");
        // Throws when a migration leaves this table differing from the layout declared above.
        if (! _infoDisUserTimeline.equals(_existingDisUserTimeline)) {
          throw new IllegalStateException("Migration didn't properly handle dis_user_timeline(com.zenreren.dislike.db.models.UserTimeline).\n"
                  + " Expected:\n" + _infoDisUserTimeline + "\n"
                  + " Found:\n" + _existingDisUserTimeline);
        }
      }
    }, "018f2ae4df43b1ffbb2bdc628cb49989", "b09b4a0b2726b54b9037f4ec2d9b8246");
    // Takes the file name and context from Room's builder configuration and sets the
    // RoomOpenHelper as the callback, so SQLite's create, upgrade and open events reach the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration
        .builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration builds the concrete SQLite helper; if no factory was set
    // on the builder, Room uses its framework-backed default.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists the tables whose writes notify observers; a table added to the schema but left out of
    // this list would change without any notification.
    return new InvalidationTracker(this, "dis_user_events","dis_user_timeline");
  }
}
