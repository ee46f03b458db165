/*
 * Drives the home screen: it wires up the input form, the eight chart modules, the list of saved
 * records and the advertisement banner. A press of the chart button becomes a record created
 * through HomeViewModel, and the matching detail screen then opens. Picked dates are kept as
 * DatePickBean tags on tvDate and tvDateAsk, and btnPanClick reads them back, using the current
 * time when a tag is empty. The liuYao method type and its begin method live on liuYaoPanModule;
 * the pick and input dialogs fill them and btnPanClick completes them. Startup checks (privacy
 * notice, version, promotion, user info) run as delayed messages on myHandler. The observers in
 * initData use views that initView creates, so initView has to run first.
 */
package com.alvara.mewtwo;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alvara.mewtwo.activity.article.ArticleSubjectActivity;
import com.alvara.mewtwo.activity.auth.LoginActivity;
import com.alvara.mewtwo.activity.draw.FengShuiActivity;
import com.alvara.mewtwo.activity.draw.HeLuoZeRiActivity;
import com.alvara.mewtwo.activity.home.AdvertisementListBean;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.home.FeedbackActivity;
import com.alvara.mewtwo.activity.home.HomeViewModel;
import com.alvara.mewtwo.activity.home.OnHomeLifeListener;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.life.LifeDetailActivity;
import com.alvara.mewtwo.activity.life.LifeListActivity;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.settings.SettingsFragment;
import com.alvara.mewtwo.activity.settings.VipActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.common.AppVersionUtil;
import com.alvara.mewtwo.common.CrashHandler;
import com.alvara.mewtwo.common.LoopMarketActivityUtil;
import com.alvara.mewtwo.common.NetworkInfoUtil;
import com.alvara.mewtwo.common.PanModuleUtil;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.MEWTwoDatePickUtil;
import com.alvara.mewtwo.core.utils.YaoCoinBeginMethod;
import com.alvara.mewtwo.core.utils.YaoCopperBeginMethod;
import com.alvara.mewtwo.core.utils.YaoDoubleNumberBeginMethod;
import com.alvara.mewtwo.core.utils.YaoLunarBeginMethod;
import com.alvara.mewtwo.core.utils.YaoSingleNumberBeginMethod;
import com.alvara.mewtwo.core.utils.YaoThreeNumberBeginMethod;
import com.alvara.mewtwo.view.AppPrivacyPolicyViewLogic;
import com.alvara.mewtwo.view.BaZhiPanModuleViewLogic;
import com.alvara.mewtwo.view.DaLiuRenPanModuleViewLogic;
import com.alvara.mewtwo.view.DunJiaChuanRenPanModuleViewLogic;
import com.alvara.mewtwo.view.DunJiaPanModuleViewLogic;
import com.alvara.mewtwo.view.GodPanModuleViewLogic;
import com.alvara.mewtwo.view.HomeCalendarPickViewLogic;
import com.alvara.mewtwo.view.HomePanModuleViewLogic;
import com.alvara.mewtwo.view.HomeSexPickViewLogic;
import com.alvara.mewtwo.view.LifeContainerViewLogic;
import com.alvara.mewtwo.view.LiuYaoPanModuleViewLogic;
import com.alvara.mewtwo.view.OnPanModuleViewLogicInterface;
import com.alvara.mewtwo.view.YaoCoinInputDialog;
import com.alvara.mewtwo.view.YaoCopperInputDialog;
import com.alvara.mewtwo.view.YaoDoubleNumberInputDialog;
import com.alvara.mewtwo.view.YaoSingleNumberInputDialog;
import com.alvara.mewtwo.view.YaoThreeNumberInputDialog;
import com.alvara.mewtwo.view.ZiWeiPanModuleViewLogic;
import com.alvara.mewtwo.view.ZiWeiProPanModuleViewLogic;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.ApkUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The HomeViewModel type parameter provides viewModel, which serves the record list, adverts,
 * version data, VIP discount data and record creation.
 */
public class MainActivity extends BaseActivity<HomeViewModel> {

    private LinearLayout layoutContainer;
    private ConvenientBanner convenientBanner;

    private LinearLayout layoutLifeContainer;
    private LifeContainerViewLogic lifeViewLogic;
    private HomeSexPickViewLogic homeSexPickViewLogic;
    private HomeCalendarPickViewLogic homeCalendarPickViewLogic;

    /**
     * Holds every chart module in one fixed order. Reset unchecks all of them, btnPanClick needs
     * at least one checked, and the whole list, checked or not, is passed to createBean.
     */
    private List<HomePanModuleViewLogic> panModuleList = new ArrayList<>();
    private LiuYaoPanModuleViewLogic liuYaoPanModule;

    /**
     * Method type that was in force when the method picker opened. The pick handler compares it
     * with the new choice to decide whether the entered begin method must be dropped.
     */
    private int lastLiuYaoMethodType = 0;

    /**
     * The same listener is given to every module. Its callback is empty, so selecting a module
     * starts no extra work on this screen.
     */
    private OnPanModuleViewLogicInterface onPanModuleViewLogicInterface = new OnPanModuleViewLogicInterface() {
        @Override
        public void onModuleSelected(HomePanModuleViewLogic viewLogic) {
        }
    };

    private EditText etName;
    private EditText etBody;
    /**
     * tvDate (birth date) and tvDateAsk (ask time) store the picked DatePickBean in their view
     * tag. A null tag means nothing was picked, and btnPanClick then falls back to the current
     * time.
     */
    private TextView tvDate;
    private TextView tvDateAsk;

