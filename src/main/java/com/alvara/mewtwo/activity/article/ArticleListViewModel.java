/*
 * Requests one page of articles with the given filters on an IO thread and publishes the response
 * through the article LiveData on the main thread. The page size is fixed at 20. No loading-dialog
 * flag is set here. A failure prints its stack trace and sets a fixed message on error, leaving
 * article unchanged.
 */
package com.alvara.mewtwo.activity.article;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ArticleListViewModel extends BaseViewModel {
    protected MutableLiveData<ArticleListBean> article = new MutableLiveData<>();

    public MutableLiveData<ArticleListBean> getArticle() {
        return article;
    }

    /**
     * The nullable filters are passed to articleList as they are. page is whatever the caller
     * counts, starting from 1 in the list activity.
     */
    public void requestData(int subject_id,
                            int category_id,
                            @NonNull String self_type,
                            @Nullable String class_type,
                            @Nullable String chapter_id,
                            @Nullable String keyword,
                            int page) {
        // The trailing 20 is the page size sent with every request.
        addDisposable(Api.getInstance().articleList(
                subject_id, category_id, self_type, class_type, chapter_id, keyword, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ArticleListBean>() {
                    @Override
                    public void accept(ArticleListBean T) throws Exception {
                        // The response is published whatever its code; the observer checks the
                        // code.
                        article.setValue(T);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                    }
                }));
    }
}
