/*
 * Loads the shensha name list from a CSV asset on a background thread and sorts each name into a
 * common or uncommon list by its second field, while keeping every name in file order in
 * sortArray. The getters return the live lists, so callers see them fill as loading proceeds.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiuRenShenShaNamesUtil {

    private static LiuRenShenShaNamesUtil instance;

    public static LiuRenShenShaNamesUtil getInstance() {
        if (instance == null)
            instance = new LiuRenShenShaNamesUtil();

        return instance;
    }

    private List<String> changYong = new CopyOnWriteArrayList<>();
    private List<String> buChangYong = new CopyOnWriteArrayList<>();
    private List<String> sortArray = new CopyOnWriteArrayList<>();

    /**
     * Each call appends the file again; reading stops at the first failing row, such as one
     * without a comma, and the count is logged even then.
     */
    public void read(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = context.getAssets().open("liuren_shensha_set.csv");
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line = null;

                    while ((line = br.readLine()) != null) {
                        String[] lineString = line.split(",");
                        // Only the exact value 1 marks a common name; anything else, including a
                        // blank, goes to buChangYong.
                        if (lineString[1].equals("1")) {
                            changYong.add(lineString[0]);
                        } else {
                            buChangYong.add(lineString[0]);
                        }
                        sortArray.add(lineString[0]);
                    }
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("LiuRenShenShaNamesUtil", "六壬神煞总数量:" + sortArray.size());
            }
        }).start();
    }

    public List<String> getChangYong() {
        return changYong;
    }

    public List<String> getBuChangYong() {
        return buChangYong;
    }


    public List<String> getSortArray() {
        return sortArray;
    }
}
