/*
 * Loads one article's detail and publishes it through the detail LiveData. The request runs on an
 * IO thread and its result is delivered on the main thread. The loading-dialog flag is set before
 * the request and cleared on both success and failure. A failure sets a fixed message on error and
 * leaves detail unchanged.
 */
package com.alvara.mewtwo.activity.article;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ArticleDetailViewModel extends BaseViewModel {
    /**
     * Holds the last response as received, including ones with a non-200 code; checking the code
     * is left to the observer.
     */
    protected MutableLiveData<ArticleDetailBean> detail = new MutableLiveData<>();

    public MutableLiveData<ArticleDetailBean> getDetail() {
        return detail;
    }

    public void requestData(int article_id) {
        showDialog.setValue(true, "加载中");

        // Subscribing on io and observing on mainThread lets both callbacks call setValue, which
        // LiveData allows only on the main thread.
        addDisposable(Api.getInstance().articleShow(article_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArticleDetailBean>() {
                    @Override
                    public void accept(ArticleDetailBean T) throws Exception {
                        showDialog.setValue(false);
                        detail.setValue(T);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                }));
    }
}
