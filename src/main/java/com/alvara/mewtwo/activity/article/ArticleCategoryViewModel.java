/*
 * Loads the category list for a subject and exposes it as LiveData. requestData shows a loading
 * dialog, calls the API on an IO thread and handles the reply on the main thread, where
 * LiveData.setValue must be called. Both the success path and the error path hide the dialog. Only
 * replies with code 200 reach articleCategory; other replies, and network failures, go to the
 * error LiveData instead.
 */
package com.alvara.mewtwo.activity.article;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ArticleCategoryViewModel extends BaseViewModel {

    protected MutableLiveData<ArticleSubjectBean> articleCategory = new MutableLiveData<>();

    public void requestData(int subjectId){
        showDialog.setValue(true, "加载中");
        addDisposable(
                Api.getInstance().articleCategory(subjectId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new Consumer<ArticleSubjectBean>() {
                            @Override
                            public void accept(ArticleSubjectBean articleSubjectBean) throws Exception {
                                showDialog.setValue(false);
                                if(articleSubjectBean.getCode() == 200){
                                    articleCategory.setValue(articleSubjectBean);
                                } else {
                                    // A reply other than 200 passes the server's msg through,
                                    // while a thrown error uses a fixed message.
                                    error.setValue(articleSubjectBean.getMsg());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showDialog.setValue(false);
                                error.setValue("发生错误了");
                            }
                        }
                )
        );
    }

    public MutableLiveData<ArticleSubjectBean> getArticleCategory() {
        return articleCategory;
    }
}
