/*
 * Creates single-threaded plain and scheduled executors from a given thread factory, each wrapped
 * so callers cannot cast back and reconfigure the pool.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SingleThreadExecutorFactory implements ExecutorFactory{
    @Override
    @NonNull
    public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory,int priority){
        // One core and one maximum thread with an unbounded queue run tasks one at a time in
        // submission order. The 60-second keep-alive plus allowCoreThreadTimeOut lets the idle
        // thread exit, and a new one starts on the next task.
        ThreadPoolExecutor threadPoolExecutor=new ThreadPoolExecutor(1,1,60,TimeUnit.SECONDS,new LinkedBlockingQueue(),threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
    
    @Override
    @NonNull
    public final ScheduledExecutorService newScheduledThreadExecutor(int poolSize,ThreadFactory threadFactory,int priority){
        return Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1,threadFactory));
    }
}
