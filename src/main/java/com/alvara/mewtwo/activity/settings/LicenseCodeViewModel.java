/*
 * Checks a license code with the server and reports the outcome through LiveData for the page to
 * observe. requestVipCode raises the loading flag, sends the code with the header token on an IO
 * thread, and handles the reply on the main thread, where setValue is allowed. A reply code of 200
 * goes to responseVipCodeBean, any other code sends the server message to error, and a thrown
 * failure sends a fixed message to error; every path first clears the loading flag.
 */
package com.alvara.mewtwo.activity.settings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LicenseCodeViewModel extends BaseViewModel {

    /**
     * Receives only replies whose code is 200; failures go to error instead.
     */
    protected MutableLiveData<BaseResponseBean> responseVipCodeBean = new MutableLiveData<>();

    public MutableLiveData<BaseResponseBean> getResponseVipCodeBean() {
        return responseVipCodeBean;
    }

    /**
     * 验证授权码
     */
    public void requestVipCode(Context context, String code) {
        showDialog.setValue(true, "");
        // The subscription is handed to addDisposable so BaseViewModel keeps hold of it.
        addDisposable(Api.getInstance().postVipCode(ApiService.getHeaderToken(context), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean responseBean) throws Exception {
                        showDialog.setValue(false);
                        // Only code 200 counts as success; any other code, even with a body, is
                        // shown as an error using the server's message.
                        if (responseBean.getCode() == 200) {
                            responseVipCodeBean.setValue(responseBean);
                        } else {
                            error.setValue(responseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        // The throwable itself is dropped, so the observer sees only this fixed
                        // text and cannot tell network failures from other failures.
                        error.setValue("发生错误了");
                    }
                }));
    }

}
