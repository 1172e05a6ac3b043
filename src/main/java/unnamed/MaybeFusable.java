/*
 * Declares fuseToMaybe, through which an implementer produces an RxJava Maybe of T.
 */
package unnamed;

import io.reactivex.Maybe;

public interface MaybeFusable<T> {
    Maybe<T> fuseToMaybe();
}
