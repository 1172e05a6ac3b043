package unnamed;

import static com.zenreren.dislike.StandInServerRule.result;
import static org.junit.Assert.assertEquals;

import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.db.models.UserTimeline;
import com.zenreren.dislike.repositories.base.Resource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TimelineRepositoryTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private TimelineRepository timelines;

    @Before
    public void register() throws Exception {
        server.register();
        timelines = RepositoryProvider.provideTimelineRepository();
    }

    private static UserEvent event(String title, String date, String rule) {
        UserEvent event = new UserEvent();
        event.setEventTitle(title);
        event.setEventDate(DateUtils.formateStringDate(date, DateUtils.getDateFormat()));
        if (rule != null) {
            event.setRepeatType(0);
            event.setEventDateRule(rule);
        }
        result(RepositoryProvider.provideEventRepository().createUserEvent(event));
        return event;
    }

    /** The rows of one page, as "date type title" lines. */
    private List<String> page(String from, int days) {
        List<String> rows = new ArrayList<>();
        for (UserTimeline row : timelines.getUserTimeline(from, days).blockingGet()) {
            rows.add(row.getEventDate() + " " + row.getCellViewType() + (row.getEventTitle() == null ? "" : " " + row.getEventTitle()));
        }
        return rows;
    }

    @Test
    public void pagesShowEachDayWithItsEventsOrABlankRow() {
        event("Dentist", "2030-03-05", null);
        assertEquals(Arrays.asList("2030-03-04 1", "2030-03-04 3", "2030-03-05 1", "2030-03-05 0 Dentist",
                "2030-03-06 1", "2030-03-06 3"), page("2030-03-04", 3));
    }

    @Test
    public void repeatRulesGiveTheirDatesFromTheEventsDateOn() {
        // Mondays and Wednesdays; 4 March 2030 is a Monday
        event("Gym", "2030-03-05", "0 0 0 ? * 2,4 *");
        event("Rent", "2030-01-01", "0 0 0 1,15 * ? *");
        event("Anniversary", "2020-03-10", "0 0 0 10 3 ? *");
        List<String> items = new ArrayList<>();
        for (String row : page("2030-03-01", 15)) {
            if (row.contains(" 0 ")) {
                items.add(row);
            }
        }
        assertEquals(Arrays.asList("2030-03-01 0 Rent", "2030-03-06 0 Gym", "2030-03-10 0 Anniversary",
                "2030-03-11 0 Gym", "2030-03-13 0 Gym", "2030-03-15 0 Rent"), items);
    }

    @Test
    public void rowsAreMarkedDoneSkippedDeletedAndPostponed() {
        event("Dentist", "2030-03-05", null);
        event("Gym", "2030-03-04", "0 0 0 */1 * ? *");
        List<UserTimeline> rows = timelines.getUserTimeline("2030-03-05", 1).blockingGet();
        UserTimeline dentist = rows.get(1);
        UserTimeline gym = rows.get(2);
        assertEquals("Dentist", dentist.getEventTitle());

        dentist.setStatus(2);
        assertEquals(Resource.Status.SUCCESS, result(timelines.updateUserTimeline(dentist)).status);
        assertEquals(2, timelines.getUserTimeline("2030-03-05", 1).blockingGet().get(1).getStatus());

        gym.setPostponeStep(7);
        assertEquals("2030-03-12", result(timelines.postponeUserTimeline(gym)).data.getEventDate());
        assertEquals(Arrays.asList("2030-03-05 1", "2030-03-05 0 Dentist"), page("2030-03-05", 1));
        assertEquals(Arrays.asList("2030-03-12 1", "2030-03-12 0 Gym", "2030-03-12 0 Gym"), page("2030-03-12", 1));
        gym.setPostponeStep(3);
        assertEquals(Resource.Status.ERROR, result(timelines.postponeUserTimeline(gym)).status);

        dentist.setStatus(-1);
        result(timelines.updateUserTimeline(dentist));
        assertEquals("Gym", result(RepositoryProvider.provideEventRepository().getUserEventList()).data.get(0).getEventTitle());
        assertEquals(1, result(RepositoryProvider.provideEventRepository().getUserEventList()).data.size());
        assertEquals(Arrays.asList("2030-03-05 1", "2030-03-05 3"), page("2030-03-05", 1));
    }
}
