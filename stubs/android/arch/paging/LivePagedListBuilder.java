/*
 * Replacement for paging 1.x's LivePagedListBuilder (not served): a LiveData of PagedLists that
 * makes a data source when first observed and, each time that source is invalidated, a fresh
 * source and list.
 */
package android.arch.paging;

import android.arch.lifecycle.LiveData;

public final class LivePagedListBuilder<Key, Value> {

    private final DataSource.Factory<Key, Value> factory;
    private final PagedList.Config config;

    public LivePagedListBuilder(DataSource.Factory<Key, Value> factory, PagedList.Config config) {
        this.factory = factory;
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public LiveData<PagedList<Value>> build() {
        return new LiveData<PagedList<Value>>() {
            private boolean started;

            @Override
            protected void onActive() {
                if (!started) {
                    started = true;
                    load();
                }
            }

            private void load() {
                DataSource<Key, Value> source = factory.create();
                source.addInvalidatedCallback(this::load);
                postValue(new PagedList<>((PageKeyedDataSource<Key, Value>) source, config));
            }
        };
    }
}
