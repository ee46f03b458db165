/*
 * Gives each view model a dialog stream and an error stream, which screens observe through
 * getShowDialog and getError, and gathers RxJava subscriptions so that onCleared disposes them
 * together.
 */
package com.zendanex.blastoise.lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.zendanex.blastoise.bean.DialogBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseViewModel extends ViewModel {

    protected DialogLiveData<DialogBean> showDialog = new DialogLiveData<>();

    protected MutableLiveData<Object> error = new MutableLiveData<>();

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Requests still running when the view model is cleared are disposed with it.
     */
    protected void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    /**
     * Registers the observer rather than returning a value; LiveData stops calling it once the
     * owner's lifecycle is destroyed.
     */
    public void getShowDialog(LifecycleOwner owner, Observer<DialogBean> observer) {
        showDialog.observe(owner, observer);
    }

    public void getError(LifecycleOwner owner, Observer<Object> observer) {
        error.observe(owner, observer);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every held subscription but leaves the container usable, unlike dispose.
        compositeDisposable.clear();
    }
}
