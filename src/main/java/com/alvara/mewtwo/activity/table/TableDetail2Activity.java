/*
 * Loads one saved LifeBean by the "uuid" extra and attaches one detail fragment for it to the
 * bottom container. initData opens the default Realm, finds the bean and walks its pan_json array
 * in order. The first entry whose tag matches the bazhi, dunjia or ziwei module and has is_pick
 * true decides the fragment. The Realm opened there stays open until onDestroy, so the bean handed
 * to the fragment remains readable.
 */
package com.alvara.mewtwo.activity.table;

import android.graphics.Color;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.fragment.BaZhiDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.BaZhiFleetingYearsFragment;
import com.alvara.mewtwo.activity.table.fragment.DunJiaDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragment;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.base.BaseNoModelActivity;
import com.zendanex.blastoise.utils.SharePreUtil;

import io.realm.Realm;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableDetail2Activity extends BaseNoModelActivity {

    /**
     * Read from the Realm opened in initData and passed to whichever fragment is shown.
     */
    private LifeBean lifeBean;

    /**
     * Null until initData gets past the uuid check, which is why onDestroy tests it.
     */
    private Realm realm;

    @Override
    protected int onCreate() {
        return R.layout.activity_table_detail;
    }

    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "天启APP");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, v -> finish());
    }

    @Override
    protected void initData() {
        // Without a uuid the screen closes at once, before any Realm is opened.
        String uuid = getIntent().getStringExtra("uuid");
        if (uuid == null || uuid.isEmpty()) {
            finish();
            return;
        }
        realm = Realm.getDefaultInstance();
        // The extra is parsed as a UUID and matched against the uuid field; findFirst returns the
        // first match.
        lifeBean = realm.where(LifeBean.class).equalTo("uuid", UUID.fromString(uuid)).findFirst();

        try {
            // pan_json is a JSON array of objects, each carrying a "tag" string and an "is_pick"
            // boolean.
            JSONArray array = new JSONArray(lifeBean.getPan_json());
            int leng = array.length();
            for (int i = 0; i < leng; i++) {
                JSONObject object = array.getJSONObject(i);
                String tag = object.getString("tag");
                Boolean isPick = object.getBoolean("is_pick");
                // Entries are checked in array order and each match returns at once, so exactly
                // one fragment is added. Unpicked entries and other tags are passed over.
                if (tag.equals(PanModule.BA_ZHI.getTagName()) && isPick) {
                    showBaZhiModuleView();
                    return;
                }

                if (tag.equals(PanModule.DUN_JIA.getTagName()) && isPick) {
                    showDunJiaModuleView();
                    return;
                }

                if (tag.equals(PanModule.ZI_WEI.getTagName()) && isPick) {
                    showZiWeiModuleView();
                    return;
                }
            }
        } catch (Exception e) {

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm is still null when initData finished early for a missing uuid, so there is nothing
        // to close.
        if (realm != null) {
            realm.close();
            realm = null;
        }
    }

    private void showZiWeiModuleView() {

        // The ziwei fragment is created with the bean and a fixed second argument of 0.
        Fragment fragment = ZiWeiDetailFragment.newInstance(lifeBean, 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_bottom_container, fragment).commit();
    }

    private void showDunJiaModuleView() {

        Fragment fragment = DunJiaDetailFragment.newInstance(lifeBean);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_bottom_container, fragment).commit();
    }

    private void showBaZhiModuleView() {

        // The bazi display settings come from shared preferences stored under the bazhi tag name,
        // with "" as the default.
        BaZhiPanConfigJson panConfig = BaZhiPanConfigJson.parser(SharePreUtil.getString(this, PanModule.BA_ZHI.getTagName(), ""));

        Fragment fragment = null;
        // A view_type of 3 selects the fleeting-years fragment; every other value shows the
        // regular bazi detail fragment.
        if (panConfig.getView_type() == 3) {
            fragment = BaZhiFleetingYearsFragment.newInstance(lifeBean);
        } else {
            fragment = BaZhiDetailFragment.newInstance(lifeBean);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_bottom_container, fragment).commit();
    }


}
