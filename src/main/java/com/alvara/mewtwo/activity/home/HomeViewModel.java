/*
 * Backs the home screen with the locally stored life records and several server requests.
 * requestLocalLifeData opens a Realm on the calling thread, queries all LifeBean records newest
 * first, and publishes the live results through listMutableLiveData. A change listener then
 * republishes them after each write. onCleared detaches that listener and closes the Realm, so
 * removeLifeBean only works between those two calls. createBean and updateCreateAtLifeBean each
 * open and close their own Realm instance. The network methods subscribe on the io scheduler,
 * deliver on the main thread, and register their subscriptions through addDisposable from
 * BaseViewModel.
 */
package com.alvara.mewtwo.activity.home;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VersionResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipDiscountResponseBean;
import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.view.HomePanModuleViewLogic;
import com.zendanex.blastoise.lifecycle.BaseViewModel;
import com.zendanex.blastoise.utils.SharePreUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;

public class HomeViewModel extends BaseViewModel {

    /**
     * Opened lazily by requestLocalLifeData and closed in onCleared; the query results and
     * removeLifeBean depend on it being open.
     */
    Realm realm;
    /**
     * Holds the RealmResults themselves, a live view that Realm keeps current rather than a copied
     * list, so its items are only readable while realm is open.
     */
    protected MutableLiveData<List<LifeBean>> listMutableLiveData = new MutableLiveData<>();

    public HomeViewModel() {
    }

    /**
     * setValue must run on the main thread, so this is meant to be called there; the Realm opened
     * here belongs to that thread, and its change listener fires on that thread too.
     */
    public void requestLocalLifeData() {
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }

