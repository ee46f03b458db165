/*
 * Shows a full-screen popup that links to the user agreement and the privacy policy and asks the
 * user to accept them. The constructor inflates the popup layout, turns the HTML links into spans
 * that open a view intent, and wires the two buttons. Accepting broadcasts the app-start action,
 * stores the isAgreement flag as true and dismisses the popup, while cancelling ends the process.
 * The popup window itself is only created in show(), so show() must run before isShowing() is
 * called or the accept button is pressed.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.utils.SharePreUtil;

public class AppPrivacyPolicyViewLogic {
    private Context context;
    private View vContainer;
    private View vPop;
    private TextView tvLinek;
    private CommonPopupWindow popupWindow;

    public AppPrivacyPolicyViewLogic(Context context, View vContainer) {
        this.context = context;
        this.vContainer = vContainer;
        this.vPop = LayoutInflater.from(context).inflate(R.layout.layout_pop_policy, null);
        this.tvLinek = vPop.findViewById(R.id.tv_link);
        tvLinek.setText(Html.fromHtml("感谢您对天启周易排盘一直以来的信任！我们更新了<a href=\"http://policy.example/assets/user.html\">《用户协议》</a>与<a href=\"http://policy.example/assets/yinsi.html\">《隐私政策》</a>，特向您说明如下："));
        textHtmlClick(context, tvLinek);

        this.vPop.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("com.alvara.mewtwo.appstart");
                context.sendBroadcast(intent);
                SharePreUtil.putBoolean(context, "isAgreement", true);
                popupWindow.dismiss();
            }
        });

        this.vPop.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Terminates the whole process rather than closing just this popup.
                System.exit(0);
            }
        });
    }


    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        // Each call builds a new popup window and replaces the field, so isShowing and the accept
        // button act on the most recent one.
        popupWindow = new CommonPopupWindow.Builder(context)
                .setView(vPop, R.layout.layout_pop_policy)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackGroundLevel(0.5f)
                .setOutsideTouchable(false)
                .create();
        popupWindow.showAtLocation(vContainer, Gravity.TOP, 0, 0);
    }

    /**
     * Replaces every URLSpan in the TextView's text with a MyURLSpan over the same range, so a
     * click opens the link through an explicit view intent. The movement method is what lets the
     * TextView pass clicks to spans at all. Text that is not Spannable gets only the movement
     * method and keeps its spans.
     */
    public static void textHtmlClick(Context mContext, TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // Clearing strips every span from the copy; the link ranges are still read from sp,
            // which keeps the originals.
            style.clearSpans();//should clear old spans
            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), mContext);
                // EXCLUSIVE_INCLUSIVE lets text inserted at the end of a link extend it, but not
                // text inserted at its start.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            textView.setText(style);
        }

    }

    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;
        private Context mContext;

        MyURLSpan(String url, Context mContext) {
            this.mContext = mContext;
            this.mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            // NEW_TASK is needed because the stored context may not be an Activity, and starting
            // an activity from a non-Activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }
}
