/*
 * Receives the callbacks that the WeChat Open SDK delivers to the app. onCreate creates and
 * registers an IWXAPI and hands it the launching intent, and the SDK reports the request or
 * response back through onReq or onResp. onNewIntent does the same for intents delivered to a
 * running instance. onReq only logs, while onResp branches on the error code and, on success, on
 * the response type, in several cases bringing MainActivity to the front and closing this screen.
 */
package com.alvara.mewtwo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.DialogHelper;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final int UPDATE = 100;
    private IWXAPI api;
    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx);
        DialogHelper.setWindows(this, 1, 1,1);
        // api is assigned only here, and onNewIntent uses it, so it depends on onCreate having run
        // first, which the activity lifecycle ensures.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("微信","BaseReq:" + req.getType());
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                Log.e("", "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                Log.e("", "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is not called here, so getIntent() still returns the intent that first
        // launched this instance.
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e(TAG, "onResp: " + resp.errCode);
        // Only errCode 0 leads to navigation or finish(); on -4, -2 or any other code the result
        // is just logged and this activity stays open.
        switch (resp.errCode) {
            case -4:
                Log.e(TAG, "onResp: 失败");
                break;
            case -2:
                Log.e(TAG, "onResp: 关闭");
                break;
            case 0:
                Log.e(TAG, "onResp: 成功");
                Log.e(TAG, "onResp: " + resp.getType());
                // The cast on the next line is reached only when this type check passes.
                if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                    String extData = ((WXLaunchMiniProgram.Resp) resp).extMsg;
                    finish();

                }
                if (resp.getType() == 0) {
                    // With SINGLE_TOP plus CLEAR_TOP, if MainActivity is already in the task, the
                    // activities above it are removed and that instance gets onNewIntent instead
                    // of being recreated; finish() then closes this screen.
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                if (resp.getType() == 2) {
                    //分享返回
                    Toast.makeText(this, "分享完毕", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                if (resp.getType() == 25) {
                    startActivity(new Intent(this, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                //微信登录
                if (resp.getType() == 1) {
                    //授权登录
                    String code = ((SendAuth.Resp) resp).code;
                }
                break;
            default:
                Log.e(TAG, "onResp: 未知");
                break;
        }
    }

}
