/*
 * Does process-wide setup and holds shared helpers for the app. onCreate runs once when the
 * process starts. It installs the crash handler, keeps the application context in a static field,
 * sets the default Realm configuration, seeds default configs for the BA_ZHI and DUN_JIA modules,
 * and loads several data tables before starting two utilities. The static login and membership
 * helpers read shared preferences through that stored context, so they work only after onCreate
 * has run. checkLogin and checkLoginAndVip return at once, and on failure they leave a dialog open
 * that leads the user to the login or membership screen.
 */
package com.alvara.mewtwo;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.settings.VipActivity;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.ArticleReadBlockUtil;
import com.alvara.mewtwo.common.CrashHandler;
import com.alvara.mewtwo.common.LoopMarketActivityUtil;
import com.alvara.mewtwo.core.utils.BaZiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.BaZiShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenShenShaDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LiuYaoShenShaDataUtil;
import com.alvara.mewtwo.core.utils.ZiWeiGeJuDataUtil;
import com.alvara.mewtwo.core.utils.ZiWeiShenShaDataUtil;
import com.zendanex.blastoise.utils.FileUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

public class MyApplication extends Application {

    /**
     * Set in onCreate and null until then; isLogin and isVip read preferences through it.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();

        //      异常捕获
        CrashHandler.getInstance().init(getApplicationContext());
        context = getApplicationContext();

        //      数据库
        setupRealm();

        initPanConfig();

        // All reads share one try block, so an IOException or JSONException from one read skips
        // every read after it. The exception is only printed and startup carries on.
        try {
            BaZiShenShaDataUtil.getInstance().read(this);
            BaZiShenShaNamesUtil.getInstance().read(this);
            LiuRenClassDataUtil.getInstance().read(this);
            LiuRenShenShaNamesUtil.getInstance().read(this);
            LiuRenShenShaDataUtil.getInstance().read(this);
            LiuYaoShenShaDataUtil.getInstance().read(this);
            ZiWeiShenShaDataUtil.getInstance().read(this);
            ZiWeiGeJuDataUtil.getInstance().read(this);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LoopMarketActivityUtil.getInstance().init(this);
        // Called only to create the singleton; the returned instance is discarded.
        ArticleReadBlockUtil.getInstance();
    }

    /**
     * Returns the application context captured in onCreate, or null if called before that.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * Realm.init must run before the builder is used. The default configuration puts the database
     * in the directory given by FileUtil.appFilePath and allows queries and writes on the UI
     * thread, so callers may run Realm work there without an exception.
     */
    private void setupRealm() {
        Realm.init(this);
        RealmConfiguration configuration = new RealmConfiguration.Builder()
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .directory(new File(FileUtil.appFilePath(this)))
                .name("tianqi.realm")
                .build();
        Realm.setDefaultConfiguration(configuration);
    }

    /**
     * Each module has its own try block, so a failure while seeding BA_ZHI still lets DUN_JIA be
     * seeded. A value is written only when the stored string is empty, which also covers a missing
     * key because of the "" default, so an existing config is never overwritten.
     */
    private void initPanConfig() {
        try {
            if (SharePreUtil.getString(this, PanModule.BA_ZHI.getTagName(), "").isEmpty()){
                SharePreUtil.putString(this, PanModule.BA_ZHI.getTagName(), BaZhiPanConfigJson.standard().toJsonObject().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (SharePreUtil.getString(this, PanModule.DUN_JIA.getTagName(), "").isEmpty()){
                SharePreUtil.putString(this, PanModule.DUN_JIA.getTagName(), DunJiaPanConfigJson.standard().toJsonObject().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and shared across the process; it is not persisted here.
     */
    public static int homeSex;
    /**
     * Deletes the plain files directly inside DCIM/IMMQY under external storage and leaves
     * subfolders and their contents alone. It returns quietly if the folder does not exist. Any
     * exception while listing or deleting, including one from a null listFiles result when the
     * path cannot be read as a directory, is caught and printed.
     */
    public static void clearPhotoCrop(){
        File filePath = new File(Environment.getExternalStorageDirectory(), "/DCIM" + File.separator + "IMMQY" + File.separator);
        // 如果文件的路径不存在、第一次运行后文件也没有建立
        if (!filePath.exists()) return;
        try {
            // 文件存在进行删除里面的文件操作
            for (File image : filePath.listFiles()) {
                if (image.exists() && image.isFile()) {
                    image.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread posts it.
     */
    public static Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Logged in means a non-null, non-empty value is stored under "token".
     */
    public static boolean isLogin(){
        String token = SharePreUtil.getString(context, "token", null);
        return !(token == null || token.equals(""));
    }
    /**
     * Any non-zero vip_type counts as membership; 0, which is also the default when the key is
     * unset, means none.
     */
    public static boolean isVip() {
        int vipType = SharePreUtil.getInt(context, "vip_type", 0);
        return vipType != 0;
    }

    /**
     * Returns true at once when logged in. Otherwise it shows a dialog with the given message and
     * returns false straight away, without waiting for the user. The login button opens
     * SettingsActivity with module "app_login". The context must be able to show a dialog and
     * start an activity, such as an Activity.
     */
    public static boolean checkLogin(final Context context, String message) {
        if(!isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(message);
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    intent.putExtra("module", "app_login");
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Checks login before membership, so a logged-out user sees only msgLogin: no token and
     * vip_type 0 gives the login dialog and false. A logged-in user who is not a member gets the
     * msgVip dialog, whose button opens VipActivity. Both failures return false immediately.
     */
    public static boolean checkLoginAndVip(final Context context, String msgLogin, String msgVip) {
        if(!isLogin()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(msgLogin);
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    intent.putExtra("module", "app_login");
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return false;
        } else if(!isVip()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage(msgVip);
            builder.setPositiveButton("办理会员", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(context, VipActivity.class);
                    context.startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Runs the same check with fixed messages for login and membership.
     */
    public static boolean checkLoginAndVip(final Context context) {
        return checkLoginAndVip(context, "此功能需要会员权限，请先登录", "此功能需要会员权限，请先办理会员");
    }
}
