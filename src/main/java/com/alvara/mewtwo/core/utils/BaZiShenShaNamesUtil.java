/*
 * Loads shen sha names from an asset into a common and an uncommon list. It also filters a
 * position-to-names map, such as the one getDataByColumn builds, down to the names the user chose
 * to show. Those names come from the chart settings stored under the BA_ZHI tag, and with no saved
 * choice the common list is used. Loading runs on a background thread, so the lists may still be
 * filling when they are read.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;
import android.util.Log;

import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取所有神煞
 */
public class BaZiShenShaNamesUtil {

    private List<String> changYong = new CopyOnWriteArrayList<>();
    private List<String> buChangYong = new CopyOnWriteArrayList<>();

    private static BaZiShenShaNamesUtil instance;

    public static BaZiShenShaNamesUtil getInstance() {
        if (instance == null) {
            instance = new BaZiShenShaNamesUtil();
        }
        return instance;
    }

    public void read(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = context.getAssets().open("bazhi_shensha_set.csv");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String tempString;
                    while ((tempString = reader.readLine()) != null) {
                        String[] str = tempString.split(",");
                        // Field 1 equal to 1 marks a common name and any other value an uncommon
                        // one; a row without a comma throws here, and the catch ends loading of
                        // the rows after it.
                        if (str[1].equals("1")) {
                            changYong.add(str[0]);
                        } else {
                            buChangYong.add(str[0]);
                        }
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Returns the live list, so callers see names the loader adds later, and changes they make
     * reach the shared list.
     */
    public List<String> getChangYong() {
        return changYong;
    }

    public List<String> getBuChangYong() {
        return buChangYong;
    }

    /**
     * 过滤神煞 根据用户显示设置
     * @param context
     * @param map
     * @return
     */
    public static Map<String,List<String>> filterUserShowShenSha(Context context, Map<String,List<String>> map) {
        Log.d(BaZiShenShaNamesUtil.class.getName(),"八字神煞");
        Log.d(BaZiShenShaNamesUtil.class.getName(),map.toString());
        Map<String,List<String>> cloMap = new HashMap<>();
        BaZhiPanConfigJson configJson = BaZhiPanConfigJson.parser(
                SharePreUtil.getString(context, PanModule.BA_ZHI.getTagName(), ""));
        List<String> showList;
        // With no saved choice the common names are copied in; if read has not finished, this copy
        // may be partial or empty, and then every key is dropped.
        if (configJson.getShow_shen_sha().isEmpty()) {
            showList = new ArrayList<>();
            showList.addAll(BaZiShenShaNamesUtil.getInstance().getChangYong());
        } else {
            showList = BaZhiPanConfigJson.formatShowShenShaToList(configJson.getShow_shen_sha());
        }
        for (String key : map.keySet()) {
            List<String> showStrings = new ArrayList<>();
            for (String text : map.get(key)) {
                // The five 拱 names are switched together by the single setting entry 拱;
                // substring(0, 2) returns each of these two-character names unchanged.
                if (text.equals("拱禄") || text.equals("拱子") || text.equals("拱酉") || text.equals("拱午") || text.equals("拱卯")) {
                    if (showList.contains("拱")){
                        showStrings.add(text.substring(0,2));
                    }
                } else {
                    if (showList.contains(text)){
                        showStrings.add(text);
                    }
                }
            }
            // Keys left with no visible name are omitted, so the result never holds an empty list.
            if (showStrings.size() != 0)
                cloMap.put(key, showStrings);
        }
        Log.d(BaZiShenShaNamesUtil.class.getName(), "八字神煞 过滤后");
        Log.d(BaZiShenShaNamesUtil.class.getName(),cloMap.toString());
        return cloMap;
    }
}
