package com.alvara.mewtwo.activity.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.PanModule;

import java.util.List;

/**
 * The chart modules in their display order, by tag name; rows are reordered by dragging.
 */
public class TableSortRecyAdapter extends RecyclerView.Adapter<TableSortRecyAdapter.ViewHolder> {

    private final List<String> dataList;

    public TableSortRecyAdapter(List<String> dataList) {
        this.dataList = dataList;
    }

    /**
     * The tags in the order now shown.
     */
    public List<String> getDataList() {
        return dataList;
    }

    public void onItemMove(int fromPosition, int toPosition) {
        dataList.add(toPosition, dataList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_table_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An unknown tag (the stored order may hold "") is shown as it is.
        String tag = dataList.get(position);
        PanModule panModule = PanModule.getByTagName(tag);
        holder.title.setText(panModule == null ? tag : panModule.getDisplayName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
