/*
 * Saves a new life record on a worker thread. createBean gathers each module's JSON into one
 * array, in list order. It builds a LifeBean from the name, sex, date bean, ask date and body,
 * then sets the remark. It inserts the bean in a transaction on a Realm instance it opens and
 * closes in a finally block. The listener, if given, is called on that worker thread with the
 * saved bean, or with null when any step throws.
 */
package com.alvara.mewtwo.activity.life;

import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.home.OnHomeLifeListener;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.view.LifeItemPanModuleViewLogic;
import com.zendanex.blastoise.lifecycle.BaseViewModel;

import io.realm.Realm;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class LifeAddViewModel extends BaseViewModel {

    //添加命例
    public void createBean(String name, int sex, DatePickBean bean, Date dateAsk, String body,String remark, List<LifeItemPanModuleViewLogic> viewLogics, OnHomeLifeListener onHomeLifeListener) {
        // Returns at once, so callers must not expect the listener to run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (LifeItemPanModuleViewLogic logic : viewLogics) {
                        jsonArray.put(logic.getJsonData());
                    }
                    LifeBean lifeBean = new LifeBean(name, sex, bean.getType(), bean.getYear(), bean.getMonth(), bean.getDay(), bean.getHour(), bean.getMinute(), bean.isMonthLeap(), bean.getProvince(), bean.getCity(), bean.getLng(), dateAsk, body, jsonArray.toString());
                    lifeBean.setRemark(remark);
                    Realm realm = Realm.getDefaultInstance();
                    try {
                        // insert leaves lifeBean unmanaged, so the listener can still read it
                        // after this Realm is closed.
                        realm.executeTransaction(r -> r.insert(lifeBean));
                    } finally {
                        realm.close();
                    }
                    if (onHomeLifeListener != null)
                        onHomeLifeListener.onCreateSuccess(lifeBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (onHomeLifeListener != null)
                        onHomeLifeListener.onCreateSuccess(null);
                }
            }
        }).start();
    }
}
