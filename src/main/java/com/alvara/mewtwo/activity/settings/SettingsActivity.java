/*
 * Hosts the settings screen and, based on the "module" intent extra, its first fragment, which is
 * either the general settings page, a login page or one of several module option pages. Fragments
 * call the public pageTo and request methods to push further pages onto the back stack or start
 * network calls through the view model. Results come back through LiveData observers registered in
 * initData, which save login and VIP fields with SharePreUtil and then update whichever fragment
 * reference is currently held. The loginFragment and changePhoneFragment fields decide which
 * verify-code countdown is driven, and the pageTo methods for those two pages keep only one of
 * them set.
 */
package com.alvara.mewtwo.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.settings.bean.LoginResponseBean;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VersionResponseBean;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.AppVersionUtil;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.SharePreUtil;

public class SettingsActivity extends BaseActivity<SettingsViewModel> {
    /**
     * Set only when a login page is created (the app_login start or pageToLoginView). It is not
     * cleared when that page is popped, so later code responses can still reach it.
     */
    private LoginFragment loginFragment;

    private ChangePhoneFragment changePhoneFragment;

    /**
     * Set only when the activity starts without a recognised module. It stays null in every other
     * mode, so all the settingsFragment calls below do nothing there.
     */
    private SettingsFragment settingsFragment;

    @Override
    protected int onCreate(){
        return R.layout.activity_settings;
    }

