/*
 * Sets up the home-screen pan module entry for LIU_YAO and serializes its state to JSON, adding
 * the settings of an optional start-method object when one is set.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.utils.YaoBeginMethodInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class LiuYaoPanModuleViewLogic extends HomePanModuleViewLogic {
    /**
     * Values 0 to 6 match positions in TYPE_PICK_RANGE, so each constant can index that array
     * directly.
     */
    public static final int METHOD_THREE_NUMBER = 0;
    public static final int METHOD_DOUBLE_NUMBER = 1;
    public static final int METHOD_SINGLE_NUMBER = 2;
    public static final int METHOD_COIN = 3;
    public static final int METHOD_COPPER = 4;
    public static final int METHOD_LUNAR_DAY = 5;
    public static final int METHOD_BIRTHDAY = 6;

    public static String[] TYPE_PICK_RANGE = {"三数起卦", "双数起卦", "单数起卦", "硬币起卦", "铜钱起卦", "时间起卦", "出生时间起卦"};
    private YaoBeginMethodInterface beginMethodInterface;

    /**
     * Defaults to METHOD_COPPER, which is index 4 in TYPE_PICK_RANGE.
     */
    public int flagType = METHOD_COPPER;

    public YaoBeginMethodInterface getBeginMethodInterface() {
        return beginMethodInterface;
    }

    public void setBeginMethodInterface(YaoBeginMethodInterface beginMethodInterface) {
        this.beginMethodInterface = beginMethodInterface;
    }

    public LiuYaoPanModuleViewLogic(Context context, View rootView, ImageView tvPan) {
        super(context, rootView, tvPan);
        setPanModule(PanModule.LIU_YAO);
    }

    /**
     * Produces "tag" and "is_pick", plus "ext" from getJson only when a start-method object has
     * been set. With none set, the "ext" key is absent rather than null.
     */
    @Override
    public JSONObject getJsonData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tag", getPanModule().getTagName());
        jsonObject.put("is_pick", isCheck());

        if (beginMethodInterface != null) {
            jsonObject.put("ext", beginMethodInterface.getJson());
        }

        return jsonObject;
    }
}
