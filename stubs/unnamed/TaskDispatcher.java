/*
 * Replacement for okhttputils' client singleton (the library isn't served), under the name the
 * copy RequestProgressListener gives it: only its delivery, which runs tasks on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskDispatcher {

    private static final TaskDispatcher INSTANCE = new TaskDispatcher();

    private TaskDispatcher() {
    }

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public Executor getDelivery() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        return mainThread::post;
    }
}
