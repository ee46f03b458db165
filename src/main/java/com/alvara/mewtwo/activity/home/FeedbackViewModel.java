/*
 * Sends feedback text to the server through Api.postFeedback with the header token and reports the
 * outcome through LiveData. A 200 response goes to requestNormalBean, while other codes and thrown
 * errors go to error. showDialog is raised before the call and lowered on both result paths.
 */
package com.alvara.mewtwo.activity.home;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class FeedbackViewModel extends BaseViewModel {

    /**
     * Set only when the response code is 200; the activity treats any value here as success.
     */
    protected MutableLiveData<BaseResponseBean> requestNormalBean = new MutableLiveData<>();

    public MutableLiveData<BaseResponseBean> getRequestNormalBean() {
        return requestNormalBean;
    }

    // 意见反馈
    public void requestFeedback(Context context,String content) {
        showDialog.setValue(true, "");
        // Network work runs on the io scheduler and results come back on the main thread, which
        // LiveData.setValue requires.
        Disposable disposable = Api.getInstance().postFeedback(ApiService.getHeaderToken(context), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean responseBean) throws Exception {
                        showDialog.setValue(false);
                        if (responseBean.getCode() == 200) {
                            requestNormalBean.setValue(responseBean);
                        } else {
                            error.setValue(responseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        // The throwable is dropped in favour of a fixed message, so network and
                        // parse failures look the same to the user.
                        error.setValue("发生错误了");
                    }
                });
        // Handed to the base class through addDisposable rather than kept here.
        addDisposable(disposable);
    }
}
