/*
 * Runs the settings screen's network calls through Api and hands results to observers through
 * MutableLiveData fields. Each request follows one pattern: raise the inherited loading dialog,
 * run the call on the io scheduler, observe on the main thread, then lower the dialog and post
 * either the response or an error message to the inherited error field. For four of the six
 * requests, only a reply with code 200 reaches its LiveData, and any other reply sends its msg to
 * error. Subscriptions are registered with addDisposable from BaseViewModel. Authenticated calls
 * take a Context only to build the token header with ApiService.getHeaderToken.
 */
package com.alvara.mewtwo.activity.settings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.activity.settings.bean.LoginResponseBean;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VersionResponseBean;
import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SettingsViewModel extends BaseViewModel {
    /**
     * Each LiveData is set from subscriber callbacks that observeOn moves to the main thread,
     * which is why setValue can be used instead of postValue.
     */
    protected MutableLiveData<BaseResponseBean> requestCodeBean = new MutableLiveData<>();
    protected MutableLiveData<LoginResponseBean> requestLoginBean = new MutableLiveData<>();
    protected MutableLiveData<UserInfoResponseBean> requestUserInfoBean = new MutableLiveData<>();
    protected MutableLiveData<UserInfoResponseBean> requestChangePhoneBean = new MutableLiveData<>();
    protected MutableLiveData<UserInfoResponseBean> requestVipTrailBean = new MutableLiveData<>();
    protected MutableLiveData<VersionResponseBean> requestVersionBean = new MutableLiveData<>();

    /**
     * Sends a verification code to phone; a reply whose code is not 200 posts the server's msg to
     * error and leaves requestCodeBean untouched.
     */
    public void requestCode(String phone) {
        showDialog.setValue(true, "");
        // subscribeOn moves the network call off the main thread and observeOn brings the
        // callbacks back to it, which the setValue calls inside rely on.
        addDisposable(Api.getInstance()
                .sendCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponseBean>() {
                    @Override
                    public void accept(BaseResponseBean responseBean) throws Exception {
                        // The dialog is lowered before branching, so both the success and the
                        // error outcome close it.
                        showDialog.setValue(false);
                        if(responseBean.getCode() == 200){
                            requestCodeBean.setValue(responseBean);
                        }else{
                            error.setValue(responseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any thrown error shows the fixed text 发生错误了 (an error occurred) without
                        // the exception detail.
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    /**
     * Changes the account phone using the stored token header; the response is posted to
     * requestChangePhoneBean as received.
     */
    public void requestChangePhone(Context context, String phone, String code) {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance()
                .postChangePhone(ApiService.getHeaderToken(context),phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResponseBean>() {
                    @Override
                    public void accept(UserInfoResponseBean responseBean) throws Exception {
                        showDialog.setValue(false);
                       requestChangePhoneBean.setValue(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    /**
     * Logs in with phone and verification code; a 200 reply goes to requestLoginBean and anything
     * else sends its msg to error.
     */
    public void requestLogin(String phone, String code) {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance()
                .login(phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResponseBean>() {
                    @Override
                    public void accept(LoginResponseBean responseBean) throws Exception {
                        showDialog.setValue(false);
                        if(responseBean.getCode() == 200){
                            requestLoginBean.setValue(responseBean);
                        }else{
                            error.setValue(responseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    /**
     * Fetches the current user with the stored token and posts every response, whatever its code,
     * to requestUserInfoBean; neither callback has a dialog to lower.
     */
    public void requestUserInfo(Context context) {
        //不用进度条
        addDisposable(Api.getInstance()
                .userInfo(ApiService.getHeaderToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResponseBean>() {
                    @Override
                    public void accept(UserInfoResponseBean responseBean) throws Exception {
                        requestUserInfoBean.setValue(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    /**
     * Requests a VIP trial for the token holder, with the same 200 check and dialog handling as
     * requestLogin.
     */
    public void requestVipTrail(Context context) {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance()
                .postVipTrail(ApiService.getHeaderToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResponseBean>() {
                    @Override
                    public void accept(UserInfoResponseBean responseBean) throws Exception {
                        showDialog.setValue(false);
                        if(responseBean.getCode() == 200){
                            requestVipTrailBean.setValue(responseBean);
                        }else{
                            error.setValue(responseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    /**
     * Getters return the field references themselves, so observers receive the same
     * MutableLiveData instances the requests set.
     */
    public MutableLiveData<BaseResponseBean> getRequestCodeBean() {
        return requestCodeBean;
    }

    public MutableLiveData<LoginResponseBean> getRequestLoginBean() {
        return requestLoginBean;
    }

    public MutableLiveData<UserInfoResponseBean> getRequestUserInfoBean() {
        return requestUserInfoBean;
    }

    public MutableLiveData<UserInfoResponseBean> getRequestChangePhoneBean() {
        return requestChangePhoneBean;
    }

    public MutableLiveData<UserInfoResponseBean> getRequestVipTrailBean() {
        return requestVipTrailBean;
    }


    /**
     * Fetches version info; no Context is taken because no token header is sent.
     */
    public void requestVersion() {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance()
                .version()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionResponseBean>() {
                    @Override
                    public void accept(VersionResponseBean response) throws Exception {
                        showDialog.setValue(false);
                        if(response.getCode() == 200){
                            requestVersionBean.setValue(response);
                        }else{
                            error.setValue(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                })
        );
    }

    public MutableLiveData<VersionResponseBean> getRequestVersionBean() {
        return requestVersionBean;
    }
}
