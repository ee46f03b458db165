/*
 * Keeps one shared instance that stores the time of first use in shared preferences and uses it
 * with a bean's frozen and running values to check and time a repeating promotion. The promotion
 * checks and dialogs go through TimeUtil with that stored date. init must run before isActivity,
 * showActivityView or getEndTime, because those read firstActivityDate. At most one promotion
 * dialog is held, since each show dismisses the previous one first.
 */
package com.alvara.mewtwo.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.bean.VipDiscountBean;
import com.alvara.mewtwo.view.LoopMarketDialog;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.utils.TimeUtil;

public class LoopMarketActivityUtil {

	/**
	 * Shared-preferences key under which the first-use timestamp is stored.
	 */
	private String KEY_LOOP_MARKET_ACTIVITY = "KEY_LOOP_MARKET_ACTIVITY";
	private Context context;
	private LoopMarketDialog dialog;
	/**
	 * Set by init from preferences, or from the current time formatted by TimeUtil.yyyyMMddHHmmss,
	 * and then read by every timing call.
	 */
	private String firstActivityDate;

	private static LoopMarketActivityUtil instance;
	public static LoopMarketActivityUtil getInstance() {
		if (instance == null) {
			instance = new LoopMarketActivityUtil();
		}
		return instance;
	}
	
	/**
	 * The timestamp is written only when none is stored yet, so later calls and later launches
	 * keep the first value; the context is also retained.
	 */
	public void init(Context context) {
		this.context = context;
		firstActivityDate = SharePreUtil.getString(context, KEY_LOOP_MARKET_ACTIVITY, null);
		if (firstActivityDate == null) {
			firstActivityDate = TimeUtil.yyyyMMddHHmmss(System.currentTimeMillis());
			SharePreUtil.putString(context, KEY_LOOP_MARKET_ACTIVITY, firstActivityDate);
		}
	}
	
	/**
	 * A null bean gives false; otherwise both discount fields are parsed with Integer.parseInt, so
	 * a non-numeric value throws NumberFormatException.
	 */
	public boolean isActivity(VipDiscountBean bean) {
		if (bean == null) {
			return false;
		}
		boolean isActivity = TimeUtil.loopActivityRunning(firstActivityDate, System.currentTimeMillis(),
				Integer.parseInt(bean.getVip_discount_frozen()), Integer.parseInt(bean.getVip_discount_running()));
		
		return isActivity;
	}
	
	/**
	 * 显示促销
	 */
	public void showActivityView(Activity activity, View.OnClickListener listener, VipDiscountBean bean) {
		// Dismissing any current dialog first keeps a single dialog referenced by this instance.
		hideActivityView();
		dialog = new LoopMarketDialog(activity, R.style.Dialog_style, bean);
		dialog.show();
		dialog.setOnOkClickListener(listener);
		// The countdown end comes from the stored first date and the bean's two values, so it
		// matches what getEndTime returns at the same moment.
		long endTime = TimeUtil.loopActivityEndTime(firstActivityDate, System.currentTimeMillis(),
				Integer.parseInt(bean.getVip_discount_frozen()), Integer.parseInt(bean.getVip_discount_running()));
		dialog.startCounter(endTime);
	}

	/**
	 * Unlike showActivityView, this ignores the stored date and counts down a fixed 12 * 60 * 1000
	 * = 720000 ms from now.
	 */
	public void showActivityViewFC(Activity activity, View.OnClickListener listener, VipDiscountBean bean) {
		hideActivityView();
		dialog = new LoopMarketDialog(activity, R.style.Dialog_style, bean);
		dialog.show();
		dialog.setOnOkClickListener(listener);
		long endTime = System.currentTimeMillis() + 12 * 60 * 1000;
		dialog.startCounter(endTime);
	}

	/**
	 * Same calculation as in showActivityView without a dialog; unlike isActivity there is no null
	 * check on bean.
	 */
	public long getEndTime(VipDiscountBean bean) {
		long endTime = TimeUtil.loopActivityEndTime(firstActivityDate, System.currentTimeMillis(),
				Integer.parseInt(bean.getVip_discount_frozen()), Integer.parseInt(bean.getVip_discount_running()));
		return endTime;
	}
	
	/**
	 * Does nothing when no dialog is held; clearing the field lets later calls skip the dismiss.
	 */
	public void hideActivityView() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
}
