/*
 * Stand-in for RxGalleryFinal (cn.finalteam, not served by any registry): the receiver of a
 * picked image, written from this app's callers.
 */
package cn.finalteam.rxgalleryfinal.rxbus;

/**
 * Receives the result of a pick.
 */
public abstract class RxBusResultDisposable<T> {

    protected abstract void onEvent(T t) throws Exception;

    /**
     * Hands a result to onEvent; what onEvent throws is printed, not passed on.
     */
    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
