package com.alvara.mewtwo.activity.news;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the latest news and publishes it for NewsActivity.
 */
public class NewsViewModel extends BaseViewModel {

    private final MutableLiveData<NewsBean> news = new MutableLiveData<>();

    public LiveData<NewsBean> getNews() {
        return news;
    }

    public void requestData() {
        // Fetched on the io scheduler; both outcomes are delivered on the main thread, where
        // LiveData.setValue must run.
        addDisposable(Api.getInstance().news()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(news::setValue, throwable -> error.setValue("发生错误了")));
    }
}
