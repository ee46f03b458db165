/*
 * Holds the rows of a CSV asset in memory and groups them by a chosen column. read loads the rows
 * on a background thread into a shared CopyOnWriteArrayList, and getDataBy reads that list. A call
 * made before loading finishes sees only the rows added so far.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.core.bean.Ground;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZiWeiShenShaDataUtil {
    private List<String> logicData = new CopyOnWriteArrayList<String>();
    private static ZiWeiShenShaDataUtil instance;

    public static ZiWeiShenShaDataUtil getInstance() {
        if (instance == null) {
            instance = new ZiWeiShenShaDataUtil();
        }
        return instance;
    }

    /**
     * Returns at once. Each call starts a new thread that appends the file's rows to the same
     * list, and a read error is only printed.
     */
    public void read(final Context context) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream stream = context.getAssets().open("ziwei_shensha_data.csv");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        logicData.add(line);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        thread.start();
    }

    /**
     * Column 0 of each row is the name added to the result. The column at ground index plus one is
     * the grouping key, so index 2 reads column 3. Rows that share a key collect their names under
     * it in file order.
     */
    public Map<String, List<String>> getDataBy(Ground ground) {
        Map<String, List<String>> data = new HashMap<String, List<String>>();
        int index = ground.getIndex() + 1;
        for (String line : logicData) {
            String[] dataName = line.split(",");
            String shensha = dataName[0];
            String key = dataName[index];

            List<String> theList;
            if (data.containsKey(key)) {
                theList = data.get(key);
            } else {
                theList = new ArrayList<String>();
            }
            theList.add(shensha);

            data.put(key, theList);
        }

        return data;
    }
}
