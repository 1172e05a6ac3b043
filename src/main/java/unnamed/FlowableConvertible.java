package unnamed;

/**
 * Implementors expose themselves as an RxJava Flowable emitting values of type T.
 */
public interface FlowableConvertible<T> {

    io.reactivex.Flowable<T> fuseToFlowable();
}