    @Override
    protected void initView() {
        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));

        setNavigationTitle(R.id.tv_navigation_title,"设置");
        setNavigationBack(R.id.btn_navigation_back, view -> btnBackClick());

        // Hidden entry: tapping the right navigation text three times within the duration shows the display layout
        setNavRightText(R.id.tv_navigation_right, " ", new View.OnClickListener() {
            // Any three taps whose first and last fall within DURATION milliseconds trigger the
            // hidden layout.
            static final int COUNTS = 3;
            static final long DURATION = 1500L;
            long[] mHits = new long[COUNTS];
            @Override
            public void onClick(View v) {
                // Shifts the tap times one slot left and writes the newest time at the end, so
                // mHits[0] always holds the third-most-recent tap. With taps at 1000, 1800 and
                // 2300 ms, mHits[0] is 1000, which is at least 2300 - 1500 = 800, so the layout is
                // shown. The array is not reset, so a fourth quick tap fires again.
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                    if(settingsFragment != null){
                        settingsFragment.showDisplayLayout();
                    }
                }
            }
        });

    }

    /**
     * With an empty back stack the visible page is the root fragment from initData, so the
     * activity finishes. Otherwise the top pushed page is popped and the title is reset to the
     * settings title, whichever page is uncovered.
     */
    public void btnBackClick(){
        if(getSupportFragmentManager().getBackStackEntryCount() == 0){
            finish();
        }else{
            setNavigationTitle(R.id.tv_navigation_title,"设置");
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same rule as btnBackClick, so the system back key and the toolbar back button
        // always act alike.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0){
            finish();
        }else{
            setNavigationTitle(R.id.tv_navigation_title,"设置");
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void initData() {
        // The extra picks the root fragment. A null or unknown value falls through to the general
        // settings page. Root fragments are added without addToBackStack, so pressing back on them
        // finishes the activity.
        String module = getIntent().getStringExtra("module");
        if(module != null && module.equals(PanModule.ZI_WEI.getTagName())){
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, ZiWeiFragment.newInstance()).commit();
        } else if(module != null && module.equals(PanModule.LIU_YAO.getTagName())){
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, LiuYaoFragment.newInstance()).commit();
        } else if(module != null && module.equals(PanModule.DA_LIU_REN.getTagName())){
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, LiuRenFragment.newInstance()).commit();
        } else if(module != null && module.equals(PanModule.BA_ZHI.getTagName())){
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, EightColumnFragment.newInstance()).commit();
        } else if(module != null && module.equals(PanModule.DUN_JIA.getTagName())){
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, DunJiaFragment.newInstance()).commit();
        } else if(module != null && module.equals("app_login")){
            setNavigationTitle(R.id.tv_navigation_title,"");
            loginFragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, loginFragment).commit();
        }else{
            settingsFragment = SettingsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.layout_container, settingsFragment).commit();
        }

        // Reply to a verify-code request. The message is shown whatever the result, and the
        // countdown starts on whichever code page is currently referenced.
        viewModel.getRequestCodeBean().observe(this, new Observer<BaseResponseBean>() {
            @Override
            public void onChanged(BaseResponseBean baseResponseBean) {
                Toast.makeText(context, baseResponseBean.getMsg(), Toast.LENGTH_SHORT).show();
                if(loginFragment != null){
                    loginFragment.startVerifyCodeButtonLogic();
                }

                if(changePhoneFragment != null){
                    changePhoneFragment.startVerifyCodeButtonLogic();
                }
            }
        });

        // After a login response the token and user fields are saved first, so later calls such as
        // requestUserInfo find the token.
        viewModel.getRequestLoginBean().observe(this, new Observer<LoginResponseBean>() {
            @Override
            public void onChanged(LoginResponseBean loginResponseBean) {
                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                SharePreUtil.putString(context, "token", loginResponseBean.getData().getToken());
                SharePreUtil.putString(context, "phone", loginResponseBean.getData().getDetail().getPhone());
                SharePreUtil.putInt(context, "is_vip", loginResponseBean.getData().getDetail().getIs_vip());
                SharePreUtil.putString(context, "vip_expired_at", loginResponseBean.getData().getDetail().getVip_expired_at());
                SharePreUtil.putInt(context, "vip_type", loginResponseBean.getData().getDetail().getVip_type());
                // A login page opened as the root (app_login) has nothing beneath it, so the
                // activity closes. A login page pushed from settings is popped instead.
                if(getSupportFragmentManager().getBackStackEntryCount() == 0){
                    finish();
                }else{
                    setNavigationTitle(R.id.tv_navigation_title,"设置");
                    getSupportFragmentManager().popBackStack();
                    if(settingsFragment != null){
                        // Refreshes the settings page for the new token.
                        settingsFragment.checkTokenViewState();
                    }
                    // The trial offer appears only when the detail has is_trail and vip_type both
                    // equal to 0. Confirming calls requestVipTrail, and its reply arrives in the
                    // next observer.
                    if(loginResponseBean.getData().getDetail().getIs_trail() == 0 && loginResponseBean.getData().getDetail().getVip_type() == 0){
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("您有试用会员权益机会，是否使用?");
                        builder.setNegativeButton("取消",null);
                        builder.setPositiveButton("确定", (dialog, which) -> viewModel.requestVipTrail(SettingsActivity.this));
                        builder.create().show();
                    }
                }
            }
        });

        // Saves the VIP fields returned by the trial request and shows them on the settings page.
        viewModel.getRequestVipTrailBean().observe(this, new Observer<UserInfoResponseBean>() {
            @Override
            public void onChanged(UserInfoResponseBean userInfoResponseBean) {
                SharePreUtil.putInt(context, "is_vip", userInfoResponseBean.getData().getIs_vip());
                SharePreUtil.putInt(context, "vip_type", userInfoResponseBean.getData().getVip_type());
                SharePreUtil.putString(context, "vip_expired_at", userInfoResponseBean.getData().getVip_expired_at());
                if(settingsFragment != null){
                    settingsFragment.setUserInfo(userInfoResponseBean);
                }
            }
        });

        viewModel.getRequestUserInfoBean().observe(this, new Observer<UserInfoResponseBean>() {
            @Override
            public void onChanged(UserInfoResponseBean userInfoBean) {
                // A 401 removes the stored token, so requestUserInfo then skips the server until
                // the user logs in again. Any response code, including ones other than 200 and
                // 401, is still passed to the settings page.
                if(userInfoBean.getCode() == 401){
                    Toast.makeText(SettingsActivity.this, "您的登录状态已失效，请重新登录", Toast.LENGTH_LONG).show();
                    SharePreUtil.deleShare(context, "token");
                }
                if(userInfoBean.getCode() == 200){
                    SharePreUtil.putString(context, "phone", userInfoBean.getData().getPhone());
                    SharePreUtil.putInt(context, "is_vip", userInfoBean.getData().getIs_vip());
                    SharePreUtil.putInt(context, "vip_type", userInfoBean.getData().getVip_type());
                    SharePreUtil.putString(context, "vip_expired_at", userInfoBean.getData().getVip_expired_at());
                }

                if(settingsFragment != null){
                    settingsFragment.setUserInfo(userInfoBean);
                }
            }
        });

        // Handles the change-phone reply. A 401 drops the token without showing a message. A 200
        // saves the new fields and pops the change-phone page back to settings.
        viewModel.getRequestChangePhoneBean().observe(this, new Observer<UserInfoResponseBean>() {
            @Override
            public void onChanged(UserInfoResponseBean userInfoBean) {
                if(userInfoBean.getCode() == 401){
                    SharePreUtil.deleShare(context, "token");
                }
                if(userInfoBean.getCode() == 200){
                    SharePreUtil.putString(context, "phone", userInfoBean.getData().getPhone());
                    SharePreUtil.putInt(context, "is_vip", userInfoBean.getData().getIs_vip());
                    SharePreUtil.putInt(context, "vip_type", userInfoBean.getData().getVip_type());
                    SharePreUtil.putString(context, "vip_expired_at", userInfoBean.getData().getVip_expired_at());
                    setNavigationTitle(R.id.tv_navigation_title,"设置");
                    getSupportFragmentManager().popBackStack();
                    Toast.makeText(SettingsActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }

                if(settingsFragment != null){
                    settingsFragment.setUserInfo(userInfoBean);
                }
            }
        });

        viewModel.getRequestVersionBean().observe(this, new Observer<VersionResponseBean>() {
            @Override
            public void onChanged(VersionResponseBean versionResponseBean) {
                // An empty list means there is no newer version. Otherwise only the first entry is
                // passed to the upgrade check, with the flag set to true.
                if(versionResponseBean.getData().size() == 0){
                    Toast.makeText(SettingsActivity.this, "当前已是最新版本", Toast.LENGTH_SHORT).show();
                    return;
                }
                VersionResponseBean.Version version = versionResponseBean.getData().get(0);
                AppVersionUtil.getInstance().checkUpgrade(SettingsActivity.this,version,true);
            }
        });
    }

    /**
     * Starts the version request. The result is handled by the version observer registered in
     * initData.
     */
    public void checkVersion() {
        viewModel.requestVersion();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any verify-code countdown still running on a referenced page so it does not
        // outlive the activity.
        if(loginFragment != null) {
            loginFragment.stopVerifyCodeButtonLogic();
        }
        if(changePhoneFragment != null) {
            changePhoneFragment.stopVerifyCodeButtonLogic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from VipActivity or the web page, so stored
        // VIP fields and the settings page are refreshed. Nothing is sent when no token is stored.
        requestUserInfo();
    }

    public void pageToEightColumn(){
        // Each pageTo method adds its page on top of the current one with a back-stack entry, so
        // back pops it. Because add is used rather than replace, the pages beneath stay in the
        // container.
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, EightColumnFragment.newInstance()).commit();
    }

    public void pageToDunJia(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, DunJiaFragment.newInstance()).commit();
    }

    public void pageToZiWei(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, ZiWeiFragment.newInstance()).commit();
    }
    public void pageToLiuYao(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, LiuYaoFragment.newInstance()).commit();
    }

    public void pageToLiuRen(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, LiuRenFragment.newInstance()).commit();
    }

    public void pageToLiuRenShenShaPicker(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, LiuRenShenShaPickFragment.newInstance()).commit();
    }

    public void pageToBaZiShenShaPicker(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, BaZiShenShaPickFragment.newInstance()).commit();
    }

    public void pageToTableSort(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, TableSortFragment.newInstance()).commit();
    }

    public void pageToJinKouJue(){
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, GoldPanFragment.newInstance()).commit();
    }

    /**
     * A typeRoot of 2 opens the privacy page. Any other value opens the user agreement. Title and
     * URL are passed to WebviewActivity as extras.
     */
    public void pageToHtml(int typeRoot){
        String title = "用户协议";
        String url = "http://app.example/assets/user.html";
        if(typeRoot == 2){
            title = "隐私政策";
            url = "http://app.example/assets/yinsi.html";
        }

        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("page_title", title);
        intent.putExtra("page_url", url);
        startActivity(intent);
    }

    public void pageToLoginView(){
        // Clearing the change-phone reference means code responses drive only the new login page's
        // countdown.
        if(changePhoneFragment != null){
            changePhoneFragment = null;
        }
        setNavigationTitle(R.id.tv_navigation_title,"");
        loginFragment = LoginFragment.newInstance();
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, loginFragment).commit();
    }

    public void pageToChangePhoneView(){
        // Clearing the login reference means code responses drive only the change-phone page's
        // countdown.
        if(loginFragment != null){
            loginFragment = null;
        }
        setNavigationTitle(R.id.tv_navigation_title,"更换手机号");
        changePhoneFragment = ChangePhoneFragment.newInstance();
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.layout_container, changePhoneFragment).commit();
    }

    public void pageToVipActivity(){
         startActivity(new Intent(this, VipActivity.class));
    }

    @Override
    protected void showError(Object errorInfo) {
        // Every validation message and error object is shown as a short toast. String.valueOf
        // turns a null into the text "null".
        Toast.makeText(context, String.valueOf(errorInfo), Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty phone number stops here with a message. Otherwise the keyboard is hidden before the
     * request, whose reply reaches the verify-code observer.
     */
    public void requestSendCode(String phone) {
        if(TextUtils.isEmpty(phone)){
            showError("请输入手机号");
            return;
        }
        hideInputKeyboard();

        viewModel.requestCode(phone);
    }

    /**
     * Both fields must be non-empty. The reply is handled by the change-phone observer.
     */
    public void requestChangePhone(String phone,String code) {
        if(TextUtils.isEmpty(phone)){
            showError("请输入手机号");
            return;
        }

        if(TextUtils.isEmpty(code)){
            showError("请输入验证码");
            return;
        }
        hideInputKeyboard();
        viewModel.requestChangePhone(this,phone,code);
    }

    /**
     * Checks the phone number first and then the code, so only the first missing field is
     * reported. The reply is handled by the login observer.
     */
    public void requestLogin(String phone,String code) {
        if(TextUtils.isEmpty(phone)){
            showError("请输入手机号");
            return;
        }

        if(TextUtils.isEmpty(code)){
            showError("请输入验证码");
            return;
        }

        hideInputKeyboard();

        viewModel.requestLogin(phone,code);
    }

    public void requestUserInfo(){
        // A missing token means nobody is logged in, so no user info request is made.
        String token = SharePreUtil.getString(SettingsActivity.this,"token",null);
        if(token == null){
            return;
        }
        viewModel.requestUserInfo(SettingsActivity.this);
    }

}
