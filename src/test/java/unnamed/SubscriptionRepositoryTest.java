package unnamed;

import static com.zenreren.dislike.StandInServerRule.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zenreren.dislike.StandInServerRule;
import com.zenreren.dislike.db.models.Subscription;
import com.zenreren.dislike.db.models.SubscriptionCase;
import com.zenreren.dislike.db.models.SubscriptionDetail;
import com.zenreren.dislike.repositories.base.Resource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionRepositoryTest {

    @Rule
    public final StandInServerRule server = new StandInServerRule();

    private SubscriptionRepository repository;

    @Before
    public void register() throws Exception {
        server.register();
        repository = RepositoryProvider.provideSubscriptionRepository();
    }

    private static Subscription find(List<Subscription> list, int id) {
        for (Subscription subscription : list) {
            if (subscription.getSubscriptionId() == id) {
                return subscription;
            }
        }
        throw new AssertionError("no subscription " + id);
    }

    @Test
    public void listsTypesSubscriptionsAndTheirDetail() {
        assertEquals("Health", result(repository.getSubscriptioTypeList()).data.get(0).getTypeName());
        List<Subscription> list = result(repository.getSubscriptionList()).data;
        assertEquals(5, list.size());
        assertEquals(0, find(list, 3).getUserSubscribed());

        SubscriptionDetail detail = result(repository.getSubscriptionDetail("3")).data;
        assertEquals("Birthdays", detail.getSubscriptionTitle());
        assertEquals("0 0 0 birthday.day$ birthday.month$ ? *", detail.getEvents().get(0).getEventDateRule());
        assertEquals(2, detail.getSubscriptionInputs().size());
        assertEquals(0, detail.getSubscriptionCaseList().size());
    }

    @Test
    public void caseIdMinusOneCreatesAndAnyOtherUpdates() {
        SubscriptionDetail detail = result(repository.getSubscriptionDetail("3")).data;
        SubscriptionCase birthday = new SubscriptionCase();
        birthday.setSubscriptionCaseId("-1");
        birthday.setSubscriptionId("3");
        birthday.setSubscriptionCaseTitle("Ada's birthday");
        birthday.setEventCases(detail.getEvents());

        SubscriptionCase created = result(repository.createSubscriptionCase(birthday)).data;
        assertNotEquals("-1", created.getSubscriptionCaseId());
        birthday.setSubscriptionCaseId("-1");
        birthday.setSubscriptionCaseTitle("Bob's birthday");
        result(repository.createSubscriptionCase(birthday));

        created.setSubscriptionCaseTitle("Ada Lovelace's birthday");
        assertEquals(created.getSubscriptionCaseId(), result(repository.createSubscriptionCase(created)).data.getSubscriptionCaseId());
        List<SubscriptionCase> cases = result(repository.getSubscriptionDetail("3")).data.getSubscriptionCaseList();
        assertEquals(2, cases.size());
        assertEquals("Ada Lovelace's birthday", cases.get(0).getSubscriptionCaseTitle());
        assertEquals(1, find(result(repository.getSubscriptionList()).data, 3).getUserSubscribed());
        assertEquals(2, result(repository.getMySubscriptionCaseList()).data.get(0).getSubscribedCount());

        assertEquals(Resource.Status.SUCCESS, result(repository.deleteSubscriptionCase(created.getSubscriptionCaseId())).status);
        assertEquals(1, result(repository.getSubscriptionDetail("3")).data.getSubscriptionCaseList().size());
        // an id the server never gave is an update of nothing
        created.setSubscriptionCaseId("999");
        assertEquals(Resource.Status.ERROR, result(repository.createSubscriptionCase(created)).status);
    }
}
