package unnamed;

import android.arch.paging.PageKeyedDataSource;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.zenreren.dislike.R;
import com.zenreren.dislike.arch.AppInitializer;
import com.zenreren.dislike.db.models.UserTimeline;

import java.util.Date;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

/**
 * The today list in pages of days, keyed by date (yyyy-MM-dd): it opens on today, later days load
 * after it and earlier days before it. Each page is the server's rows for its days; the first
 * page also gets an ad row (cell type 4) after today's rows, filled by the ad loader.
 */
public class TimelineDataSource extends PageKeyedDataSource<String, UserTimeline> {

    private final TimelineRepository repository;
    private final CompositeDisposable disposables;

    TimelineDataSource(TimelineRepository repository, CompositeDisposable disposables) {
        this.repository = repository;
        this.disposables = disposables;
    }

    private void load(String fromDate, int days, io.reactivex.functions.Consumer<List<UserTimeline>> onRows) {
        disposables.add(repository.getUserTimeline(fromDate, days)
                .subscribe(onRows, error -> Timber.d(error, "timeline from %s not loaded", fromDate)));
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params, final LoadInitialCallback<String, UserTimeline> callback) {
        final String today = DateUtils.getFormateDate(new Date());
        final int days = params.requestedLoadSize;
        load(today, days, rows -> withAd(rows, () -> callback.onResult(rows, DateUtils.getIntervalDayStr(today, -1),
                DateUtils.getIntervalDayStr(today, days))));
    }

    /** Puts a native ad row before the second day's header (or at the end), then runs then. */
    private void withAd(final List<UserTimeline> rows, final Runnable then) {
        new AdLoader.Builder(AppInitializer.getApplication(), ResourceUtils.getString(R.string.today_ad_unit_id))
                .forUnifiedNativeAd(nativeAd -> {
                    int at = 1;
                    while (at < rows.size() && rows.get(at).getCellViewType() != 1) {
                        at++;
                    }
                    UserTimeline ad = new UserTimeline();
                    ad.setCellViewType(4);
                    ad.setEventDate(rows.get(at - 1).getEventDate());
                    ad.setNativeAd(nativeAd);
                    rows.add(at, ad);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        then.run();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        then.run();
                    }
                })
                .build().loadAds(new AdRequest.Builder().build(), 1);
    }

    /** The key is the last day of the page wanted. */
    @Override
    public void loadBefore(LoadParams<String> params, final LoadCallback<String, UserTimeline> callback) {
        final String from = DateUtils.getIntervalDayStr(params.key, 1 - params.requestedLoadSize);
        load(from, params.requestedLoadSize, rows -> callback.onResult(rows, DateUtils.getIntervalDayStr(from, -1)));
    }

    /** The key is the first day of the page wanted. */
    @Override
    public void loadAfter(final LoadParams<String> params, final LoadCallback<String, UserTimeline> callback) {
        load(params.key, params.requestedLoadSize,
                rows -> callback.onResult(rows, DateUtils.getIntervalDayStr(params.key, params.requestedLoadSize)));
    }
}
