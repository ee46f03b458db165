/*
 * Serves shen-sha lookups from a comma-separated asset. read loads every line into logicData on a
 * background thread. getLogicDataByType keeps the rows whose second column names a pillar type,
 * and findLogicData maps each row's first column to the column chosen by a stem or branch index.
 * Two other lookups use fixed twelve-entry tables indexed by branch. Every lookup reads whatever
 * logicData holds when it runs.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiuYaoShenShaDataUtil {

    private static LiuYaoShenShaDataUtil instance;

    /**
     * Creates the shared instance on the first call, without a lock.
     */
    public static LiuYaoShenShaDataUtil getInstance(){

        if(instance==null){
            instance = new LiuYaoShenShaDataUtil();
        }

        return instance;
    }

    /**
     * volatile makes the list assigned by the loading thread visible to lookups on other threads;
     * the list is replaced whole, never appended to in place.
     */
    private volatile List<String> logicData = new ArrayList<>();

    public static String TYPE_DAY_GROUND = "日支";
    public static String TYPE_YEAR_GROUND = "年支";
    public static String TYPE_MONTH_GROUND = "月支";
    public static String TYPE_DAY_SKY = "日干";

    /**
     * Loading runs on a new thread and returns at once; lookups before it finishes see the
     * previously loaded rows, and each call replaces them with the whole file.
     */
    public void read(final Context context){

        new Thread(new Runnable() {
            @Override
            public void run(){

                try{
                    InputStream is = context.getAssets().open("liuyao_shensha_data.csv");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

                    String line = "";
                    List<String> rows = new ArrayList<>();

                    while ((line = reader.readLine())!=null){
                        rows.add(line);
                    }
                    reader.close();
                    logicData = rows;

                }catch (Exception e){
                    // On failure the previously loaded rows stay and the caller is not told.
                    e.printStackTrace();
                }
            }

        }).start();
    }

    public Map<String,String> getDataByDayGround(Ground dayGround){
        // Columns 0 and 1 hold the key and the type, so the index is offset by 2: index 0 reads
        // column 2 and index 11 reads column 13. Each matching row needs that many columns, or the
        // lookup throws.
        Map<String,String> map = findLogicData(
                getLogicDataByType(TYPE_DAY_GROUND),
                dayGround.getIndex()+2);
        return map;
    }

    public Map<String,String> getDataByYearGround(Ground yearGround){
        Map<String,String> map = findLogicData(
                getLogicDataByType(TYPE_YEAR_GROUND),
                yearGround.getIndex()+2);
        return map;
    }

    public Map<String,String> getDataByDaySky(Sky daySky){
        Map<String,String> map = findLogicData(
                getLogicDataByType(TYPE_DAY_SKY),
                daySky.getIndex()+2);
        return map;
    }

    public Map<String,String> getMonthGround(Ground monthGround){
        Map<String,String> map = findLogicData(
                getLogicDataByType(TYPE_MONTH_GROUND),
                monthGround.getIndex()+2);
        return map;
    }

    // 用日支
    // Special Logic
    public String getDataXianGui(Ground dayGround){

        // Indexed by the day branch's index, which must lie in 0 to 11; each entry is a run of
        // branch names held as one string.
        String[] map = {"巳午", "子亥", "辰戌丑未", "辰戌丑未", "子亥", "申酉", "申酉", "子亥", "寅卯", "寅卯", "子亥","巳午"};
        return map[dayGround.getIndex()];
    }

    // 用年支
    public String getChuangZhang(Ground yearGround){
        // Same shape as getDataXianGui but indexed by the year branch.
        String[] map = {"寅卯", "申酉", "巳午", "巳午", "申酉", "辰戌丑未", "辰戌丑未", "申酉", "子亥", "子亥", "申酉","寅卯"};
        return map[yearGround.getIndex()];
    }

    private Map<String,String> findLogicData(List<String> rows,int index){

        Map<String,String> map = new HashMap<>();
        for(String row:rows){
            String []cols = row.split(",");
            // When two rows share a first column, the later row's value replaces the earlier one.
            map.put(cols[0],cols[index]);
        }
        return map;
    }


    private List<String> getLogicDataByType(String type){

        List<String> results = new ArrayList<>();

        for(String item:logicData){
            String [] cols = item.split(",");
            // A row without a comma splits into one column, and reading cols[1] throws.
            if(cols[1].equals(type)){
                results.add(item);
            }
        }
        return results;
    }
}
