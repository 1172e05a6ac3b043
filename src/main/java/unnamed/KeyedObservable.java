/*
 * Abstract RxJava Observable that carries a fixed key, set at construction.
 */
package unnamed;

public abstract class KeyedObservable<K,T> extends io.reactivex.Observable<T> {
  final K key;
  protected KeyedObservable(K key) {
    this.key = key;
  }

  public K getKey() {
    return key;
  }
}
