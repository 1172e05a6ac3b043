/*
 * Test helper that observes a LiveData forever and keeps its latest value. It idles the
 * Robolectric main looper every 10 ms until that value passes a check, or fails after 10 seconds.
 */
package com.zenreren.dislike;

import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/** Waits, running the main looper, until a LiveData delivers a value that passes the check. */
public final class LiveDataTestUtil {

    public interface Check<T> {
        boolean passes(T value);
    }

    public static <T> T await(LiveData<T> data, Check<T> check) {
        AtomicReference<T> latest = new AtomicReference<>();
        Observer<T> observer = latest::set;
        data.observeForever(observer);
        try {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                // Idling runs work posted to the main thread, so values sent with postValue or
                // from main-thread callbacks reach the observer.
                shadowOf(Looper.getMainLooper()).idle();
                T value = latest.get();
                // Only the latest value is checked, so a value replaced between two polls is never
                // seen.
                if (value != null && check.passes(value)) {
                    return value;
                }
                Thread.sleep(10);
            }
            // Reports the last value received, to show what the LiveData held when time ran out.
            throw new AssertionError("no such value came, the last was " + latest.get());
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            // Removed in every outcome, so one test's observer does not keep the LiveData active
            // in the next.
            data.removeObserver(observer);
        }
    }

    public static <T> T await(LiveData<T> data) {
        return await(data, value -> true);
    }
}
