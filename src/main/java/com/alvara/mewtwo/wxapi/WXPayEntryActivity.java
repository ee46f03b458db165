/*
 * Receives payment results from the WeChat Open SDK and records them in the static fields wx and
 * type, so other code can read the outcome after this activity closes. Each handled error code
 * sets both fields, then finishes.
 */
package com.alvara.mewtwo.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Static and shared by all instances: true only after errCode 0, false after -1 or -2.
	 */
	public static boolean wx = false;
	private static final String TAG = "WXPayEntryActivity";

	private IWXAPI api;
	/**
	 * Stays -1 until a handled result arrives; then 1 for errCode 0, 2 for -1, 3 for -2.
	 */
	public static int type = -1;
	private Context context;

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Any other errCode matches no case, so neither field changes and the activity is not
		// finished.
		switch (resp.errCode){
			case 0:
				wx = true;
				type =1;
				finish();
				break;
			case -1:
				wx = false;
				type = 2;
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				finish();
				break;
			case -2:
				wx = false;
				type =3;
				Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
				finish();
				break;
		}
	}
}
