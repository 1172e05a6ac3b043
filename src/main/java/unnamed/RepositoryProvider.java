/*
 * Static helpers that build repositories by passing a service from ApiClient.getService and
 * AppExecutors.getInstance() to each repository's getInstance; every call repeats those lookups,
 * so whether the same repository object comes back depends on those getInstance methods.
 */
package unnamed;

public class RepositoryProvider {

    public static EventRepository provideEventRepository() {
        return EventRepository.getInstance(ApiClient.getService(ApiService.class),
                AppExecutors.getInstance());
    }

    public static SubscriptionRepository provideSubscriptionRepository() {
        return SubscriptionRepository.getInstance(ApiClient.getService(
                ApiService.class),
                AppExecutors.getInstance());
    }

    public static TimelineRepository provideTimelineRepository() {
        return TimelineRepository.getInstance(ApiClient.getService(ApiService.class), AppExecutors
                .getInstance());
    }

    /**
     * Unlike the other three providers, this one passes the AccountApi service rather than
     * ApiService.
     */
    public static AccountRepository provideUserRepository() {
        return AccountRepository.getInstance(ApiClient.getService(AccountApi.class),
                AppExecutors.getInstance());
    }

}
