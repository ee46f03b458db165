/*
 * Loads the subject list once from the shared Api and publishes the outcome through LiveData. The
 * network call runs on an IO thread and results come back on the main thread. The loading dialog
 * is hidden on both paths. Code 200 goes to articleSubject, any other code puts the server message
 * on error, and a thrown failure posts a fixed message. The subscription is registered with
 * addDisposable.
 */
package com.alvara.mewtwo.activity.article;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ArticleSubjectViewModel extends BaseViewModel {

    protected MutableLiveData<ArticleSubjectBean> articleSubject = new MutableLiveData<>();

    public void requestData() {
        // Shown before subscribing so it stays up until one of the two consumers below hides it.
        showDialog.setValue(true, "加载中");
        addDisposable(Api.getInstance()
                .articleSubject()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArticleSubjectBean>() {
                    @Override
                    public void accept(ArticleSubjectBean articleSubjectBean) throws Exception {
                        showDialog.setValue(false);
                        // Only 200 counts as success. A reply with another code never reaches
                        // articleSubject, so observers of it see only good data.
                        if (articleSubjectBean.getCode() == 200) {
                            articleSubject.setValue(articleSubjectBean);
                        } else {
                            error.setValue(articleSubjectBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    public MutableLiveData<ArticleSubjectBean> getArticleSubject() {
        return articleSubject;
    }
}
