/*
 * Implemented by objects that wrap a Runnable, exposing the inner Runnable through
 * getWrappedRunnable.
 */
package unnamed;

public interface RunnableWrapper {
    Runnable getWrappedRunnable();
}
