/*
 * Binds one PanModule to an on/off switch image inside a container view. The switch starts off,
 * and each tap flips the state and redraws the image. getJsonData reports the module's tag name
 * and current state as a {"tag", "is_pick"} object, the format the life row views parse.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.PanModule;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeItemPanModuleViewLogic {
    private View vContainer;
    private ImageView ivSwitch;
    private PanModule panModule;
    private boolean isPick = false;
    private Context context;

    public LifeItemPanModuleViewLogic(Context context, PanModule panModule, View vContainer, int switchResourceID) {
        this.panModule = panModule;
        this.vContainer = vContainer;
        this.context = context;
        this.ivSwitch = vContainer.findViewById(switchResourceID);
        changeSwitchView();
        this.ivSwitch.setOnClickListener(view -> {
            setPick(!isPick());
        });
    }


    public PanModule getPanModule() {
        return panModule;
    }


    public boolean isPick() {
        return isPick;
    }

    /**
     * Setting the state always redraws the switch image, so a programmatic change keeps the view
     * in step with isPick.
     */
    public void setPick(boolean pick) {
        isPick = pick;
        changeSwitchView();
    }

    private void changeSwitchView() {
        ivSwitch.setBackgroundResource(this.isPick ? R.mipmap.btn_switch_on : R.mipmap.btn_switch_off);
    }

    public JSONObject getJsonData() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("tag", panModule.getTagName());
        object.put("is_pick", isPick);
        return object;
    }

}
