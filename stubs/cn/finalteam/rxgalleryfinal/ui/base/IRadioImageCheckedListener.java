/*
 * Stand-in for RxGalleryFinal (cn.finalteam, not served by any registry): the listener told of
 * the picked image after its crop step, written from this app's callers.
 */
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {

    /**
     * @param t the picked image's File
     */
    void cropAfter(Object t);

    boolean isActivityFinish();
}
