/*
 * Lets the user enter a new life record: name, sex, birth date, ask date, body text, remark, and
 * which of six chart modules to use. The sex and date views keep their chosen values in their view
 * tags. saveUserLife reads those tags back after checking that a birth date and at least one
 * module are chosen. LifeAddViewModel.createBean writes the record on a worker thread and reports
 * through OnHomeLifeListener. On success the activity returns RESULT_OK, and for the
 * save-and-chart button it first opens TableDetailActivity for the new record.
 */
package com.alvara.mewtwo.activity.life;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.home.OnHomeLifeListener;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.utils.MEWTwoDatePickUtil;
import com.alvara.mewtwo.view.HomeCalendarPickViewLogic;
import com.alvara.mewtwo.view.LifeItemPanModuleViewLogic;
import com.zendanex.blastoise.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LifeAddActivity extends BaseActivity<LifeAddViewModel> {

    private EditText etName;
    private TextView tvSex;
    private TextView tvDateBorn; //生日
    private TextView tvDateAsk; //询问时间
    private EditText etBody;
    private EditText etRemark; //备注


    /**
     * Holds the solar or lunar toggle; its flag decides which calendar the birth-date picker opens
     * in, and changing it clears the chosen birth date.
     */
    private HomeCalendarPickViewLogic homeCalendarPickViewLogic;
    /**
     * One entry per chart module, in the order their JSON is stored on the record.
     */
    private List<LifeItemPanModuleViewLogic> panModuleViewLogics = new ArrayList<>();

    @Override
    protected int onCreate() {
        return R.layout.activity_life_add;
    }

    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "添加命例");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, v -> finish());
        etName = findViewById(R.id.et_life_name);
        tvSex = findViewById(R.id.tv_life_sex);
        // The tag holds 1 for 男 and 2 for 女, matching the default text; saveUserLife casts it back
        // to int.
        tvSex.setTag(1);
        tvSex.setText("男");
        tvSex.setOnClickListener(v -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("请选择性别");
            String [] sex = {"男","女"};
            alertDialog.setItems(sex, (dialog, which) -> {
            tvSex.setText(sex[which]);
            // which is the tapped index, so 女 at index 1 stores 2.
            tvSex.setTag(which+1);
            });
            alertDialog.create().show();
        });
        tvDateBorn = findViewById(R.id.tv_life_date_born);
        // The same date picking as LifeDetailActivity: the birth date in the calendar the toggle
        // shows (a lunar pick turns the toggle to lunar), the ask date in solar; a 干支 pick is
        // stored as its solar date.
        tvDateBorn.setOnClickListener(v -> MEWTwoDatePickUtil.standard(this)
                .setShowLifePicker(false)
                .setShowLocation(true)
                .setType(homeCalendarPickViewLogic.getFlagCalendar() == HomeCalendarPickViewLogic.SEX_LUNAR
                        ? MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_LUNAR : MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR)
                .setLastBean((DatePickBean) tvDateBorn.getTag())
                .setOnMEWTwoDatePickUtilListener((type, bean) -> {
                    if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) bean = bean.ganZhiToSolarBean();
                    homeCalendarPickViewLogic.setFlagCalendar(type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_LUNAR
                            ? HomeCalendarPickViewLogic.SEX_LUNAR : HomeCalendarPickViewLogic.SEX_SOLAR);
                    // The tag keeps the picked DatePickBean for saveUserLife and serves as the
                    // picker's starting value the next time it opens.
                    tvDateBorn.setTag(bean);
                    tvDateBorn.setText(bean.formatDate());
                })
                .show());
        tvDateAsk = findViewById(R.id.tv_life_date_ask);
        tvDateAsk.setOnClickListener(v -> MEWTwoDatePickUtil.standard(this)
                .setShowLifePicker(false)
                .setShowLocation(true)
                .setChangeType(false)
                .setLastBean((DatePickBean) tvDateAsk.getTag())
                .setOnMEWTwoDatePickUtilListener((type, bean) -> {
                    if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) bean = bean.ganZhiToSolarBean();
                    tvDateAsk.setTag(bean);
                    tvDateAsk.setText(bean.formatDate());
                })
                .show());
        etBody = findViewById(R.id.et_life_body);
        etRemark = findViewById(R.id.et_life_remark);

        //日历dialog
        homeCalendarPickViewLogic = new HomeCalendarPickViewLogic(context, findViewById(R.id.layout_home_calendar));
        // Switching calendars makes the chosen birth date invalid, so its text and tag are both
        // cleared and saving asks for a new one.
        homeCalendarPickViewLogic.setOnHomeCalendarPickViewLogic(code -> {
            tvDateBorn.setText("");
            tvDateBorn.setTag(null);
        });

        panModuleViewLogics.add(new LifeItemPanModuleViewLogic(context, PanModule.LIU_YAO, findViewById(R.id.layout_module_1), R.id.iv_life_switch_module_1));
        panModuleViewLogics.add(new LifeItemPanModuleViewLogic(context, PanModule.DUN_JIA, findViewById(R.id.layout_module_2), R.id.iv_life_switch_module_2));
        panModuleViewLogics.add(new LifeItemPanModuleViewLogic(context, PanModule.BA_ZHI, findViewById(R.id.layout_module_3), R.id.iv_life_switch_module_3));
        panModuleViewLogics.add(new LifeItemPanModuleViewLogic(context, PanModule.DA_LIU_REN, findViewById(R.id.layout_module_4), R.id.iv_life_switch_module_4));
        panModuleViewLogics.add(new LifeItemPanModuleViewLogic(context, PanModule.ZI_WEI, findViewById(R.id.layout_module_5), R.id.iv_life_switch_module_5));
        panModuleViewLogics.add(new LifeItemPanModuleViewLogic(context, PanModule.QI_ZHENG, findViewById(R.id.layout_module_6), R.id.iv_life_switch_module_6));

        findViewById(R.id.btn_life_save).setOnClickListener(v -> {
            // Both buttons share saveUserLife; passing true also opens the chart after saving.
            saveUserLife(false);
        });

        findViewById(R.id.btn_life_save_pan).setOnClickListener(v -> {
            saveUserLife(true);
        });
    }

    private void saveUserLife(boolean isGoPan) {
        try {
            hideInputKeyboard();
            // A null tag means no birth date was picked, or it was cleared by the calendar toggle.
            if (tvDateBorn.getTag() == null) {
                showError("请选择生辰");
                return;
            }
            boolean isPick =false;
            // Any one switched-on module is enough to pass this check.
            for (LifeItemPanModuleViewLogic viewLogic : panModuleViewLogics) {
                if (viewLogic.isPick()) {
                    isPick = true;
                }
            }
            if (!isPick) {
                showError("请选择排盘方法");
                return;
            }
            String sexName = etName.getText().toString();
            // An empty name is saved as 匿名.
            String name = sexName.isEmpty() ? "匿名" : sexName;
            int sex = (int) tvSex.getTag();
            DatePickBean bornDate = (DatePickBean) tvDateBorn.getTag();
            // Without a picked ask date, the current time is used.
            Date createDate = new Date(); //询问时间
            if (tvDateAsk.getTag() != null) {
                createDate = ((DatePickBean)tvDateAsk.getTag()).toDate();
            }
            String body = etBody.getText().toString();
            String remark = etRemark.getText().toString();
            // The call returns at once; the result arrives later through the listener on the
            // saving thread.
            viewModel.createBean(name, sex, bornDate, createDate, body, remark, panModuleViewLogics, new OnHomeLifeListener() {
                @Override
                public void onCreateSuccess(LifeBean bean) {
                    if (bean == null) {
                        // This arrives on the saving thread, and a toast needs the UI thread.
                        runOnUiThread(() -> showError("操作失败"));
                    } else {
                        // RESULT_OK tells the launching screen that a record was added.
                        setResult(RESULT_OK);
                        if (isGoPan) {
                            Intent intent = new Intent(LifeAddActivity.this, TableDetailActivity.class);
                            // The saved record goes to TableDetailActivity by its uuid, the extra it reads.
                            intent.putExtra("uuid", bean.getUuid().toString());
                            startActivity(intent);
                        }
                        finish();
                    }
                }
            });
        } catch (Exception e) {
            // An exception while collecting the input, such as a failed cast, is only printed, and
            // nothing is saved.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void showError(Object error) {
        // Only String errors are shown; other types are ignored.
        if (error instanceof String) {
            Toast.makeText(this, String.valueOf(error), Toast.LENGTH_SHORT).show();
        }
    }


}
