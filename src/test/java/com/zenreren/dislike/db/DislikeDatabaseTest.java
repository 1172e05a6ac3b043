/*
 * Robolectric round trip through the Room database: a UserEvent and a UserTimeline row are
 * inserted, read back, updated and deleted through the two DAOs of the shared DislikeDatabase
 * instance. Writes run on a worker thread through offMain. Reads come back as observable query
 * results that LiveDataTestUtil.await waits on with a condition, so each check waits until the
 * write before it shows.
 */
package com.zenreren.dislike.db;

import static com.zenreren.dislike.LiveDataTestUtil.await;
import static org.junit.Assert.assertEquals;

import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.UserEventDao;
import unnamed.UserTimelineDao;

@RunWith(RobolectricTestRunner.class)
public class DislikeDatabaseTest {

    /** Room refuses writes on the main thread. */
    private static void offMain(Runnable work) throws Exception {
        // Uses a new single-thread executor per call; get blocks for up to 10 seconds and rethrows
        // a failure of the work, wrapped, or a TimeoutException, so the test fails at the write
        // that broke.
        Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }

    @Test
    public void keepsEventsAndTimelinesThroughBothDaos() throws Exception {
        DislikeDatabase db = DislikeDatabase.getInstance(RuntimeEnvironment.getApplication());
        UserEventDao events = db.getUserEventDao();
        UserTimelineDao timelines = db.getUserTimelineDao();

        UserEvent event = new UserEvent();
        event.setUserId(7);
        event.setUserEventId("e1");
        event.setEventTitle("Dentist");
        event.setEventDate(new Date(1_700_000_000_000L));
        offMain(() -> events.insertData(event));
        List<UserEvent> saved = await(events.queryData(7, 0, 10), rows -> rows.size() == 1);
        assertEquals("Dentist", saved.get(0).getEventTitle());
        // The Date must come back with the same millisecond value, 1_700_000_000_000, after
        // storage.
        assertEquals(event.getEventDate(), saved.get(0).getEventDate());

        event.setEventTitle("Dentist at nine");
        // The same object is passed to updataData with only its title changed; the unfiltered
        // queryData must then show the new title in its first row.
        offMain(() -> events.updataData(event));
        assertEquals("Dentist at nine", await(events.queryData()).get(0).getEventTitle());

        UserTimeline row = new UserTimeline();
        row.setUserId(7);
        row.setUserEventId("e1");
        row.setTimelineId(3);
        row.setEventTitle("Dentist");
        // Timeline rows keep their date as a plain string, so it must come back character for
        // character.
        row.setEventDate("2026-12-16");
        offMain(() -> timelines.insertData(row));
        assertEquals("2026-12-16", await(timelines.queryData(7, 3), rows -> rows.size() == 1).get(0).getEventDate());

        row.setStatus(2);
        offMain(() -> timelines.updataData(row));
        // The condition waits for status 2 itself, because the query may first deliver the row as
        // it was before the update.
        assertEquals(2, await(timelines.queryData(7, 3), rows -> rows.get(0).getStatus() == 2).get(0).getStatus());

        offMain(() -> timelines.deleteDataFromTable(7, "e1"));
        offMain(() -> events.deleteAllDataFromTable(7));
        // Both unfiltered queries must reach empty lists once the timeline row for user 7 and
        // event e1, and all of user 7's events, are deleted.
        await(timelines.queryData(), List::isEmpty);
        await(events.queryData(), List::isEmpty);
    }
}
