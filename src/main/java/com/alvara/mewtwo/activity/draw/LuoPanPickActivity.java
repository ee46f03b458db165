/*
 * Lets the user pick one of 36 compass images from a three-column grid, enter a degree value and
 * toggle a lock flag, then returns the choice to the calling activity. The nested adapter owns the
 * selection: tapping an image stores its position in flagSelect, or clears it when the same image
 * is tapped again, and redraws the grid to move the highlight. On submit the activity reads that
 * position, checks the degree text, and finishes with RESULT_OK and an Intent carrying the image
 * resource id, the degree string and the lock flag.
 */
package com.alvara.mewtwo.activity.draw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseNoModelActivity;
import com.zendanex.blastoise.utils.DensityUtil;

public class LuoPanPickActivity extends BaseNoModelActivity {
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;

    private EditText etDegrees;
    private ImageView ivSelect;

    private LinearLayout layoutLock;
    /**
     * Starts unlocked. Each tap on layoutLock flips it and swaps the check icon to match, and its
     * value at submit time is sent as isLock.
     */
    private boolean isLockDegrees=false;
    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "罗盘选择");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, view -> {
            finish();
        });

        recyclerViewAdapter=new RecyclerViewAdapter(context);
        recyclerView = findViewById(R.id.recyclerview);
        // Three tiles per row, so the 36 images fill 12 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context,3));// 设置RecyclerView 布局
        recyclerView.setAdapter(recyclerViewAdapter);// 设置Adapter
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {

            }
        });

        etDegrees=findViewById(R.id.et_picker_degrees);
        ivSelect=findViewById(R.id.iv_picker_select);
        layoutLock=findViewById(R.id.layout_lock);
        layoutLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isLockDegrees=!isLockDegrees;
                ivSelect.setBackgroundResource(isLockDegrees?R.mipmap.icon_xuanzhong:R.mipmap.icon_wei_xuanzhong);
            }
        });

        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            hideInputKeyboard();
            // A value of -1 means no image is highlighted, either because none was chosen or
            // because a second tap deselected it; submit then stops with a toast.
            int index=recyclerViewAdapter.getFlagSelect();
            if (index==-1){
                Toast.makeText(this,"请选择罗盘",Toast.LENGTH_SHORT).show();
                return;
            }


            String degreesPick=etDegrees.getText().toString();

            // An empty field falls back to "180". Text that is not a number keeps the screen
            // open; a number is passed on as typed, without a range check.
            if(degreesPick.isEmpty()){
                degreesPick="180";
            }
            try {
                Float.parseFloat(degreesPick);
            } catch (NumberFormatException e) {
                return;
            }
            Intent intent=new Intent();
            // The adapter index maps straight into resList, so resId is the drawable id of the
            // highlighted tile; for example, index 12 gives R.mipmap.lp_by1.
            intent.putExtra("resId",((RecyclerViewAdapter) recyclerViewAdapter).getResList()[index]);
            intent.putExtra("degrees",degreesPick);
            intent.putExtra("isLock",isLockDegrees);
            setResult(RESULT_OK,intent);
            finish();

        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_luo_pan_pick;
    }

    public static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private Context context;
        /**
         * Labels shown with each image. Entry i pairs with resList[i], so both arrays must keep
         * the same length and order: the first 12 are the numbered 罗盘图 entries, and the other 24
         * are the 八运 entries numbered 001 to 024.
         */
        private String[] titleList=new String[]{"罗盘图(1)","罗盘图(2)","罗盘图(3)","罗盘图(4)","罗盘图(5)","罗盘图(6)","罗盘图(7)","罗盘图(8)","罗盘图(9)","罗盘图(10)","罗盘图(11)","罗盘图(12)","八运001 壬山丙向",
                "八运002 子山午向","八运003 癸山丁向","八运004 丑山未向","八运005 艮山坤向","八运006 寅山申向","八运007 甲山庚向","八运008 卯山酉向","八运009 乙山辛向","八运010 辰山戌向","八运011 巽山乾向",
                "八运012 巳山亥向","八运013 丙山壬向","八运014 午山子向","八运015 丁山癸向","八运016 未山丑向","八运017 坤山艮向","八运018 申山寅向","八运019 庚山甲向","八运020 酉山卯向","八运021 辛山乙向",
                "八运022 戌山辰向","八运023 乾山巽向","八运024 亥山巳向"};

        /**
         * Image ids in grid order. getItemCount uses this length, so a titleList shorter than
         * resList would throw ArrayIndexOutOfBoundsException in onBindViewHolder.
         */
        private int[] resList=new int[]{R.mipmap.lp_1,R.mipmap.lp_2,R.mipmap.lp_3,R.mipmap.lp_4,R.mipmap.lp_5,R.mipmap.lp_6,R.mipmap.lp_7,R.mipmap.lp_8,R.mipmap.lp_9,R.mipmap.lp_10,R.mipmap.lp_11,
                R.mipmap.lp_12,R.mipmap.lp_by1,R.mipmap.lp_by2,R.mipmap.lp_by3,R.mipmap.lp_by4,R.mipmap.lp_by5,R.mipmap.lp_by6,R.mipmap.lp_by7,R.mipmap.lp_by8,R.mipmap.lp_by9,R.mipmap.lp_by10,R.mipmap.lp_by11,
                R.mipmap.lp_by12,R.mipmap.lp_by13,R.mipmap.lp_by14,R.mipmap.lp_by15,R.mipmap.lp_by16,R.mipmap.lp_by17,R.mipmap.lp_by18,R.mipmap.lp_by19,R.mipmap.lp_by20,R.mipmap.lp_by21,R.mipmap.lp_by22,
                R.mipmap.lp_by23,R.mipmap.lp_by24};
        /**
         * Position of the highlighted tile, or -1 for none; it holds at most one tile at a time.
         */
        private int flagSelect=-1;

        public RecyclerViewAdapter(Context context){
            this.context = context;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView textView;
            private ImageView imageView;
            private LinearLayout layoutContainer;

            public ViewHolder(View itemView) {
                super(itemView);
                textView=itemView.findViewById(R.id.item_titleview);
                imageView=itemView.findViewById(R.id.item_imageview);
                layoutContainer=itemView.findViewById(R.id.item_layout);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_luopan_pick_item,parent,false);
            ViewHolder viewHolder = new ViewHolder(view);
            // Replaces the inflated item height with 160dp converted to pixels for the screen
            // density, so every tile has the same height whatever its image size.
            viewHolder.itemView.getLayoutParams().height= DensityUtil.dip2px(context,160);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Both branches set a color because holders are recycled. A holder that showed the
            // highlighted tile must be reset to white when it is bound to another position.
            if(flagSelect==position){
                holder.layoutContainer.setBackgroundColor(Color.parseColor("#36fef7"));
            }else {
                holder.layoutContainer.setBackgroundColor(Color.WHITE);
            }
            holder.textView.setText(titleList[position]);
            holder.imageView.setImageResource(resList[position]);
            // The tag is rewritten on every bind, so a recycled image view reports the position it
            // now shows rather than the one it was created for.
            holder.imageView.setTag(position);
            // Taps are handled on the image view only.
            holder.imageView.setOnClickListener(v -> {
                int index= (int) v.getTag();
                // Tapping the highlighted tile clears the selection, and tapping another tile
                // moves it: with tile 2 highlighted, a tap on 5 sets flagSelect to 5.
                if(index==flagSelect){
                    flagSelect=-1;
                }else {
                    flagSelect=index;
                }

                // Rebinding the whole grid repaints both the tile that lost the highlight and the
                // one that gained it.
                notifyDataSetChanged();
            });

        }

        private OnItemClickListener onItemClickListener;

        @Override
        public int getItemCount() {
            return resList.length;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        public interface OnItemClickListener {
            void onClick(int position);
        }

        /**
         * Returns the adapter's own array, which the activity indexes with getFlagSelect().
         */
        public int[] getResList() {
            return resList;
        }

        public int getFlagSelect() {
            return flagSelect;
        }
    }
}
