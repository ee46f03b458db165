/*
 * Fetches the advertisement list through Api on an IO thread and posts the result into LiveData on
 * the main thread. On failure it logs the error and sets the base class's error LiveData to a
 * generic message.
 */
package com.alvara.mewtwo.activity.table;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.activity.home.AdvertisementListBean;
import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TableDetailViewModel extends BaseViewModel {

    protected MutableLiveData<AdvertisementListBean> advertisementList = new MutableLiveData<>();

    /**
     * 获取广告栏
     */
    public void requestAdvertisementList() {
        // The subscription is passed to addDisposable so the base ViewModel holds it.
        Disposable disposable = Api.getInstance().adverList(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdvertisementListBean>() {
                    @Override
                    public void accept(AdvertisementListBean advertisementListBean) throws Exception {
                        // setValue is allowed here because observeOn switched delivery to the main
                        // thread.
                        advertisementList.setValue(advertisementListBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Observers get only a generic message; the throwable itself is only
                        // printed and logged.
                        error.setValue("发生错误了");
                        Log.e("aaa", throwable.toString());
                    }
                });
        addDisposable(disposable);
    }

    public MutableLiveData<AdvertisementListBean> getAdvertisementList() {
        return advertisementList;
    }
}
