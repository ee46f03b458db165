/*
 * Abstract base for a home-screen module row: a check box toggles the row's selected state, which
 * goes to a listener and into JSON. Subclasses must call setPanModule before the box is tapped in
 * display model "2" and before getJsonData, since both read panModule. The text setters fill title
 * and value views if the container has them.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.SettingsFragment;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class  HomePanModuleViewLogic {

    private boolean isCheck = false;

    public Context context;
    public View vContainer;
    public ImageView ivCheckBox;

    public HomePanModuleViewLogic(Context context, View vContainer, ImageView ivCheckBox) {
        this.context = context;
        this.vContainer = vContainer;
        this.ivCheckBox = ivCheckBox;
        // In display model "2" (default "1"), only ZI_WEI and DA_LIU_REN can be toggled; other
        // modules show a toast and keep their state. The setting is read on every tap, so a
        // changed preference takes effect at once.
        this.ivCheckBox.setOnClickListener(v -> {
            if (SharePreUtil.getString(context, SettingsFragment.KEY_DISPLAY_MODEL, "1").equals("2")
                    && !panModule.getTagName().equals(PanModule.ZI_WEI.getTagName())
                    && !panModule.getTagName().equals(PanModule.DA_LIU_REN.getTagName())
            ) {
                Toast.makeText(context, "暂不支持横屏模式", Toast.LENGTH_SHORT).show();
                return;
            }
            // Toggles the state, then restyles the box, then hands this row to the listener so it
            // can tell which module changed.
            this.isCheck = !this.isCheck;
            ivCheckBox.setBackgroundResource(this.isCheck ? R.mipmap.icon_xuanzhong : R.mipmap.icon_wei_xuanzhong);
            if (this.panModuleViewLogicInterface != null) {
                this.panModuleViewLogicInterface.onModuleSelected(this);
            }
        });
    }

    public boolean isCheck() {
        return this.isCheck;
    }

    /**
     * Sets the state and icon without the display model check and without notifying the listener.
     */
    public void setCheck(boolean check) {
        this.isCheck = check;
        ivCheckBox.setBackgroundResource(this.isCheck ? R.mipmap.icon_xuanzhong : R.mipmap.icon_wei_xuanzhong);
    }

    private PanModule panModule;

    public PanModule getPanModule() {
        return this.panModule;
    }

    public void setPanModule(PanModule panModule) {
        this.panModule = panModule;
    }


    public OnPanModuleViewLogicInterface panModuleViewLogicInterface;

    public void setPanModuleViewLogicInterface(OnPanModuleViewLogicInterface panModuleViewLogicInterface) {
        this.panModuleViewLogicInterface = panModuleViewLogicInterface;
    }

    public void setSelectLayout(String title, String value) {
        TextView tvTitle = vContainer.findViewById(R.id.tv_home_module_select_title);
        // Either view may be absent from the container's layout; an absent one is skipped.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvValue = vContainer.findViewById(R.id.tv_home_module_select);
        if (tvValue != null) {
            tvValue.setText(value);
        }
    }

    public void setInputLayout(String title, String value) {
        TextView tvTitle = vContainer.findViewById(R.id.tv_home_module_input_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvValue = vContainer.findViewById(R.id.tv_home_module_input);
        if (tvValue != null) {
            tvValue.setText(value);
        }
    }

    /**
     * Produces {"tag": module tag name, "is_pick": checked state}.
     */
    public JSONObject getJsonData() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("tag", panModule.getTagName());
        jo.put("is_pick", this.isCheck);
        return jo;
    }
}
