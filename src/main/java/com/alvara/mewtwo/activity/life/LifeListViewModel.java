/*
 * Holds a live, newest-first list of LifeBean records from the default Realm, and performs deletes
 * and inserts. requestLocalLifeData opens one Realm on the calling thread and queries all records
 * sorted by created_at descending. It forwards each change of those results into LiveData until
 * onCleared removes the listener and closes the Realm. deleteBean and removeLifeBean use that same
 * Realm, so they need requestLocalLifeData to have run first; createBean writes on a new thread
 * with its own Realm.
 */
package com.alvara.mewtwo.activity.life;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.home.OnHomeLifeListener;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.view.HomePanModuleViewLogic;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class LifeListViewModel extends BaseViewModel {
    /**
     * Opened lazily and kept for the view model's lifetime; a Realm instance is bound to the
     * thread that opened it.
     */
    Realm realm;
    protected MutableLiveData<List<LifeBean>> listMutableLiveData = new MutableLiveData<>();

    RealmResults<LifeBean> lifeBeanRealmResults;
    public void requestLocalLifeData(){
        if (realm == null)
            realm = Realm.getDefaultInstance();
        lifeBeanRealmResults = realm.where(LifeBean.class).sort("created_at", Sort.DESCENDING).findAll();
        lifeBeanRealmResults.addChangeListener(lifeBeanRealmChangeListener);
        // The results object itself is published; it is a live Realm collection that keeps
        // tracking the query.
        listMutableLiveData.setValue(lifeBeanRealmResults);
    }
    public LiveData<List<LifeBean>> getLifeBean(){
        return listMutableLiveData;
    }

    RealmChangeListener<RealmResults<LifeBean>> lifeBeanRealmChangeListener = results -> {
        // Results that are not loaded or no longer valid are skipped.
        if (results.isLoaded() && results.isValid()){
            listMutableLiveData.setValue(results);
        }
    };

    @Override
    protected void onCleared() {
        // Removes the listener before closing the Realm, so no change notification reaches
        // LiveData after this point.
        lifeBeanRealmResults.removeChangeListener(lifeBeanRealmChangeListener);
        realm.close();
        realm = null;
        super.onCleared();
    }
    
    public void deleteBean(List<LifeBean>pickList){
        // Each pick is deleted in its own transaction, so the list listener may fire once per
        // record.
        for (LifeBean pickData : pickList) {
            removeLifeBean(pickData);
        }

    }
    
    public void removeLifeBean(LifeBean bean){
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deletes every record with that uuid; if a pick is already gone, this deletes
                // nothing.
                realm.where(LifeBean.class).equalTo("uuid",bean.getUuid()).findAll().deleteAllFromRealm();
            }
        });
    }

    public void createBean(String name, int sex, DatePickBean datePickBean, Date askDate, String body, List<HomePanModuleViewLogic> panModuleList, OnHomeLifeListener listener) {
        // Runs off the main thread, so it opens and closes its own Realm instead of using the
        // field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray();
                    // Each module's JSON becomes one array element, and the array is stored as a
                    // string on the new bean.
                    for (HomePanModuleViewLogic logic : panModuleList) {
                        jsonArray.put(logic.getJsonData());
                    }
                    LifeBean bean = new LifeBean(name, sex, datePickBean.getType(), datePickBean.getYear(), datePickBean.getMonth(), datePickBean.getDay(),
                            datePickBean.getHour(), datePickBean.getMinute(), datePickBean.isMonthLeap(), datePickBean.getProvince(), datePickBean.getCity(),
                            datePickBean.getLng(), askDate, body, jsonArray.toString());
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // insert writes a copy and leaves the bean unmanaged, so it can still be
                        // read after the Realm is closed.
                        realm.executeTransaction(r -> r.insert(bean));
                    } finally {
                        realm.close();
                    }
                    // The listener is called on the worker thread, with the new bean, or with null
                    // after any exception.
                    if (listener != null) {
                        listener.onCreateSuccess(bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onCreateSuccess(null);
                    }
                }
            }
        }).start();
    }
    
}
