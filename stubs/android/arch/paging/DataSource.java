/*
 * Replacement for paging 1.x's DataSource (not served): a source of pages that can be
 * invalidated, and the factory that makes a fresh one after each invalidation.
 */
package android.arch.paging;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DataSource<Key, Value> {

    public interface InvalidatedCallback {
        void onInvalidated();
    }

    public abstract static class Factory<Key, Value> {
        public abstract DataSource<Key, Value> create();
    }

    private final List<InvalidatedCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile boolean invalid;

    public void invalidate() {
        if (!invalid) {
            invalid = true;
            for (InvalidatedCallback callback : callbacks) {
                callback.onInvalidated();
            }
        }
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void addInvalidatedCallback(InvalidatedCallback callback) {
        callbacks.add(callback);
    }
}
