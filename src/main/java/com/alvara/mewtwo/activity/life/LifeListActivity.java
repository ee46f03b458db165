/*
 * Lists the saved life records, opens one in LifeDetailActivity when tapped, and deletes picked
 * records while in edit mode. The list is never refreshed by hand. LifeListViewModel publishes its
 * Realm results through LiveData, and each emission rebuilds the rows, so a delete confirmed here
 * appears through that path.
 */
package com.alvara.mewtwo.activity.life;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.view.LifeListContainerViewLogic;
import com.zendanex.blastoise.base.BaseActivity;

import java.util.List;

public class LifeListActivity extends BaseActivity<LifeListViewModel> {

    /**
     * Edit-mode flag; the right nav text toggles it, and it is reapplied to the rows after each
     * rebuild.
     */
    private boolean flagEdit = false;
    private LinearLayout layoutContainer;
    private RelativeLayout layoutBottom;
    private LifeListContainerViewLogic lifeListContainerViewLogic;
    private Button btnAdd;
    private Button btnDelete;

    @Override
    protected void initView() {
        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, "命例列表");
        setNavigationBack(R.id.btn_navigation_back, view -> finish());
        setNavRightText(R.id.tv_navigation_right, "编辑", (v) -> {
            // Edit mode swaps the add button for the delete button and shows the bottom bar;
            // leaving edit mode restores the add button.
            flagEdit = !flagEdit;
            TextView textView = (TextView) v;
            if (flagEdit) {
                textView.setText("完成");
                btnAdd.setVisibility(View.GONE);
                btnDelete.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                textView.setText("编辑");
                btnAdd.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.GONE);
            }
            lifeListContainerViewLogic.setEdit(flagEdit);
        });
        layoutContainer = findViewById(R.id.layout_container);
        layoutBottom = findViewById(R.id.layout_bottom);
        lifeListContainerViewLogic = new LifeListContainerViewLogic(context, layoutContainer);
        // Row taps are posted to the UI thread before the detail screen is started.
        lifeListContainerViewLogic.setOnLifeListClickListener(bean -> runOnUiThread(() -> {
            Intent intent = new Intent(LifeListActivity.this, LifeDetailActivity.class);
            intent.putExtra("uuid", bean.getUuid().toString());
            startActivity(intent);
        }));
        btnAdd = findViewById(R.id.btn_life_add);
        btnDelete = findViewById(R.id.btn_life_delete);
        btnDelete.setOnClickListener(view -> {
            // Picks come from the row container; an empty pick list stops with a toast instead of
            // opening the dialog.
            List<LifeBean> pickList = lifeListContainerViewLogic.getPickData();
            if (pickList.size() == 0) {
                showError("请选择删除的数据");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("是否确认删除?");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletion goes straight to the view model; the rows update when the Realm
                    // change reaches the observer.
                    viewModel.deleteBean(pickList);
                }
            });
            builder.create().show();
        });
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_life_add).setOnClickListener(view -> {
            Intent intent = new Intent(LifeListActivity.this, LifeAddActivity.class);
            // The add screen is opened for a result with request code 999.
            startActivityForResult(intent, 999);
        });
        viewModel.getLifeBean().observe(this, beans -> {
            // A null list is ignored and leaves the current rows in place.
            if (beans == null) return;
            lifeListContainerViewLogic.setupView(beans);
            // Rebuilt rows (after a delete in edit mode) keep the mode and get their pick state.
            lifeListContainerViewLogic.setEdit(flagEdit);
        });
        // Starts the Realm query that feeds the observer above.
        viewModel.requestLocalLifeData();
    }

    @Override
    protected void showError(Object message) {
        // Only String messages become a toast; other values are dropped.
        if (String.class.isInstance(message)) {
            Toast.makeText(this, String.valueOf(message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_life_list;
    }

}
