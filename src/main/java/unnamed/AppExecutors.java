package unnamed;

/**
 * The executors the repositories share; network calls run on Retrofit's own threads.
 */
public class AppExecutors {

    private static final AppExecutors INSTANCE = new AppExecutors();

    public static AppExecutors getInstance() {
        return INSTANCE;
    }
}
