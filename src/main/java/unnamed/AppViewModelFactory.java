/*
 * Single shared factory that builds the app's ViewModels and injects the Application and one of
 * four repositories into them. getInstance creates the instance lazily with double-checked locking
 * and fetches each repository from RepositoryProvider once. Later calls ignore their Application
 * argument and return the same object. create matches the requested class against a fixed chain of
 * isAssignableFrom checks and throws for any other class. destroyInstance clears the singleton, so
 * the next getInstance call rebuilds it with newly provided repositories.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.zenreren.dislike.activity.MainActivityViewModel;
import com.zenreren.dislike.ui.SharedViewModel;
import com.zenreren.dislike.ui.event.CreateEventViewModel;
import com.zenreren.dislike.ui.event.reminder.ReminderViewModel;
import com.zenreren.dislike.ui.event.repeat.RepeatViewModel;
import com.zenreren.dislike.ui.setting.account.AccountViewModel;
import com.zenreren.dislike.ui.setting.defaultreminder.PresetReminderViewModel;
import com.zenreren.dislike.ui.setting.feedback.FeedbackViewModel;
import com.zenreren.dislike.ui.setting.myevent.MyEventViewModel;
import com.zenreren.dislike.ui.setting.mysubscription.MySubscriptionViewModel;
import com.zenreren.dislike.ui.subscription.detail.SubscriptionDetailViewModel;
import com.zenreren.dislike.ui.subscription.list.SubscriptionViewModel;
import com.zenreren.dislike.ui.today.TodayHomeViewModel;
import com.zenreren.dislike.wxapi.WXEntryActivityViewModel;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile makes the unlocked read in getInstance see a fully constructed factory. The lint
     * suppression covers keeping an Application in a static field.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory instance;

    /**
     * Handed to every ViewModel whose constructor takes an Application; the factory holds it for
     * its whole life.
     */
    private final Application application;

    private final SubscriptionRepository subscriptionRepository;

    private final TimelineRepository timelineRepository;

    private final AccountRepository userRepository;

    private final EventRepository eventRepository;

    private AppViewModelFactory(Application application,
                                SubscriptionRepository subscriptionRepository,
                                TimelineRepository timelineRepository,
                                AccountRepository userRepository,
                                EventRepository eventRepository) {
        this.application = application;
        this.subscriptionRepository = subscriptionRepository;
        this.timelineRepository = timelineRepository;
        this.userRepository=userRepository;
        this.eventRepository=eventRepository;
    }

    /**
     * This only clears the static reference; ViewModels created earlier keep the repositories they
     * were given.
     */
    @VisibleForTesting
    public static void destroyInstance() {
        instance = null;
    }

    public static AppViewModelFactory getInstance(Application application) {
        // The first check skips locking once the factory exists. The second check, inside the
        // lock, stops two threads that both saw null from each building a factory.
        if (instance == null) {
            synchronized (AppViewModelFactory.class) {
                if (instance == null) {
                    instance = new AppViewModelFactory(application,
                            RepositoryProvider.provideSubscriptionRepository(),
                            RepositoryProvider.provideTimelineRepository(),
                            RepositoryProvider.provideUserRepository(),RepositoryProvider.provideEventRepository());
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is the listed class or one of its supertypes,
        // so the branches are tried in order and the first match wins. A supertype request
        // therefore gets the first listed subtype that matches it.
        if (modelClass.isAssignableFrom(SubscriptionViewModel.class)) {
            return (T) new SubscriptionViewModel(application, subscriptionRepository);
        } else if (modelClass.isAssignableFrom(SubscriptionDetailViewModel.class)) {
            return (T) new SubscriptionDetailViewModel(application, subscriptionRepository);
        } else if (modelClass.isAssignableFrom(SharedViewModel.class)) {
            // This is the only ViewModel built with no constructor arguments.
            return (T) new SharedViewModel();
        } else if (modelClass.isAssignableFrom(TodayHomeViewModel.class)) {
            return (T) new TodayHomeViewModel(application, timelineRepository);
        } else if (modelClass.isAssignableFrom(RepeatViewModel.class)) {
            return (T) new RepeatViewModel(application);
        } else if (modelClass.isAssignableFrom(MainActivityViewModel.class)) {
            return (T) new MainActivityViewModel(application, userRepository);
        } else if (modelClass.isAssignableFrom(CreateEventViewModel.class)) {
            return (T) new CreateEventViewModel(application, eventRepository);
        } else if (modelClass.isAssignableFrom(ReminderViewModel.class)) {
            return (T) new ReminderViewModel(application);
        } else if (modelClass.isAssignableFrom(WXEntryActivityViewModel.class)) {
            return (T) new WXEntryActivityViewModel(application, userRepository);
        } else if (modelClass.isAssignableFrom(FeedbackViewModel.class)) {
            return (T) new FeedbackViewModel(application, userRepository);
        } else if (modelClass.isAssignableFrom(MyEventViewModel.class)) {
            return (T) new MyEventViewModel(application, eventRepository);
        } else if (modelClass.isAssignableFrom(PresetReminderViewModel.class)) {
            return (T) new PresetReminderViewModel(application, userRepository);
        } else if (modelClass.isAssignableFrom(MySubscriptionViewModel.class)) {
            return (T) new MySubscriptionViewModel(application, subscriptionRepository);
        } else if (modelClass.isAssignableFrom(AccountViewModel.class)) {
            return (T) new AccountViewModel(application, userRepository);
        }
        // A subclass of a listed class does not match that class's branch, so it ends here unless
        // it is a supertype of some listed class.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
