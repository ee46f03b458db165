/*
 * Runs three VIP network calls, for plan standards, trial activation and order creation, and hands
 * each successful reply to its own LiveData for VipActivity to observe. Each request raises the
 * shared loading dialog, runs on the IO scheduler and delivers its result on the main thread,
 * where both callbacks lower the dialog. A reply with code 200 goes to its LiveData, any other
 * code sends the server message to error, and a thrown failure sends a fixed message.
 * Subscriptions are passed to addDisposable from BaseViewModel.
 */
package com.alvara.mewtwo.activity.settings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipOrderResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipStandardResponseBean;
import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class VipViewModel extends BaseViewModel {
    /**
     * Besides observing these, the activity reads the latest standards value directly when a price
     * card is tapped and when a discount expires.
     */
    protected MutableLiveData<VipOrderResponseBean> responseVipOrderBean = new MutableLiveData<>();
    protected MutableLiveData<VipStandardResponseBean> responseVipStandardBean = new MutableLiveData<>();
    protected MutableLiveData<UserInfoResponseBean> responseVipTrailBean = new MutableLiveData<>();

    public MutableLiveData<VipOrderResponseBean> getResponseVipOrderBean() {
        return responseVipOrderBean;
    }

    public MutableLiveData<VipStandardResponseBean> getResponseVipStandardBean() {
        return responseVipStandardBean;
    }

    public MutableLiveData<UserInfoResponseBean> getResponseVipTrailBean() {
        return responseVipTrailBean;
    }

    /**
     * Sends the header token taken from the context; a successful reply carries the prices, the
     * plan text and the user's membership and discount data.
     */
    public void requestVipStandard(Context context) {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance().vipStandard(ApiService.getHeaderToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipStandardResponseBean>() {
                    @Override
                    public void accept(VipStandardResponseBean bean) throws Exception {
                        showDialog.setValue(false);
                        if (bean.getCode() == 200) {
                            // setValue has to run on the main thread, which the observeOn step
                            // above ensures.
                            responseVipStandardBean.setValue(bean);
                        } else {
                            error.setValue(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                }));
    }

    /**
     * Asks the server to start a trial; a successful reply carries the updated user membership.
     */
    public void requestVipTrail(Context context) {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance().postVipTrail(ApiService.getHeaderToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResponseBean>() {
                    @Override
                    public void accept(UserInfoResponseBean bean) throws Exception {
                        showDialog.setValue(false);
                        if (bean.getCode() == 200) {
                            responseVipTrailBean.setValue(bean);
                        } else {
                            error.setValue(bean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showDialog.setValue(false);
                        error.setValue("发生错误了");
                    }
                }));
    }

    /**
     * type is the plan key passed by VipActivity: vip_30, vip_365 or vip_365_discount.
     */
    public void requestVipOrder(Context context, String type) {
        showDialog.setValue(true, "");
        addDisposable(Api.getInstance().postVipOrder(ApiService.getHeaderToken(context), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipOrderResponseBean>() {
                    @Override
                    public void accept(VipOrderResponseBean bean) throws Exception {
                        showDialog.setValue(false);
                        if (bean.getCode() == 200) {
                            // A successful reply carries the WeChat prepay fields that the
                            // activity turns into a payment request.
                            responseVipOrderBean.setValue(bean);
                        } else {
                            error.setValue(bean.getMsg());
                        }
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
