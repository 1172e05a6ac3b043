/*
 * Stands for Google's executor factory, shipped only obfuscated inside the Firebase messaging
 * libraries (not served as such), under the name the copy SingleThreadExecutorFactory gives it:
 * makes the executors, each thread with a priority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

interface ExecutorFactory {

    ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, int priority);

    ScheduledExecutorService newScheduledThreadExecutor(int poolSize, ThreadFactory threadFactory, int priority);
}
