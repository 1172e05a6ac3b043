package unnamed;

import static com.zenreren.dislike.StandInServerRule.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.db.models.UserEvent;
import com.zenreren.dislike.repositories.base.Resource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class EventRepositoryTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    @Before
    public void register() throws Exception {
        server.register();
    }

    @Test
    public void createsReadsListsUpdatesAndDeletesEvents() {
        EventRepository repository = RepositoryProvider.provideEventRepository();
        UserEvent event = new UserEvent();
        event.setEventTitle("Dentist");
        event.setEventDate(new Date(1_900_000_000_000L));

        UserEvent created = result(repository.createUserEvent(event)).data;
        assertNotNull(created.getUserEventId());
        assertEquals(event.getEventDate(), created.getEventDate());

        created.setEventTitle("Dentist at nine");
        assertEquals(created.getUserEventId(), result(repository.createUserEvent(created)).data.getUserEventId());
        assertEquals("Dentist at nine", result(repository.getUserEvent(created.getUserEventId())).data.getEventTitle());
        assertEquals(1, result(repository.getUserEventList()).data.size());

        assertEquals(Resource.Status.SUCCESS, result(repository.deleteUserEvent(created.getUserEventId())).status);
        assertEquals(0, result(repository.getUserEventList()).data.size());
        assertEquals(Resource.Status.ERROR, result(repository.getUserEvent(created.getUserEventId())).status);
    }
}
