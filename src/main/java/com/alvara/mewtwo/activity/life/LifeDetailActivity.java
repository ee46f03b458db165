/*
 * Shows one saved life record for editing and writes the changes back. initView wires the form so
 * that the sex choice and both date pickers keep their chosen values in each view's tag; the text
 * shown is only a rendering of that tag. initData then loads the record named by the "uuid" extra
 * through the view model and fills every field and tag. The save buttons read the tags back and
 * pass them to the view model's updateBean. Its callback sets RESULT_OK, optionally opens
 * TableDetailActivity for the same uuid, and finishes.
 */
package com.alvara.mewtwo.activity.life;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.home.OnHomeLifeListener;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.core.utils.MEWTwoDatePickUtil;
import com.alvara.mewtwo.view.HomeCalendarPickViewLogic;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.TimeUtil;
import com.zendanex.blastoise.view.LunarPickDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LifeDetailActivity extends BaseActivity<LifeDetailViewModel> {

    /**
     * The tags hold the real values: an Integer for sex, and a DatePickBean for each of the birth
     * and ask dates.
     */
    private ScrollView scrollView;
    private EditText etName;
    private TextView tvSex;
    private TextView tvDateBorn;
    private TextView tvDateAsk;
    private EditText etBody;
    private EditText etRemark;

    /**
     * Solar/lunar switch for the birth date; its flag chooses the picker type and is reset from
     * the stored record in initData.
     */
    private HomeCalendarPickViewLogic homeCalendarPickViewLogic;

    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg,R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "命例详情");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, view -> finish());
        scrollView = findViewById(R.id.scrollView);
        etName = findViewById(R.id.et_life_name);
        tvSex = findViewById(R.id.tv_life_sex);
        tvSex.setOnClickListener(view -> {
            // Hides the keyboard first, so it isn't left over the dialog.
            hideInputKeyboard();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("请选择性别");
            final String[] sex = {"男", "女"};
            builder.setItems(sex, (dialog, which) -> {
                tvSex.setText(which == 0 ? "男" : "女");
                // Stores 1 for 男 and 2 for 女 (item index plus one), the same coding initData reads
                // back from getSex(), where 1 shows 男 and any other value shows 女.
                tvSex.setTag(which + 1);
            });
            builder.create().show();
        });
        tvDateBorn = findViewById(R.id.tv_life_date_born);
        tvDateBorn.setOnClickListener(view -> {
            // The picker opens in solar mode unless the switch is currently on lunar.
            MEWTwoDatePickUtil.MEWTwoDatePickType type = MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR;
            if (homeCalendarPickViewLogic.getFlagCalendar() == HomeCalendarPickViewLogic.SEX_LUNAR)
                type = MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_LUNAR;
            MEWTwoDatePickUtil.standard(this)
                    .setShowLifePicker(false)
                    .setShowLocation(true)
                    .setType(type)
                    .setLastBean((DatePickBean) tvDateBorn.getTag())
                    .setOnMEWTwoDatePickUtilListener(new MEWTwoDatePickUtil.OnMEWTwoDatePickUtilListener() {
                        @Override
                        public void onResult(MEWTwoDatePickUtil.MEWTwoDatePickType type, DatePickBean bean) {
                            System.out.println("MEWTwoDatePickType:" + type);
                            // The result decides the switch: a sky-ground pick is converted to a
                            // solar bean and keeps SEX_SOLAR, a solar pick stays solar, and any
                            // other type is treated as lunar.
                            int calendar = HomeCalendarPickViewLogic.SEX_SOLAR;
                            if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) {
                                bean = bean.ganZhiToSolarBean();
                            } else if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR) {
                                calendar = HomeCalendarPickViewLogic.SEX_SOLAR;
                            } else {
                                calendar = HomeCalendarPickViewLogic.SEX_LUNAR;
                            }
                            // The flag is written before the tag and text, so if the switch's
                            // change callback clears the field, the new pick is written after that
                            // clearing.
                            homeCalendarPickViewLogic.setFlagCalendar(calendar);
                            tvDateBorn.setTag(bean);
                            tvDateBorn.setText(bean.formatDate());
                        }
                    })
                    .show();
        });
        tvDateAsk = findViewById(R.id.tv_life_date_ask);
        tvDateAsk.setOnClickListener(view -> {
            // The ask date is picked with type switching turned off; only a sky-ground result is
            // converted to solar, and any other result is stored as returned.
            MEWTwoDatePickUtil.standard(this)
                    .setShowLifePicker(false)
                    .setShowLocation(true)
                    .setChangeType(false)
                    .setLastBean((DatePickBean) tvDateAsk.getTag())
                    .setOnMEWTwoDatePickUtilListener(new MEWTwoDatePickUtil.OnMEWTwoDatePickUtilListener() {
                        @Override
                        public void onResult(MEWTwoDatePickUtil.MEWTwoDatePickType type, DatePickBean bean) {
                            if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) {
                                bean = bean.ganZhiToSolarBean();
                            } else if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR) {
                            } else {
                            }
                            tvDateAsk.setTag(bean);
                            tvDateAsk.setText(bean.formatDate());
                        }
                    })
                    .show();
        });
        etBody = findViewById(R.id.et_life_body);
        etRemark = findViewById(R.id.et_life_remark);

        homeCalendarPickViewLogic = new HomeCalendarPickViewLogic(context, findViewById(R.id.layout_home_calendar));
        // Changing the calendar switch clears the birth date's text and tag, so saveUserLife
        // refuses to save until a date is picked in the new calendar.
        homeCalendarPickViewLogic.setOnHomeCalendarPickViewLogic(flagCalendar -> {
            tvDateBorn.setText("");
            tvDateBorn.setTag(null);
        });
        // Both buttons save; only the second also opens TableDetailActivity afterwards.
        findViewById(R.id.btn_life_save).setOnClickListener(v -> {
            saveUserLife(false);
        });
        findViewById(R.id.btn_life_save_pan).setOnClickListener(v -> {
            saveUserLife(true);
        });
    }

    /**
     * Record loaded in initData; saveUserLife uses its uuid to address the update.
     */
    private LifeBean lifeBean;
    @Override
    protected void initData() {
        String uuid = getIntent().getStringExtra("uuid");
        // An empty uuid closes the screen before any query is made.
        if (uuid.isEmpty()){
            finish();
            return;
        }
        lifeBean = viewModel.queryByUuid(uuid);
        // A uuid with no matching record shows a toast and closes the screen.
        if (lifeBean == null){
            showError("没有找到对应数据");
            finish();
            return;
        }
        etName.setText(lifeBean.getName());
        tvSex.setTag(lifeBean.getSex());
        tvSex.setText(lifeBean.getSex() == 1 ? "男":"女");
        // The switch is set from the stored date type before the birth field is filled, the same
        // order the picker callback uses.
        homeCalendarPickViewLogic.setFlagCalendar(lifeBean.getDate_type());
        // Type 1 is shown as a zero-padded solar date: year 1990, month 3, day 5, 8:07 becomes
        // "1990-03-05 08:07".
        if (lifeBean.getDate_type() == 1){
            String dateText = lifeBean.getBorn_year() + "-" + String.format("%02d", lifeBean.getBorn_month()) + "-" + String.format("%02d", lifeBean.getBorn_day()) + " " + String.format("%02d", lifeBean.getBorn_hour()) + ":" + String.format("%02d", lifeBean.getBorn_minute());
            tvDateBorn.setText(dateText);
            tvDateBorn.setTag(DatePickBean.solar(lifeBean.getBorn_year(),lifeBean.getBorn_month(),lifeBean.getBorn_day(),lifeBean.getBorn_hour(),lifeBean.getBorn_minute(),lifeBean.getBorn_province(),lifeBean.getBorn_city(),lifeBean.getBorn_lng(),null));
        }else {
            // Lunar dates take names from the dialog's month and day lists, indexed from zero, so
            // stored month 4 takes index 3; a leap month gets the 闰 prefix.
            List<String> solarMonthRange = LunarPickDialog.generalMonthRange();
            List<String> solarDayRange = LunarPickDialog.generalDayRange();
            String month = "";
            if (lifeBean.isBorn_is_month_leap())
                month = "闰";
            month += solarMonthRange.get(lifeBean.getBorn_month() - 1);
            String day = solarDayRange.get(lifeBean.getBorn_day() - 1);
            String dateText = lifeBean.getBorn_year() + "年" + month + day + " " + String.format("%02d", lifeBean.getBorn_hour()) + ":" + String.format("%02d", lifeBean.getBorn_minute());
            tvDateBorn.setText(dateText);
            tvDateBorn.setTag(DatePickBean.lunar(lifeBean.getBorn_year(),lifeBean.getBorn_month(),lifeBean.getBorn_day(),lifeBean.getBorn_hour(),lifeBean.getBorn_minute(),lifeBean.isBorn_is_month_leap(),lifeBean.getBorn_province(),lifeBean.getBorn_city(),lifeBean.getBorn_lng(),null));
        }
        tvDateAsk.setText(TimeUtil.dateToStr(lifeBean.getAsk_date(), "yyyy-MM-dd HH:mm"));
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1 below; the rebuilt ask-date tag carries no
        // location.
        calendar.setTime(lifeBean.getAsk_date());
        tvDateAsk.setTag(DatePickBean.solar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),calendar.get(Calendar.HOUR_OF_DAY),calendar.get(Calendar.MINUTE),null,null,null,null));
        etBody.setText(lifeBean.getBody());
        etRemark.setText(lifeBean.getRemark());
        // Shown only after every field is filled; the early finish() paths never reach this line.
        scrollView.setVisibility(View.VISIBLE);
    }

    private void saveUserLife(boolean isGoPan){
        try {
            hideInputKeyboard();
            // The birth date is required; an empty name falls back to 匿名.
            if (tvDateBorn.getTag() == null){
                showError("请选择生辰");
                return;
            }
            String name = etName.getText().toString();
            if (name.isEmpty()){
                name = "匿名";
            }
            int sex = (int) tvSex.getTag();

            DatePickBean datePickBean = (DatePickBean) tvDateBorn.getTag();

            // With no ask-date tag, the current time is used.
            Date askDate = new Date();
            if (tvDateAsk.getTag() != null)
                askDate = ((DatePickBean) tvDateAsk.getTag()).toDate();

            String body = etBody.getText().toString();
            String remark = etRemark.getText().toString();
            // In the shown view model, updateBean calls this listener before it returns and on
            // this same thread, so the callback can touch views directly.
            viewModel.updateBean(lifeBean.getUuid().toString(), name, sex, datePickBean, askDate, body, remark, null, new OnHomeLifeListener() {
                @Override
                public void onCreateSuccess(LifeBean bean) {
                    if (bean == null) {
                        showError("操作失败");
                        return;
                    }
                    // RESULT_OK is set before finish(), so the calling screen sees that the edit
                    // was saved.
                    setResult(RESULT_OK);
                    if (isGoPan) {
                        Intent intent = new Intent(LifeDetailActivity.this, TableDetailActivity.class);
                        intent.putExtra("uuid", bean.getUuid().toString());
                        startActivity(intent);
                    }
                    finish();
                }
            });
        } catch (Exception e) {
            // Failures while reading the form are printed and leave the screen open; failures
            // inside the save come back through the callback as null instead.
            e.printStackTrace();
        }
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
        return R.layout.activity_life_detail;
    }

}
