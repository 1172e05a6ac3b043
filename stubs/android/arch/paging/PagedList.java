/*
 * Replacement for paging 1.x's PagedList (not served): a list that a PageKeyedDataSource fills,
 * the first page at once and the pages before and after as rows near either end are read
 * (loadAround). Results may come on any thread; the list changes on the main thread only and
 * tells its callbacks what was inserted.
 */
package android.arch.paging;

import android.os.Handler;
import android.os.Looper;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PagedList<T> extends AbstractList<T> {

    public static class Config {
        public final int pageSize;
        public final int initialLoadSizeHint;

        Config(int pageSize, int initialLoadSizeHint) {
            this.pageSize = pageSize;
            this.initialLoadSizeHint = initialLoadSizeHint;
        }

        public static final class Builder {
            /**
             * The library throws from build unless a page size of at least 1 is set; this stub
             * defaults to 20 and checks nothing.
             */
            private int pageSize = 20;
            private int initialLoadSizeHint = -1;

            public Builder setPageSize(int pageSize) {
                this.pageSize = pageSize;
                return this;
            }

            public Builder setInitialLoadSizeHint(int initialLoadSizeHint) {
                this.initialLoadSizeHint = initialLoadSizeHint;
                return this;
            }

            public Config build() {
                return new Config(pageSize, initialLoadSizeHint < 0 ? pageSize * 3 : initialLoadSizeHint);
            }
        }
    }

    /**
     * The library's Callback also has onChanged and onRemoved.
     */
    public abstract static class Callback {
        public abstract void onInserted(int position, int count);
    }

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final PageKeyedDataSource<Object, T> dataSource;
    private final Config config;
    private Object previousKey;
    private Object nextKey;
    private boolean loadingBefore;
    private boolean loadingAfter = true;

    @SuppressWarnings("unchecked")
    PagedList(PageKeyedDataSource<?, T> source, Config config) {
        this.dataSource = (PageKeyedDataSource<Object, T>) source;
        this.config = config;
        // The library keeps a result given synchronously here in the new list; this stub always
        // posts, so the list starts empty.
        dataSource.loadInitial(new PageKeyedDataSource.LoadInitialParams<>(config.initialLoadSizeHint),
                (data, previousPageKey, nextPageKey) -> mainThread.post(() -> {
                    previousKey = previousPageKey;
                    nextKey = nextPageKey;
                    loadingAfter = false;
                    insert(items.size(), data);
                }));
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Held strongly, unlike the library's weak reference, so a callback stays until removed.
     */
    public void addWeakCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void removeWeakCallback(Callback callback) {
        callbacks.remove(callback);
    }

    /** Reading a row near either end loads the next page on that side. */
    public void loadAround(int index) {
        if (dataSource.isInvalid()) {
            return;
        }
        if (index >= items.size() - config.pageSize && nextKey != null && !loadingAfter) {
            loadingAfter = true;
            dataSource.loadAfter(new PageKeyedDataSource.LoadParams<>(nextKey, config.pageSize),
                    (data, key) -> mainThread.post(() -> {
                        nextKey = key;
                        loadingAfter = false;
                        insert(items.size(), data);
                    }));
        }
        if (index < config.pageSize && previousKey != null && !loadingBefore) {
            loadingBefore = true;
            dataSource.loadBefore(new PageKeyedDataSource.LoadParams<>(previousKey, config.pageSize),
                    (data, key) -> mainThread.post(() -> {
                        previousKey = key;
                        loadingBefore = false;
                        insert(0, data);
                    }));
        }
    }

    private void insert(int position, List<T> data) {
        if (dataSource.isInvalid() || data.isEmpty()) {
            return;
        }
        items.addAll(position, data);
        for (Callback callback : callbacks) {
            callback.onInserted(position, data.size());
        }
    }
}
