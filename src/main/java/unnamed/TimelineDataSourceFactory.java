package unnamed;

import android.arch.paging.DataSource;
import com.zenreren.dislike.db.models.UserTimeline;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Makes the today list's data sources; the last one made is the one to invalidate for a reload.
 */
public class TimelineDataSourceFactory extends DataSource.Factory<String, UserTimeline> {

    private final TimelineRepository repository;
    private final CompositeDisposable disposables;
    private volatile TimelineDataSource dataSource;

    public TimelineDataSourceFactory(TimelineRepository repository, CompositeDisposable disposables) {
        this.repository = repository;
        this.disposables = disposables;
    }

    @Override
    public DataSource<String, UserTimeline> create() {
        dataSource = new TimelineDataSource(repository, disposables);
        return dataSource;
    }

    public TimelineDataSource getDataSource() {
        return dataSource;
    }
}