    /**
     * Message codes handled by myHandler. initData posts the privacy code; checkPermission posts
     * the version, activity and user-info codes.
     */
    private final int MSG_SHOW_PRIVACY_POLICY = 301;
    private final int MSG_CHECK_VERSION = 302;
    private final int MSG_CHECK_ACTIVITY = 303;
    private final int MSG_CHECK_USERINFO = 304;

    /**
     * Null until the privacy message is handled; after that it keeps the privacy view logic that
     * was shown.
     */
    private AppPrivacyPolicyViewLogic viewLogic = null;
    /**
     * Bound to the main looper, so the delayed startup steps touch views on the UI thread.
     * onDestroy removes any pending messages, so none fire after the screen is gone.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_PRIVACY_POLICY:
                    // The privacy view is built on layoutContainer, so it relies on initView
                    // having set that field before the delayed message arrives.
                    viewLogic = new AppPrivacyPolicyViewLogic(MainActivity.this, layoutContainer);
                    viewLogic.show();
                    break;
                case MSG_CHECK_USERINFO:
                    viewModel.requestRefreshUserInfo(MainActivity.this);
                    break;
                case MSG_CHECK_ACTIVITY:
                    checkActivityMarket();
                    break;
                case MSG_CHECK_VERSION:
                    checkVersion();
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Copies the current sex choice into the application-wide field each time the screen
        // pauses. homeSexPickViewLogic is created in initView, so this relies on initView having
        // run.
        MyApplication.homeSex = homeSexPickViewLogic.getFlagSex();
    }

    private TextView tvYaoSelect;
    private TextView tvYaoInput;

    /**
     * Shared by the liuYao method label and the liuYao input label; the clicked view's id picks
     * the branch.
     */
    private View.OnClickListener onPanModuleItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_home_module1_select:
                    // The type is captured before the dialog opens, so the pick handler below can
                    // tell whether the user switched methods.
                    lastLiuYaoMethodType = liuYaoPanModule.flagType;

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("起卦方法");
                    // The index chosen in TYPE_PICK_RANGE becomes flagType directly, so the order
                    // of that array defines the numeric types checked throughout this class.
                    builder.setItems(LiuYaoPanModuleViewLogic.TYPE_PICK_RANGE, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            tvYaoSelect.setText(LiuYaoPanModuleViewLogic.TYPE_PICK_RANGE[which]);
                            liuYaoPanModule.flagType = which;

                            // The choice is saved under main_liuyao_method, and initView reads it
                            // back on the next start (default 4).
                            SharePreUtil.putInt(context, "main_liuyao_method", which);
                            // Switching methods clears the begin method and restores the prompt,
                            // because input entered for one method does not fit another. Example:
                            // type 0 with numbers entered, then 0 picked again, keeps the input;
                            // picking 3 instead clears it.
                            if(which != lastLiuYaoMethodType) {
                                tvYaoInput.setText("请输入卦象");
                                liuYaoPanModule.setBeginMethodInterface(null);
                            }
                            // Types 5 and 6 have no input dialog; btnPanClick builds their begin
                            // method from a date. The label therefore shows the
                            // automatic-generation text instead of the input prompt.
                            if(liuYaoPanModule.flagType == 5
                            || liuYaoPanModule.flagType == 6){
                                tvYaoInput.setText("由电脑自动生成");
                            }
                        }
                    });
                    builder.create().show();

                    break;
                case R.id.tv_home_module1_input:
                    System.out.println("liuYaoPanModule.flagType: "+liuYaoPanModule.flagType);
                    // Only types 0 to 4 open an input dialog. For types 5 and 6 a tap on the input
                    // label does nothing.
                    if(liuYaoPanModule.flagType == 0){
                        showThreeNumberInputDialog();
                    }
                    if(liuYaoPanModule.flagType == 1){
                        showDoubleNumberInputDialog();
                    }
                    if(liuYaoPanModule.flagType == 2){
                        showSingleNumberInputDialog();
                    }
                    if(liuYaoPanModule.flagType == 3){
                        showCoinInputDialog();
                    }
                    if(liuYaoPanModule.flagType == 4){
                        showCopperInputDialog();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initView() {

        convenientBanner = (ConvenientBanner) findViewById(R.id.layout_home_convenientBanner);

        // A logged-in user goes straight to the VIP screen. Anyone else goes to login with request
        // code 888, and onActivityResult opens the VIP screen after a successful login.
        findViewById(R.id.tv_account).setOnClickListener(view -> {
            if(MyApplication.isLogin()) {
                Intent intent = new Intent(MainActivity.this, VipActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivityForResult(intent, 888);
            }
        });
        layoutContainer = (LinearLayout) findViewById(R.id.layout_main);

        findViewById(R.id.layout_home_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.iv_banner).setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
            startActivity(intent);
        });

        layoutLifeContainer = (LinearLayout) findViewById(R.id.layout_life_container);
        // Renders the saved records into layoutLifeContainer. A tap opens the record; a long press
        // offers a menu of actions.
        lifeViewLogic = new LifeContainerViewLogic(this, layoutLifeContainer);
        lifeViewLogic.setOnLifeContainerViewLogicListener(new LifeContainerViewLogic.OnLifeContainerViewLogicListener() {
            @Override
            public void onClick(LifeBean lifeBean) {
                // The record is updated through the view model before navigation. Its uuid string
                // is the only extra the detail screen receives.
                viewModel.updateCreateAtLifeBean(lifeBean.getUuid().toString());

                // 竖版
                Intent intent = new Intent(MainActivity.this, TableDetailActivity.class);
                // Display model defaults to "1" (portrait). Landscape is chosen only when the
                // setting is "2" and PanModuleUtil reports the chart holds only ZiWei data or only
                // LiuRen data. Example: setting "2" with a chart that mixes modules still opens
                // TableDetailActivity.
                String display_model = SharePreUtil.getString(context, SettingsFragment.KEY_DISPLAY_MODEL, "1");
                if(PanModuleUtil.checkOnlyZiWei(lifeBean.getPan_json()) && display_model.equals("2")) {
                    // 横版
                    intent = new Intent(MainActivity.this, TableDetailLandActivity.class);
                }
                if(PanModuleUtil.checkOnlyLiuRen(lifeBean.getPan_json()) && display_model.equals("2")) {
                    // 横版
                    intent = new Intent(MainActivity.this, TableDetailLandActivity.class);
                }

                intent.putExtra("uuid", lifeBean.getUuid().toString());
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onLongClick(LifeBean lifeBean) {
                // The menu index decides the action: 0 opens the chart detail, 1 opens
                // LifeDetailActivity, and 2 asks for confirmation before removing the record.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("当前操作");
                builder.setItems(new String[]{"排盘", "编辑", "删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 2) {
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
                                    // Removal happens only on the positive button; the negative
                                    // button just closes the dialog.
                                    viewModel.removeLifeBean(lifeBean);
                                }
                            });
                            builder.create().show();
                        } else {
                            // Options 0 and 1 update the record the same way a plain tap does,
                            // then open their screen with the uuid.
                            viewModel.updateCreateAtLifeBean(lifeBean.getUuid().toString());

                            Intent intent = new Intent(MainActivity.this, TableDetailActivity.class);
                            if (which == 1) {
                                intent = new Intent(MainActivity.this, LifeDetailActivity.class);
                            }
                            intent.putExtra("uuid", lifeBean.getUuid().toString());
                            MainActivity.this.startActivity(intent);
                        }
                    }
                });
                builder.create().show();

            }
        });

        // 设置
        findViewById(R.id.iv_home_settings).setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, SettingsActivity.class);
            startActivity(intent);
        });
        // 更多
        findViewById(R.id.layout_life_more).setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, LifeListActivity.class);
            startActivity(intent);
        });

        // 排盘
        findViewById(R.id.btn_home_pan).setOnClickListener(v -> btnPanClick());
        // 重置
        findViewById(R.id.btn_home_reset).setOnClickListener(v -> {
            etName.setText("");
            homeSexPickViewLogic.setFlagSex(HomeSexPickViewLogic.SEX_MALE);
            homeCalendarPickViewLogic.setFlagCalendar(HomeCalendarPickViewLogic.SEX_SOLAR);

            tvDate.setText("");
            // Clearing the tags matters as much as clearing the text, because btnPanClick reads
            // the tags; with both null it uses the current time.
            tvDate.setTag(null);
            tvDateAsk.setText("");
            tvDateAsk.setTag(null);
            etBody.setText("");

            for(HomePanModuleViewLogic viewLogic : panModuleList) {
                viewLogic.setCheck(false);
            }
            liuYaoPanModule.setBeginMethodInterface(null);
            tvYaoSelect.setTag(liuYaoPanModule.flagType);
            tvYaoSelect.setText(LiuYaoPanModuleViewLogic.TYPE_PICK_RANGE[liuYaoPanModule.flagType]);
            tvYaoInput.setText("请输入卦象");
            if(liuYaoPanModule.flagType == 5
                    || liuYaoPanModule.flagType == 6){
                tvYaoInput.setText("由电脑自动生成");
            }
        });

        // 堪舆
        findViewById(R.id.layout_home_fengshui).setOnClickListener(view -> {
            // checkLoginAndVip gates these two screens. When it returns false, the click does
            // nothing more here.
            if(!MyApplication.checkLoginAndVip(MainActivity.this)) return;
            Intent intent = new Intent(MainActivity.this, FengShuiActivity.class);
            startActivity(intent);
        });
        // 河洛择日
        findViewById(R.id.layout_home_hlzr).setOnClickListener(view -> {
            if(!MyApplication.checkLoginAndVip(MainActivity.this)) return;
            Intent intent = new Intent(MainActivity.this, HeLuoZeRiActivity.class);
            startActivity(intent);
        });
        // 易学课堂
        findViewById(R.id.layout_home_yxkt).setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, ArticleSubjectActivity.class);
            // The two subject entries open the same activity and differ only in their from extra.
            intent.putExtra("from", "yxkt");
            startActivity(intent);
        });
        findViewById(R.id.layout_home_gsdj).setOnClickListener(view -> {
            Intent intent = new Intent(MainActivity.this, ArticleSubjectActivity.class);
            intent.putExtra("from", "gsdj");
            startActivity(intent);
        });

        // 姓名
        etName = (EditText) findViewById(R.id.et_home_name);
        etBody = (EditText) findViewById(R.id.et_home_body);
        // 时间
        tvDate = (TextView) findViewById(R.id.tv_home_date);
        // The picker opens in lunar mode when the calendar toggle is lunar and in solar mode
        // otherwise. It is seeded with the previously picked bean, which is null on first use.
        tvDate.setOnClickListener(view -> {
            MEWTwoDatePickUtil.MEWTwoDatePickType type = MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR;
            if(homeCalendarPickViewLogic.getFlagCalendar() == HomeCalendarPickViewLogic.SEX_LUNAR) {
                type = MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_LUNAR;
            }

            MEWTwoDatePickUtil.standard(MainActivity.this)
                    .setShowLifePicker(false)
                    .setShowLocation(true)
                    .setType(type)
                    .setLastBean((DatePickBean) tvDate.getTag())
                    .setOnMEWTwoDatePickUtilListener(new MEWTwoDatePickUtil.OnMEWTwoDatePickUtilListener() {
                        @Override
                        public void onResult(MEWTwoDatePickUtil.MEWTwoDatePickType type, DatePickBean datePickBean) {
                            System.out.println("MEWTwoDatePickType:"+type);
                            int flagType = HomeCalendarPickViewLogic.SEX_SOLAR;
                            if(type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) {
                                datePickBean = datePickBean.ganZhiToSolarBean();
                            }else {
                                if(type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR) {

                                }else {
                                    flagType = HomeCalendarPickViewLogic.SEX_LUNAR;
                                    DatePickBean tmpDatePickBean = datePickBean.lunarToSolarBean();
                                    Lunar tmpLunar = LunarUtil.solar2Lunar(tmpDatePickBean.getYear(), tmpDatePickBean.getMonth(), tmpDatePickBean.getDay());
                                    datePickBean = DatePickBean.lunar(
                                            tmpLunar.getYear(),
                                            tmpLunar.getMonth(),
                                            tmpLunar.getDay(),
                                            tmpDatePickBean.getHour(),
                                            tmpDatePickBean.getMinute(),
                                            tmpLunar.isLeap(),
                                            null,
                                            null,
                                            null,
                                            null
                                    );
                                }
                            }
                            // The calendar listener registered below clears tvDate's tag and text.
                            // Writing the tag and text after setting the flag keeps the new pick
                            // even if setFlagCalendar reports the change.
                            homeCalendarPickViewLogic.setFlagCalendar(flagType);
                            tvDate.setTag(datePickBean);
                            tvDate.setText(datePickBean.formatDate());
                        }
                    })
                    .show();
        });

        // 起卦时间
        tvDateAsk = (TextView) findViewById(R.id.tv_home_date_ask);
        // Seeds the picker with the last pick, or with the current local time when there is none.
        // Calendar months start at 0, so one is added: 5 March is month 2 in Calendar and is
        // passed as 3.
        tvDateAsk.setOnClickListener(view -> {
            DatePickBean lastBean = (DatePickBean) tvDateAsk.getTag();
            if(lastBean == null) {
                Calendar calendar = Calendar.getInstance();
                lastBean = DatePickBean.solar(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        null,
                        null,
                        null,
                        null
                );
            }

            // The picker always opens in solar mode here, and setChangeType(true) is passed so the
            // mode can be switched.
            MEWTwoDatePickUtil.standard(MainActivity.this)
                    .setShowLifePicker(false)
                    .setShowLocation(true)
                    .setChangeType(true)
                    .setType(MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR)
                    .setLastBean(lastBean)
                    .setOnMEWTwoDatePickUtilListener(new MEWTwoDatePickUtil.OnMEWTwoDatePickUtilListener() {
                        @Override
                        public void onResult(MEWTwoDatePickUtil.MEWTwoDatePickType type, DatePickBean datePickBean) {
                            // Every result is stored as a solar bean, whatever mode produced it.
                            // tvDate, by contrast, keeps lunar picks in lunar form.
                            DatePickBean solarDatePickBean = datePickBean;
                            if(type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) {
                                solarDatePickBean = datePickBean.ganZhiToSolarBean();
                            }else {
                                if(type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR) {

                                }else {
                                    solarDatePickBean = datePickBean.lunarToSolarBean();
                                }
                            }
                            tvDateAsk.setTag(solarDatePickBean);
                            tvDateAsk.setText(solarDatePickBean.formatDate());
                        }
                    })
                    .show();
        });

        // 性别
        View layoutSex = findViewById(R.id.layout_home_sex);
        homeSexPickViewLogic = new HomeSexPickViewLogic(context, layoutSex);
        homeSexPickViewLogic.setOnHomeSexPickViewLogicListener(new HomeSexPickViewLogic.OnHomeSexPickViewLogicListener() {
            @Override
            public void onChange(int type) {

            }
        });

        // 历法
        homeCalendarPickViewLogic = new HomeCalendarPickViewLogic(context, findViewById(R.id.layout_home_calendar));
        // Switching between solar and lunar clears the birth date, because a bean picked under one
        // calendar no longer matches the toggle.
        homeCalendarPickViewLogic.setOnHomeCalendarPickViewLogic(new HomeCalendarPickViewLogic.OnHomeCalendarPickViewLogic() {
            @Override
            public void onChange(int flag) {
                tvDate.setText("");
                tvDate.setTag(null);
            }
        });

        // 六爻
        liuYaoPanModule = new LiuYaoPanModuleViewLogic(context, findViewById(R.id.layout_module_1), (ImageView) findViewById(R.id.iv_home_module_checkbox1));
        liuYaoPanModule.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);
        // The saved method type is restored, with 4 as the default when none was saved. It indexes
        // TYPE_PICK_RANGE a few lines below, so it must stay inside that array's range.
        liuYaoPanModule.flagType = SharePreUtil.getInt(context, "main_liuyao_method", 4);
        // 遁甲
        HomePanModuleViewLogic dunJiaViewLogic = new DunJiaPanModuleViewLogic(context, findViewById(R.id.layout_module_2), (ImageView) findViewById(R.id.iv_home_module_checkbox2));
        dunJiaViewLogic.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);
        // 八字
        HomePanModuleViewLogic baZhiViewLogic = new BaZhiPanModuleViewLogic(context, findViewById(R.id.layout_module_3), (ImageView) findViewById(R.id.iv_home_module_checkbox3));
        baZhiViewLogic.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);
        // 大六壬
        HomePanModuleViewLogic daLiuRenViewLogic = new DaLiuRenPanModuleViewLogic(context, findViewById(R.id.layout_module_4), (ImageView) findViewById(R.id.iv_home_module_checkbox4));
        daLiuRenViewLogic.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);
        // 紫微斗数
        HomePanModuleViewLogic ziWeiViewLogic = new ZiWeiPanModuleViewLogic(context, findViewById(R.id.layout_module_5), (ImageView) findViewById(R.id.iv_home_module_checkbox5));
        ziWeiViewLogic.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);
        HomePanModuleViewLogic godPanModule = new GodPanModuleViewLogic(context, findViewById(R.id.layout_module_6), (ImageView) findViewById(R.id.iv_home_module_checkbox6));
        godPanModule.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);
        // 紫微斗数专业盘
        if(SharePreUtil.getString(MainActivity.this, SettingsFragment.KEY_ZIWEI_PRO, "1").equals("1")) {
            findViewById(R.id.layout_module_container_7).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layout_module_container_7).setVisibility(View.VISIBLE);
        }
        ZiWeiProPanModuleViewLogic ziWeiProViewLogic = new ZiWeiProPanModuleViewLogic(context, findViewById(R.id.layout_module_7), (ImageView) findViewById(R.id.iv_home_module_checkbox7));
        ziWeiProViewLogic.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);

        // 遁甲穿壬
        if(SharePreUtil.getString(MainActivity.this, SettingsFragment.KEY_DUNJIA_CHUANREN, "1").equals("1")) {
            findViewById(R.id.layout_module_container_8).setVisibility(View.GONE);
        }else {
            findViewById(R.id.layout_module_container_8).setVisibility(View.VISIBLE);
        }
        DunJiaChuanRenPanModuleViewLogic dunJiaChuanRenViewLogic = new DunJiaChuanRenPanModuleViewLogic(context, findViewById(R.id.layout_module_8), (ImageView) findViewById(R.id.iv_home_module_checkbox8));
        dunJiaChuanRenViewLogic.setPanModuleViewLogicInterface(onPanModuleViewLogicInterface);

        // This order is the order in which createBean receives the modules.
        panModuleList.add(liuYaoPanModule);
        panModuleList.add(dunJiaViewLogic);
        panModuleList.add(baZhiViewLogic);
        panModuleList.add(daLiuRenViewLogic);
        panModuleList.add(ziWeiViewLogic);
        panModuleList.add(godPanModule);
        panModuleList.add(ziWeiProViewLogic);
        panModuleList.add(dunJiaChuanRenViewLogic);

        tvYaoSelect = findViewById(R.id.tv_home_module1_select);
        tvYaoInput = findViewById(R.id.tv_home_module1_input);
        // Same label setup that the reset button repeats, so the labels match the restored
        // flagType on start.
        tvYaoSelect.setTag(liuYaoPanModule.flagType);
        tvYaoSelect.setText(LiuYaoPanModuleViewLogic.TYPE_PICK_RANGE[liuYaoPanModule.flagType]);
        tvYaoInput.setText("请输入卦象");
        if(liuYaoPanModule.flagType == 5
                || liuYaoPanModule.flagType == 6){
            tvYaoInput.setText("由电脑自动生成");
        }
        tvYaoSelect.setOnClickListener(onPanModuleItemClickListener);
        tvYaoInput.setOnClickListener(onPanModuleItemClickListener);

    }

    @Override
    protected void initData() {
        // The promotion appears only when state is "0", the discount control is "1" and
        // LoopMarketActivityUtil accepts the data. Tapping it hides the view and then goes to VIP
        // or login, just like the account button.
        viewModel.getRequestVipDiscountBean().observe(this, vipDiscountResponseBean -> {
            Log.d("MainActivity", "MainActivity 1111");
            if(vipDiscountResponseBean.getData().getState().equals("0")
                    && vipDiscountResponseBean.getData().getVip_discount_control().equals("1")
                    && LoopMarketActivityUtil.getInstance().isActivity(vipDiscountResponseBean.getData())) {
                LoopMarketActivityUtil.getInstance().showActivityView(MainActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoopMarketActivityUtil.getInstance().hideActivityView();
                        if(MyApplication.isLogin()) {
                            Intent intent = new Intent(MainActivity.this, VipActivity.class);
                            MainActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 888);
                        }
                    }
                }, vipDiscountResponseBean.getData());
            }
        });

        // A null list is ignored; otherwise the saved records are redrawn. The request right after
        // this starts the first load.
        viewModel.getLifeBean().observe(this, list -> {
            if(list == null) return;
            lifeViewLogic.setupView(list);
        });
        viewModel.requestLocalLifeData();

        // While isAgreement is false, the privacy notice appears after 1200 ms, and in that case
        // checkPermission is reached only through myBroadcast. Once the agreement is stored, the
        // startup checks start at once.
        if(!SharePreUtil.getBoolean(MainActivity.this, "isAgreement", false)) {
            myHandler.sendEmptyMessageDelayed(MSG_SHOW_PRIVACY_POLICY, 1200); // 显示隐私协议提示
        }else {
            checkPermission();
        }


        // The receiver registered here is unregistered in onDestroy; the two calls have to stay
        // paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.alvara.mewtwo.appstart");
        registerReceiver(myBroadcast, intentFilter);

        // An empty advert list leaves the banner untouched. Otherwise each advert becomes a page
        // bound through NetWorkImageHolderView on layout_banner_item.
        viewModel.getAdvertisementList().observe(this, recordListResponseBean -> {
            if(recordListResponseBean.getData().size() == 0) return;
            convenientBanner.setPages(
                    new CBViewHolderCreator() {
                        @Override
                        public NetWorkImageHolderView createHolder(View itemView) {
                            return new NetWorkImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.layout_banner_item;
                        }
                    }, recordListResponseBean.getData())
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    //设置指示器的方向水平居中
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        });
        viewModel.requestAdvertisementList();
    }

    /**
     * Reacts to the appstart action by running the startup checks. It is how those checks run
     * after the privacy notice on first launch.
     */
    private BroadcastReceiver myBroadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("启动程序");
            checkPermission();
        }

    };

    private void checkActivityMarket() {
        // Without a network connection no discount request is sent, so the promotion observer in
        // initData never fires.
        if(!NetworkInfoUtil.getNetWorkStart(this)) return;

        viewModel.requestCommonVipDiscount(this);
    }

    private void checkVersion() {
        // The first entry's build is parsed as a long and saved as remote_version for the offline
        // check in checkPermission. If the user hid this exact build (hide_version), only a toast
        // appears, and only when the build is at least 2 ahead of the installed version code.
        // Otherwise AppVersionUtil runs the upgrade check. Example: remote 105, hidden, installed
        // 103 gives a toast; installed 104 gives nothing.
        viewModel.getRequestVersionBean().observe(this, recordListResponseBean -> {
            if(recordListResponseBean.getData().size() == 0) return;

            long version = Long.parseLong(recordListResponseBean.getData().get(0).getBuild());
            SharePreUtil.putLong(MainActivity.this, "remote_version", version);

            if(SharePreUtil.getString(MainActivity.this, "hide_version", "").equals(recordListResponseBean.getData().get(0).getBuild())) {
                if(version - ApkUtil.getVersionCode(MainActivity.this.context) >= 2) {
                    Toast.makeText(MainActivity.this.context, "当前程序版本过低，请前往更新", Toast.LENGTH_LONG).show();
                }
            } else {
                AppVersionUtil.getInstance().checkUpgrade(MainActivity.this, recordListResponseBean.getData().get(0), false);
            }
        });
        viewModel.requestVersion();
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner turns pages every 4000 ms only while the screen is started; onStop stops it.
        convenientBanner.startTurning(4000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        convenientBanner.stopTurning();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the handler is emptied before the base teardown, so no
        // startup step runs against a destroyed screen.
        unregisterReceiver(myBroadcast);
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Validates the form, fills in defaults, completes the liuYao begin method and asks the view
     * model to create the record. Any exception along the way goes to CrashHandler, so a failed
     * step aborts the click without crashing.
     */
    private void btnPanClick() {

        try {
            // The keyboard is hidden first, so an error toast or the next screen is not covered by
            // it.
            hideInputKeyboard();

            // At least one module must be checked; otherwise an error toast is shown and nothing
            // is created.
            boolean hasModuleCheck = false;
            for(HomePanModuleViewLogic viewLogic : panModuleList) {
                if(viewLogic.isCheck()) hasModuleCheck = true;
            }
            if(!hasModuleCheck) {
                showError("请选择排盘方法");
                return;
            }
            String name = etName.getText().toString();
            // An empty name is replaced by a fixed placeholder, so the record always has a name.
            if(name.isEmpty()) name = "匿名";
            int flagSex = homeSexPickViewLogic.getFlagSex();
            // With no birth date picked, the current local time is used as a solar bean (month
            // plus one, as above).
            DatePickBean date = (DatePickBean)tvDate.getTag();
            if(date == null) {
                Calendar now = Calendar.getInstance();
                date = DatePickBean.solar(
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH) + 1,
                        now.get(Calendar.DAY_OF_MONTH),
                        now.get(Calendar.HOUR_OF_DAY),
                        now.get(Calendar.MINUTE),
                        null,
                        null,
                        null,
                        null
                );
            }
            // The ask time defaults to the moment of the click, unless a bean was picked in
            // tvDateAsk.
            Date beginDate = new Date();
            DatePickBean beginPickBean = (DatePickBean)tvDateAsk.getTag();
            if(beginPickBean != null) beginDate = beginPickBean.toDate();
            String body = etBody.getText().toString();

            // Type 5 builds its begin method from the ask time. It converts the solar day to
            // lunar, takes the year column's ground index plus the lunar month and day, and takes
            // the hour index from the clock hour.
            if(liuYaoPanModule.isCheck()
            && liuYaoPanModule.flagType == 5) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(beginDate);
                Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));

                int yearIndex = lunar.getYearColumn().getGround().getIndex();
                int month = lunar.getMonth();
                int day = lunar.getDay();
                int hourIndex = LunarUtil.getChnHourIndex(calendar.get(Calendar.HOUR_OF_DAY), false);
                YaoLunarBeginMethod yaoLunarBeginMethod = new YaoLunarBeginMethod(yearIndex, month, day, hourIndex);
                liuYaoPanModule.setBeginMethodInterface(yaoLunarBeginMethod);
            }

            // Type 6 builds the same kind of begin method from the birth date bean's lunar form,
            // including that bean's own hour index.
            if(liuYaoPanModule.isCheck()
            && liuYaoPanModule.flagType == 6) {
                Lunar lunar = date.toLunar();

                int yearIndex = lunar.getYearColumn().getGround().getIndex();
                int month = lunar.getMonth();
                int day = lunar.getDay();
                int hourIndex = lunar.getHourIndex();
                YaoLunarBeginMethod yaoLunarBeginMethod = new YaoLunarBeginMethod(yearIndex, month, day, hourIndex);
                liuYaoPanModule.setBeginMethodInterface(yaoLunarBeginMethod);
            }

            // Types 0 to 4 need a begin method from their input dialog. If the liuYao module is
            // checked and none is set, an error is shown and creation stops.
            if(liuYaoPanModule.isCheck()
            && liuYaoPanModule.getBeginMethodInterface() == null) {
                showError("请输入卦象");
                return;
            }

            // 设置起卦时间的时辰
            if(liuYaoPanModule.getBeginMethodInterface() != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(beginDate);
                int chinaHourIndex = LunarUtil.getChnHourIndex(calendar.get(Calendar.HOUR_OF_DAY), false);
                liuYaoPanModule.getBeginMethodInterface().setHourIndex(chinaHourIndex);
            }

            // The record is built from the form values and the full module list. The result comes
            // back through onCreateSuccess.
            viewModel.createBean(
                    name,
                    flagSex,
                    date,
                    beginDate,
                    body,
                    panModuleList,
                    new OnHomeLifeListener() {
                        @Override
                        public void onCreateSuccess(LifeBean lifeBean) {
                            // Navigation is posted to the UI thread because onCreateSuccess is not
                            // assumed to arrive on it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null bean means creation failed; the error is shown and no
                                    // screen opens.
                                    if (lifeBean == null) {
                                        MainActivity.this.showError("操作失败");
                                        return;
                                    }

                                    // 跳转详情
                                    String display_model = SharePreUtil.getString(context, SettingsFragment.KEY_DISPLAY_MODEL, "1");
                                    if(display_model.equals("2")) {
                                        // 横版
                                        Intent intent = new Intent(MainActivity.this, TableDetailLandActivity.class);
                                        intent.putExtra("uuid", lifeBean.getUuid().toString());
                                        MainActivity.this.startActivity(intent);
                                    }else {
                                        // 竖版
                                        Intent intent = new Intent(MainActivity.this, TableDetailActivity.class);
                                        intent.putExtra("uuid", lifeBean.getUuid().toString());
                                        MainActivity.this.startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
            );
        } catch (Exception e) {
            CrashHandler.getInstance().catchExceptionErrorInfo(e);
        }
    }

    @Override
    protected void showError(Object content) {
        // Only String content becomes a toast; any other type is ignored silently.
        if(String.class.isInstance(content)) {
            Toast.makeText(this , String.valueOf(content) , Toast.LENGTH_SHORT).show();
        }
    }

    private void showThreeNumberInputDialog() {
        // On confirm, each input dialog builds the matching begin method, stores it on
        // liuYaoPanModule and shows its inputString on tvYaoInput. Cancelling leaves any earlier
        // begin method in place.
        YaoThreeNumberInputDialog dialog = new YaoThreeNumberInputDialog(this);
        dialog.setOnYaoThreeNumberInputDialogListener(new YaoThreeNumberInputDialog.OnYaoThreeNumberInputDialogListener() {
            @Override
            public void onNumberInput(int num1, int num2, int num3, int num4) {
                // 设置
                YaoThreeNumberBeginMethod yaoThreeNumberBeginMethod = new YaoThreeNumberBeginMethod(num1, num2, num3, num4);
                liuYaoPanModule.setBeginMethodInterface(yaoThreeNumberBeginMethod);

                tvYaoInput.setText(yaoThreeNumberBeginMethod.inputString());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showDoubleNumberInputDialog() {
        // Type 1 takes three numbers from its dialog, handled the same way as the four-number
        // dialog above.
        YaoDoubleNumberInputDialog dialog = new YaoDoubleNumberInputDialog(this);
        dialog.setOnYaoDoubleNumberInputDialogListener(new YaoDoubleNumberInputDialog.OnYaoDoubleNumberInputDialogListener() {
            @Override
            public void onNumberInput(int num1, int num2, int num3) {
                // 设置
                YaoDoubleNumberBeginMethod yaoDoubleNumberBeginMethod = new YaoDoubleNumberBeginMethod(num1, num2, num3);
                liuYaoPanModule.setBeginMethodInterface(yaoDoubleNumberBeginMethod);

                tvYaoInput.setText(yaoDoubleNumberBeginMethod.inputString());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showSingleNumberInputDialog() {
        // Type 2 takes a single number from its dialog.
        YaoSingleNumberInputDialog dialog = new YaoSingleNumberInputDialog(this);
        dialog.setOnYaoSingleNumberInputDialogListener(new YaoSingleNumberInputDialog.OnYaoSingleNumberInputDialogListener() {
            @Override
            public void onNumberInput(int num) {
                // 设置
                YaoSingleNumberBeginMethod yaoSingleNumberBeginMethod = new YaoSingleNumberBeginMethod(num);
                liuYaoPanModule.setBeginMethodInterface(yaoSingleNumberBeginMethod);

                tvYaoInput.setText(yaoSingleNumberBeginMethod.inputString());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showCoinInputDialog() {
        // The dialog hands option picking back to this screen. It passes the tapped view, and the
        // chosen pickString entry is written into that view through setOption. The six strings are
        // read once the dialog reports its input.
        YaoCoinInputDialog dialog = new YaoCoinInputDialog(this);
        dialog.setOnYaoCoinInputDialogListener(new YaoCoinInputDialog.OnYaoCoinInputDialogListener() {
            @Override
            public void onShowOptionPickDialog(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setItems(YaoCoinInputDialog.pickString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.setOption(view, YaoCoinInputDialog.pickString[which]);
                    }
                });
                builder.create().show();
            }

            @Override
            public void onStringInput(String num1, String num2, String num3, String num4, String num5, String num6) {
                // 设置
                YaoCoinBeginMethod yaoCoinBeginMethod = new YaoCoinBeginMethod(num1, num2, num3, num4, num5, num6);
                liuYaoPanModule.setBeginMethodInterface(yaoCoinBeginMethod);

                tvYaoInput.setText(yaoCoinBeginMethod.inputString());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void showCopperInputDialog() {
        // Works like the coin dialog, with its own pickString list and YaoCopperBeginMethod.
        YaoCopperInputDialog dialog = new YaoCopperInputDialog(this);
        dialog.setOnYaoCopperInputDialogListener(new YaoCopperInputDialog.OnYaoCopperInputDialogListener() {
            @Override
            public void onShowOptionPickDialog(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setItems(YaoCopperInputDialog.pickString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        dialog.setOption(view, YaoCopperInputDialog.pickString[which]);
                    }
                });
                builder.create().show();
            }

            @Override
            public void onStringInput(String num1, String num2, String num3, String num4, String num5, String num6) {
                // 设置
                YaoCopperBeginMethod yaoCopperBeginMethod = new YaoCopperBeginMethod(num1, num2, num3, num4, num5, num6);
                liuYaoPanModule.setBeginMethodInterface(yaoCopperBeginMethod);

                tvYaoInput.setText(yaoCopperBeginMethod.inputString());
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * When online, the user-info refresh runs at once, the promotion check after 1000 ms and the
     * version check after 1500 ms. When offline, the last saved remote_version is compared with
     * the installed version code, and a toast appears when it is 2 or more ahead. Example: a saved
     * value of 0 (never fetched) gives a negative difference and no toast.
     */
    private void checkPermission() {
        if(NetworkInfoUtil.getNetWorkStart(this)) {
            // 检查版本
            myHandler.sendEmptyMessageDelayed(MSG_CHECK_VERSION, 1500);
            // 检查活动
            myHandler.sendEmptyMessageDelayed(MSG_CHECK_ACTIVITY, 1000);
            // 更新用户信息
            myHandler.sendEmptyMessage(MSG_CHECK_USERINFO);
        }else {
            long version = SharePreUtil.getLong(MainActivity.this, "remote_version", 0L);
            if(version - ApkUtil.getVersionCode(MainActivity.this.context) >= 2) {
                Toast.makeText(MainActivity.this.context, "当前程序版本过低，请前往更新", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the login started with request code 888 leads on to the
        // VIP screen; other results are ignored.
        if(requestCode == 888 && resultCode == RESULT_OK) {
            Intent intent = new Intent(MainActivity.this, VipActivity.class);
            MainActivity.this.startActivity(intent);
        }
    }

    /**
     * Binds one advertisement to a banner page: it shows the photo and opens the advert's url in
     * WebviewActivity on tap.
     */
    public class NetWorkImageHolderView extends Holder<AdvertisementListBean.Advertisement> {
        private RoundedImageView ivPost;
        private LinearLayout layoutBanner;

        public NetWorkImageHolderView(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView(View itemView) {
            layoutBanner = (LinearLayout) itemView.findViewById(R.id.layout_banner);
            ivPost = itemView.findViewById(R.id.iv_home_banner);
            // The click reads the advertisement from the layout's tag, which updateUI replaces on
            // every bind. A reused page therefore always opens the url of its current item.
            layoutBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdvertisementListBean.Advertisement advertisement = (AdvertisementListBean.Advertisement) v.getTag();
                    Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
                    intent.putExtra("page_url", advertisement.getUrl());
                    MainActivity.this.startActivity(intent);
                }
            });
        }

        @Override
        public void updateUI(AdvertisementListBean.Advertisement data) {
            layoutBanner.setTag(data);
            // The photo string is parsed as a Uri and loaded by Glide, tied to this activity's
            // lifecycle.
            Glide.with(MainActivity.this).load(Uri.parse(data.getPhoto())).into(ivPost);
        }
    }
}
