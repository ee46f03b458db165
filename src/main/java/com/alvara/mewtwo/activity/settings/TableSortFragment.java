/*
 * Edits the order of the comma-separated entries stored under the tableSort preference.
 * onViewCreated parses the stored JSON into TableSortConfigJson, splits its tableSort string into
 * resultList and shows it through TableSortRecyAdapter with an ItemTouchHelper attached. The OK
 * button set up in onCreateView joins the adapter's list back with commas, writes it into the same
 * config object and saves its JSON under tableSort before asking SettingsActivity to go back.
 */
package com.alvara.mewtwo.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.adapter.RecyItemTouchHelperCallback;
import com.alvara.mewtwo.activity.settings.adapter.TableSortRecyAdapter;
import com.alvara.mewtwo.bean.TableSortConfigJson;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.List;

public class TableSortFragment extends Fragment {


    RecyclerView recyclerView;
    List<String> resultList = null;
    TableSortRecyAdapter tableSortRecyAdapter;

    /**
     * Kept from onViewCreated so the OK handler writes back into the same object that was read.
     */
    private TableSortConfigJson tableSortConfigJson;

    public static TableSortFragment newInstance() {
        return new TableSortFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_sort, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        // This handler runs only on a click, after onViewCreated has set tableSortRecyAdapter and
        // tableSortConfigJson, so both are non-null by then.
        view.findViewById(R.id.btn_sort_ok).setOnClickListener(view1 -> {
            List<String>  resultList =  tableSortRecyAdapter.getDataList();
            StringBuilder sb = new StringBuilder();
            for(String result:resultList){
                // Joins with commas and no trailing separator: ["a","b","c"] becomes "a,b,c", the
                // format onViewCreated splits.
                if(sb.length()!=0) sb.append(",");
                sb.append(result);
            }
            tableSortConfigJson.setTableSort(sb.toString());
            // If serializing fails, the stack trace is printed and nothing is saved, but the
            // screen still goes back.
            try {
                String sort = tableSortConfigJson.toJsonObject().toString();
                SharePreUtil.putString(getActivity(),"tableSort",sort);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((SettingsActivity) getActivity()).btnBackClick();
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultList = new ArrayList<String>();
        TableSortConfigJson tableSortConfigJson = TableSortConfigJson.parser(SharePreUtil.getString(getContext(),"tableSort",""));
        String sortStr = tableSortConfigJson.getTableSort();
        this.tableSortConfigJson = tableSortConfigJson;
        // split(",") turns "a,b,c" into three entries, and this same list instance is handed to
        // the adapter.
        for (String s : sortStr.split(","))resultList.add(s);


        tableSortRecyAdapter = new TableSortRecyAdapter(resultList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The touch-helper callback is given the adapter, so the moves it handles act on the
        // adapter's list that the OK button reads.
        RecyItemTouchHelperCallback recyItemTouchHelperCallback = new RecyItemTouchHelperCallback(tableSortRecyAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recyItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(tableSortRecyAdapter);
    }
}
