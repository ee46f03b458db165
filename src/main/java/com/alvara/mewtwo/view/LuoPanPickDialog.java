/*
 * Lets the user pick one compass image from a two-column grid and pass it on with a degree value
 * and a lock flag. The adapter reports the chosen image resource. The dialog then reads the degree
 * field at that moment, parses it and forwards all three values to the registered listener before
 * closing. The lock flag is toggled by an image that also swaps its own icon.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.utils.DensityUtil;

public class LuoPanPickDialog extends Dialog {

    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    private OnLuoPanDialogListener onLuoPanDialogListener;
    private EditText etDegrees;
    private ImageView ivSelect;
    /**
     * Flipped by ivSelect and read only at the moment an image is clicked.
     */
    private boolean isLockDegrees = false;

    public LuoPanPickDialog(Context context) {
        super(context);

        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_luopan_pick, null);
        setContentView(view);

        recyclerViewAdapter = new RecyclerViewAdapter(context);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onClick(int resId) {
                // With no listener set, a click closes the dialog without reading the degree
                // field.
                if (onLuoPanDialogListener != null) {
                    String degreesStr = etDegrees.getText().toString();
                    // Empty input falls back to 180 degrees. Any other text is passed to
                    // Float.parseFloat exactly as typed; text that is not a number keeps the
                    // dialog open.
                    if (degreesStr.isEmpty()) {
                        degreesStr = "180";
                    }

                    float degrees;
                    try {
                        // Float.parseFloat also trims surrounding whitespace and accepts forms
                        // such as "1e2" or "NaN". No range check follows, so "-30" or "720" is
                        // forwarded unchanged.
                        degrees = Float.parseFloat(degreesStr);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    onLuoPanDialogListener.onLuoPanPick(resId, degrees, isLockDegrees);
                }
                // Reached after the listener returns, or directly when no listener is set.
                dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
        });

        // Assigned after the click listener is built. This works because the listener reads the
        // field only when a later click happens.
        etDegrees = findViewById(R.id.et_picker_degrees);
        ivSelect = findViewById(R.id.iv_picker_select);
        ivSelect.setOnClickListener(v -> {
            isLockDegrees = !isLockDegrees;
            ivSelect.setBackgroundResource(isLockDegrees ? R.mipmap.icon_xuanzhong : R.mipmap.icon_wei_xuanzhong);
        });
    }

    public void setOnLuoPanDialogListener(OnLuoPanDialogListener onLuoPanDialogListener) {
        this.onLuoPanDialogListener = onLuoPanDialogListener;
    }

    public interface OnLuoPanDialogListener {
        void onLuoPanPick(int resId, float degrees, boolean isLockDegrees);
    }

    public static class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
        private Context context;

        public RecyclerViewAdapter(Context context) {
            this.context = context;
        }


        private OnItemClickListener onItemClickListener;

        /**
         * Holds five entries that all point to the same drawable, so every cell shows and reports
         * the same resource id.
         */
        private int[] resList = {
                R.mipmap.luopan_1,
                R.mipmap.luopan_1,
                R.mipmap.luopan_1,
                R.mipmap.luopan_1,
                R.mipmap.luopan_1,
        };

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View viewItem = LayoutInflater.from(context).inflate(R.layout.layout_luopan_pick_item, parent, false);

            ViewHolder viewHolder = new ViewHolder(viewItem);
            // Fixes each cell's height at 200 dp, converted to pixels for the current screen.
            viewHolder.itemView.getLayoutParams().height = DensityUtil.dip2px(context, 200);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.imageView.setImageResource(resList[position]);
            // Stores the position in the tag, which is read back on click to pick the resource
            // from resList.
            holder.imageView.setTag(position);
            holder.imageView.setOnClickListener(v -> {
                int index = (int) v.getTag();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(resList[index]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return resList.length;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.item_imageview);
            }
        }

        public interface OnItemClickListener {
            public void onClick(int resId);
        }
    }


}