        // Sorting on created_at descending puts the newest record first; updateCreateAtLifeBean
        // moves a record to the top by setting its created_at to now.
        lifeBeanRealmResults = realm.where(LifeBean.class).sort("created_at", Sort.DESCENDING).findAll();
        lifeBeanRealmResults.addChangeListener(lifeBeanRealmChangeListener);
        // Publishes right away, because the listener only fires after a later change.
        listMutableLiveData.setValue(lifeBeanRealmResults);
    }

    public LiveData<List<LifeBean>> getLifeBean() {
        return listMutableLiveData;
    }

    RealmResults<LifeBean> lifeBeanRealmResults;
    /**
     * Realm calls this after each committed write that touches LifeBean, including inserts from
     * createBean's worker thread; the isLoaded and isValid check skips results not yet queried or
     * whose Realm is closed.
     */
    RealmChangeListener<RealmResults<LifeBean>> lifeBeanRealmChangeListener = lifeBeans -> {
        if (lifeBeans.isLoaded() && lifeBeans.isValid()) {
            listMutableLiveData.setValue(lifeBeans);
        }
    };

    @Override
    protected void onCleared() {
        // Expects requestLocalLifeData to have run; the listener is removed before close so it
        // cannot fire on a closed Realm.
        lifeBeanRealmResults.removeChangeListener(lifeBeanRealmChangeListener);
        realm.close();
        realm = null;
        super.onCleared();
    }

    //添加命例
    public void createBean(String name, int sex, DatePickBean bean, Date dateAsk, String body, List<HomePanModuleViewLogic> modules, OnHomeLifeListener onHomeLifeListener) {
        // Saving runs on a new thread so the Realm write stays off the caller's thread. The
        // listener is therefore called on that worker thread, with the inserted bean, or with null
        // if anything throws, such as a null module list or date bean.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each module's getJsonData becomes one element, in list order, and the
                    // array's text is stored on the record.
                    JSONArray jsonArray = new JSONArray();
                    for (HomePanModuleViewLogic logic : modules) {
                        jsonArray.put(logic.getJsonData());
                    }
                    LifeBean lifeBean = new LifeBean(name, sex, bean.getType(), bean.getYear(), bean.getMonth(), bean.getDay(), bean.getHour(), bean.getMinute(), bean.isMonthLeap(), bean.getProvince(), bean.getCity(), bean.getLng(), dateAsk, body, jsonArray.toString());
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // insert leaves lifeBean unmanaged, so the listener can still read it
                        // after the Realm is closed below.
                        realm.executeTransaction(r -> r.insert(lifeBean));
                    } finally {
                        realm.close();
                    }
                    if (onHomeLifeListener != null) {
                        onHomeLifeListener.onCreateSuccess(lifeBean);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (onHomeLifeListener != null) {
                        onHomeLifeListener.onCreateSuccess(null);
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread with its own Realm instance. Example: a string that is not a
     * UUID makes UUID.fromString throw after beginTransaction; the finally block cancels the open
     * transaction and closes the Realm, and then the outer catch prints the error.
     */
    public void updateCreateAtLifeBean(String uuid) {
        try {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                LifeBean bean = realm.where(LifeBean.class).equalTo("uuid", UUID.fromString(uuid)).findFirst();
                // A missing record ends the transaction without any change.
                if (bean != null) {
                    bean.setCreated_at(new Date());
                    realm.commitTransaction();
                } else {
                    realm.cancelTransaction();
                }
            } finally {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the realm field, so it works only after requestLocalLifeData and before onCleared, on
     * that same thread; it deletes every record whose uuid matches the given bean's.
     */
    public void removeLifeBean(LifeBean bean) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.where(LifeBean.class).equalTo("uuid", bean.getUuid()).findAll().deleteAllFromRealm();
            }
        });
    }

    /**
     * 获取普通会员价格
     */
    protected MutableLiveData<VipDiscountResponseBean> requestVipDiscountBean = new MutableLiveData<>();

    /**
     * Publishes only responses with code 200; other codes and network errors leave
     * requestVipDiscountBean unchanged.
     */
    public void requestCommonVipDiscount(Context context) {
        addDisposable(Api.getInstance().vipDiscount(ApiService.getHeaderToken(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipDiscountResponseBean>() {
                    @Override
                    public void accept(VipDiscountResponseBean responseBean) throws Exception {
                        if (responseBean.getCode() == 200) {
                            requestVipDiscountBean.setValue(responseBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    public MutableLiveData<VipDiscountResponseBean> getRequestVipDiscountBean() {
        return requestVipDiscountBean;
    }


    /**
     * Skips the call when not logged in. A 401 code, or any error in the request, clears the
     * stored token. A 200 code caches the phone, VIP flag, VIP type and expiry from the response
     * data in shared preferences.
     */
    public void requestRefreshUserInfo(Context context) {
        if (!MyApplication.isLogin()) {
            return;
        }
        addDisposable(Api.getInstance().userInfo(ApiService.getHeaderToken(context))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoResponseBean>() {
                    @Override
                    public void accept(UserInfoResponseBean responseBean) throws Exception {
                        if (responseBean.getCode() == 401) {
                            SharePreUtil.deleShare(context, "token");
                        }
                        if (responseBean.getCode() == 200) {
                            SharePreUtil.putString(context, "phone", responseBean.getData().getPhone());
                            SharePreUtil.putInt(context, "is_vip", responseBean.getData().getIs_vip());
                            SharePreUtil.putInt(context, "vip_type", responseBean.getData().getVip_type());
                            SharePreUtil.putString(context, "vip_expired_at", responseBean.getData().getVip_expired_at());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SharePreUtil.deleShare(context, "token");
                    }
                }));
    }


    /**
     * 检查更新
     */
    protected MutableLiveData<VersionResponseBean> requestVersionBean = new MutableLiveData<>();

    public MutableLiveData<VersionResponseBean> getRequestVersionBean() {
        return requestVersionBean;
    }

    /**
     * Publishes only code 200 responses; a failure sets the error LiveData inherited from
     * BaseViewModel to a fixed message.
     */
    public void requestVersion() {
        addDisposable(Api.getInstance().version()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VersionResponseBean>() {
                    @Override
                    public void accept(VersionResponseBean responseBean) throws Exception {
                        if (responseBean.getCode() == 200) {
                            requestVersionBean.setValue(responseBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        error.setValue("发生错误了");
                    }
                }));
    }

    //获取广告列表
    protected MutableLiveData<AdvertisementListBean> advertisementList = new MutableLiveData<>();

    public MutableLiveData<AdvertisementListBean> getAdvertisementList() {
        return advertisementList;
    }

    /**
     * Unlike the other requests, every response is published whatever its code; only failures go
     * to the error LiveData.
     */
    public void requestAdvertisementList() {
        addDisposable(Api.getInstance().adverList(1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdvertisementListBean>() {
                    @Override
                    public void accept(AdvertisementListBean responseBean) throws Exception {
                        advertisementList.setValue(responseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        error.setValue("发生错误了");
                        Log.e("aaa", throwable.toString());
                    }
                }));
    }


}
