/*
 * Shows a dialog that lists patterns, one inflated row per bean with a title, a status badge and
 * body text, each row followed by a spacer. Tapping a row's title shows or hides that row's body:
 * the row index stored as the title's tag picks the body from layoutList, which is filled in the
 * same order as beanList. The window takes the full screen width and 85% of its height, outside
 * touches don't cancel it, and the OK button dismisses it.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.utils.ZiWeiGeJuDataUtil;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ZiWeiPatternViewDialog extends Dialog {

    private LinearLayout layoutContainer;
    private Button btnOk;

    /**
     * Body layouts indexed by row position; entry i belongs to the title tagged i.
     */
    private List<LinearLayout> layoutList = new ArrayList<>();

    public ZiWeiPatternViewDialog(Context context, List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> beanList) {
        super(context);
        setCanceledOnTouchOutside(false);

        int width = DensityUtil.getWith(context);
        int height = DensityUtil.getHeight(context);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_ziwei_pattern_view, null, false);
        setContentView(view);

        layoutContainer = (LinearLayout)view.findViewById(R.id.layout_geju);
        int size = beanList.size();
        for (int i = 0; i < size; i++) {
            ZiWeiGeJuDataUtil.ZiWeiGeJuBean bean = beanList.get(i);

            View itemView = LayoutInflater.from(context).inflate(R.layout.layout_ziwei_pattern_view_item, null);

            TextView tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            // Stores the position as an Integer, which onClick unboxes to find the matching body.
            tvTitle.setTag(i);

            tvTitle.setText(bean.getTag() + " • " + bean.getTitle());

            TextView tvStatus = (TextView)itemView.findViewById(R.id.tv_status);
            // Only the exact status "吉" gets bg_ji_frame; any other text gets bg_xiong_frame, and
            // a null status throws a NullPointerException.
            if (bean.getStatus().equals("吉")) {
                tvStatus.setBackgroundResource(R.drawable.bg_ji_frame);
            } else {
                tvStatus.setBackgroundResource(R.drawable.bg_xiong_frame);
            }
            tvStatus.setText(bean.getStatus());

            LinearLayout layoutBody = (LinearLayout)itemView.findViewById(R.id.layout_body);
            layoutList.add(layoutBody);

            TextView tvBody = (TextView)itemView.findViewById(R.id.tv_body);
            tvBody.setText(bean.getContent());

            layoutContainer.addView(itemView);

            View lineView = new View(context);
            // Spacer height 10 is in raw pixels, not dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10);
            layoutContainer.addView(lineView, lp);

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int)v.getTag();
                    LinearLayout layout = layoutList.get(tag);
                    if (layout.getVisibility() == View.VISIBLE) {
                        layout.setVisibility(View.GONE);
                    } else {
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // Sizing is applied after setContentView; with an empty beanList the dialog still opens at
        // this size with no rows.
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        // The cast truncates, e.g. a screen height of 1999 px gives 1699.15, stored as 1699.
        lp.height = (int)(height * 0.85);
        window.setAttributes(lp);

        btnOk = (Button)view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(view1 -> {
            dismiss();
        });
    }

}
