/*
 * Reads and updates a single LifeBean in the default Realm, keyed by its uuid string. The activity
 * calls queryByUuid when it loads and updateBean when it saves. updateBean reports through its
 * listener synchronously, before it returns.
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
import java.util.UUID;

public class LifeDetailViewModel extends BaseViewModel {

    /**
     * Returns the first record whose uuid matches, or null; UUID.fromString throws on a malformed
     * string. The Realm is not closed here, so the returned managed object stays readable.
     */
    public LifeBean queryByUuid(String uuidStr){
        Realm realm = Realm.getDefaultInstance();
        LifeBean bean = realm.where(LifeBean.class).equalTo("uuid", UUID.fromString(uuidStr)).findFirst();
        return bean;
    }

    public void updateBean(String uuidStr, String name, int sex, DatePickBean datePickBean, Date askDate, String body, String remark,
                            List<LifeItemPanModuleViewLogic> panModuleList,OnHomeLifeListener listener){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The lookup and all the edits run inside one write transaction, which is committed
            // only when a record was found.
            LifeBean bean = realm.where(LifeBean.class).equalTo("uuid",UUID.fromString(uuidStr)).findFirst();
            if (bean != null) {

                bean.setName(name);
                bean.setSex(sex);
                bean.setDate_type(datePickBean.getType());
                bean.setBorn_year(datePickBean.getYear());
                bean.setBorn_month(datePickBean.getMonth());
                bean.setBorn_day(datePickBean.getDay());
                bean.setBorn_hour(datePickBean.getHour());
                bean.setBorn_minute(datePickBean.getMinute());
                bean.setBorn_is_month_leap(datePickBean.isMonthLeap());
                bean.setBorn_province(datePickBean.getProvince());
                bean.setBorn_city(datePickBean.getCity());
                bean.setBorn_lng(datePickBean.getLng());

                bean.setAsk_date(askDate);
                bean.setBody(body);
                bean.setRemark(remark);

                realm.commitTransaction();

            }

            // The listener runs before the finally block closes the Realm, so the managed bean is
            // still valid inside the callback; it receives null when no record matched.
            if (listener != null) {
                listener.onCreateSuccess(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onCreateSuccess(null);
            }
        } finally {
            if (realm != null) {
                // Cancels the transaction that the not-found or exception path leaves open.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
        }
    }
}
