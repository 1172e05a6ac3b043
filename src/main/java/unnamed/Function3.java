/*
 * Three-argument function that returns a result and may throw a checked Exception.
 */
package unnamed;

public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3) throws Exception;
}
