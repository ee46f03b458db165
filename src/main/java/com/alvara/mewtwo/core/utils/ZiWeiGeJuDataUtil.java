package com.alvara.mewtwo.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds the pattern table parsed from the geju.json asset in one shared instance. read must finish
 * before the matching methods use it.
 */
public class ZiWeiGeJuDataUtil {
    private static ZiWeiGeJuDataUtil instance;
    private List<ZiWeiGeJuBean> list = null;

    /**
     * 获取实例
     */
    public static ZiWeiGeJuDataUtil getInstance() {
        if (instance == null) {
            instance = new ZiWeiGeJuDataUtil();
        }
        return instance;
    }

    /**
     * 开始读取文件
     *
     * @param context 上下文
     */
    public void read(Context context) {
        // Loading runs on a new thread and read returns at once. The list field stays as it was
        // until parsing finishes, and geJuXian and geJuNian iterate it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 1.读取资源文件里的json数据
                    String data = loadData(context);
                    //2.解析data
                    Gson gson = new Gson();
                    // 内部json解析说明
                    /* list本身是一个列表，因此list的解析采用TypeToken泛型的注入方式*/
                    list = gson.fromJson(data, new TypeToken<List<ZiWeiGeJuBean>>() {
                    }.getType());
                    System.out.println("格局1 size:" + list.size());
                } catch (IOException | JsonSyntaxException e) {
                    // On a read or parse error the trace is printed and the list is not assigned.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 读取assets文件夹里面的json文件
     */
    private String loadData(Context context) throws IOException {
        StringBuffer strBuffer = new StringBuffer();
        String line;
        InputStream in = null;
        AssetManager am = context.getAssets();
        in = am.open("geju.json");
        // InputStreamReader without a charset decodes the asset with the platform default.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        // Lines are joined without separators. That does not change the parsed JSON as long as no
        // value depends on a line break.
        while ((line = br.readLine()) != null)
            strBuffer.append(line);
        String json = strBuffer.toString();
        return json;
    }

    /**
     * Matches the loaded pattern table against a chart whose limit palace is labelled 限命 in
     * month_palace, with 限迁 and 限官 as its migration and career palaces. It returns a new list of
     * matched patterns.
     */
    public List<ZiWeiGeJuBean> geJuXian(List<String> month_palace, List<ZiWeiCell> cells, String year_sky, String year_ground) {
        // 流限三方
        List<ZiWeiCell> limitThreeBrotherCells = new ArrayList<>();
        // 流限四正
        List<ZiWeiCell> limitFourBrotherCells = new ArrayList<>();
        ZiWeiCell limit_temple_cell = null;
        ZiWeiCell limit_migrate_temple_cell = null;
        ZiWeiCell limit_career_temple_cell = null;
        ZiWeiCell limit_fortune_right_cell = null;
        ZiWeiCell limit_fortune_left_cell = null;
        // Every cell's reaction map is cleared first, so reactions left by an earlier call do not
        // leak in. This reset must come before the four transformations below are applied, and the
        // cells passed in are changed by this call.
        for (ZiWeiCell cell : cells) {
            // 清空各宫格的飞化状态
            cell.setCellReactionMap(null);
        }
        // 先找到限命宫，把流命星设置好宫格状态，然后后期判断的时候就方便
        for (int i = 0; i < 12; i++) {
            // month_palace must have at least twelve labels, matched to cells by position. If no
            // 限命 label exists, no reactions are added, limit_temple_cell stays null and the
            // three-side and four-direction lists stay empty.
            if (month_palace.get(i).equals("限命")) {
                // 把限命宫天干的四化加入到对应星曜所在的宫格中
                Map<String, String> limit_reaction = Const_ZW.getFourReactionBySkyIndex(cells.get(i).getSky().getIndex());
                for (Map.Entry<String, String> stringStringEntry : limit_reaction.entrySet()) {
                    // Each transformation goes only to the first cell whose star names contain
                    // that star, because of the break. A star that is absent from every cell gets
                    // no reaction.
                    for (ZiWeiCell cell : cells) {
                        if (cell.getAllStarName().contains(stringStringEntry.getKey())) {
                            cell.addCellReactionMap(stringStringEntry.getValue(), stringStringEntry.getKey());
                            break;
                        }
                    }
                }
                // 减少for循环
                break;
            }
        }
        // This loop always visits all twelve positions, because the migration and career labels
        // can sit before or after the limit palace.
        for (int i = 0; i < 12; i++) {
            if (month_palace.get(i).equals("限命")) {
                limit_temple_cell = cells.get(i);
                // Both clamp neighbours wrap around the twelve positions through StepUtil.mod.
                // Note that 左夹 conditions are checked against the i + 1 cell and 右夹 against the i
                // - 1 cell.
                limit_fortune_right_cell = cells.get(StepUtil.mod(i + 1,12));
                limit_fortune_left_cell = cells.get(StepUtil.mod(i - 1,12));
                limitThreeBrotherCells.add(limit_temple_cell);
                String[] threeBrother = Const_ZW.getThreeBrother(limit_temple_cell.getGround().getDisplayName());
                int index1 = -1;
                int index2 = -1;
                // The lookup result includes the palace's own branch. Only the other two are kept,
                // the first in index1 and the last in index2. Both must be found, or the -1 index
                // reaches cells.get.
                for (String temp : threeBrother) {
                    if (!temp.equals(limit_temple_cell.getGround().getDisplayName())) {
                        // Cells are looked up by ground index here and below, so the cells list
                        // must be ordered so that position i holds the cell whose ground index is
                        // i.
                        int index = Ground.getByDisplayName(temp).getIndex();
                        if (index1 == -1) {
                            index1 = index;
                        } else {
                            index2 = index;
                        }
                    }
                }
                // The two side cells are ordered by the index of their first temple, higher first.
                // So the three-sides list is always the limit palace, then the higher one, then
                // the lower one. Each side cell needs at least one temple.
                ZiWeiTemple a = cells.get(index1).getTemples().get(0);
                ZiWeiTemple b = cells.get(index2).getTemples().get(0);
                if (a.getIndex() > b.getIndex()) {
                    limitThreeBrotherCells.add(cells.get(index1));
                    limitThreeBrotherCells.add(cells.get(index2));
                } else {
                    limitThreeBrotherCells.add(cells.get(index2));
                    limitThreeBrotherCells.add(cells.get(index1));
                }
                // 然后找对宫
                ZiWeiCell limit_temple_opposite_temple = cells.get(limit_temple_cell.getGround().shift(6).getIndex());
                limitFourBrotherCells.addAll(limitThreeBrotherCells);
                limitFourBrotherCells.add(limit_temple_opposite_temple);
            }
            if (month_palace.get(i).equals("限迁")) {
                limit_migrate_temple_cell = cells.get(i);
            }
            if (month_palace.get(i).equals("限官")) {
                limit_career_temple_cell = cells.get(i);
            }
        }
        // 再找到身宫
        int cellSize = cells.size();
        ZiWeiCell body_temple_cell = null;
        // The body palace is the last cell holding two or more temples. If no cell does, it stays
        // null and every 身宫 condition fails.
        for (int i = 0; i < cellSize; i++) {
            ZiWeiCell tempCell = cells.get(i);
            if (tempCell.getTemples().size() == 0 || tempCell.getTemples().size() == 1) {
                continue;
            }
            body_temple_cell = tempCell;
        }


        List<ZiWeiGeJuBean> finalList = new ArrayList<>();
        // 遍历所有格局，找到真正属于本命的格局
        for (ZiWeiGeJuBean temp : list) {
            // A pattern is kept only when every condition holds. The total is the number of body
            // entries plus one for each non-empty year stem or branch. For example, three body
            // entries plus a year stem give a total of 4, so all four must match. A pattern with
            // no body entries and both year fields empty has 0 == 0 and is always kept.
            int totalCount = temp.getBody().size();
            int count = 0;
            for (ZiWeiGeJuBodyBean b : temp.getBody()) {
                // 只有命宫才有无主星格
                if (b.getStar().equals("无主星")) {
                    if (b.getTemple().equals("命宫")) {
                        if (limit_temple_cell != null && limit_temple_cell.getMajorStars().size() == 0) {
                            count++;
                        }
                    }
                    continue;
                }
                // The four-transformation conditions read the reaction maps filled in above, so
                // moving the matching loop ahead of the reaction step would make every one of
                // these conditions fail.
                if (b.getStar().equals("化禄")
                        || b.getStar().equals("化权")
                        || b.getStar().equals("化科")
                        || b.getStar().equals("化忌")
                ) {
                    // 四化格
                    if (b.getTemple().equals("命宫")) {
                        // Each temple string matches at most one of these branches, so one body
                        // entry adds at most one to count.
                        if (limit_temple_cell != null && checkMingGeReaction(limit_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("迁移")) {
                        if (limit_migrate_temple_cell != null && checkMingGeReaction(limit_migrate_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("官禄")) {
                        if (limit_career_temple_cell != null && checkMingGeReaction(limit_career_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("身宫")) {
                        if (body_temple_cell != null && checkMingGeReaction(body_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("左夹")) {
                        if (limit_fortune_right_cell != null && checkMingGeReaction(limit_fortune_right_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("右夹")) {
                        if (limit_fortune_left_cell != null && checkMingGeReaction(limit_fortune_left_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("三方")) {
                        if (checkMingGeReactionByCells(limitThreeBrotherCells, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("四正")) {
                        if (checkMingGeReactionByCells(limitFourBrotherCells, b)) {
                            count++;
                        }
                    }
                    continue;
                }
                // 主星的格局判断
                if (b.getTemple().equals("命宫")) {
                    if (limit_temple_cell != null && checkMingGe(limit_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("迁移")) {
                    if (limit_migrate_temple_cell != null && checkMingGe(limit_migrate_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("官禄")) {
                    if (limit_career_temple_cell != null && checkMingGe(limit_career_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("身宫")) {
                    if (body_temple_cell != null && checkMingGe(body_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("左夹")) {
                    if (limit_fortune_right_cell != null && checkMingGe(limit_fortune_right_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("右夹")) {
                    if (limit_fortune_left_cell != null && checkMingGe(limit_fortune_left_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("三方")) {
                    if (checkMingGeByCells(limitThreeBrotherCells, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("四正")) {
                    if (checkMingGeByCells(limitFourBrotherCells, b)) {
                        count++;
                    }
                }
            }
            // 流年干支
            if (!temp.getYear_sky().equals("")) {
                if (temp.getYear_sky().equals(year_sky)) {
                    count++;
                }
                totalCount++;
            }
            if (!temp.getYear_ground().equals("")) {
                if (temp.getYear_ground().equals(year_ground)) {
                    count++;
                }
                totalCount++;
            }

            if (count == totalCount) {
                finalList.add(temp);
            }
        }

        // 剩下的就是独有格，需要为他单独编写
        if (checkQiShaChaoDou(limit_temple_cell, limitFourBrotherCells)) {
            finalList.add(ZiWeiGeJuBean.QiShaChaoDouGe());
        }
        if (checkKeXingFengPo(limit_temple_cell)) {
            finalList.add(ZiWeiGeJuBean.KeXingFengPoGe());
        }
        if (checkYueTongYuShaGe(limit_temple_cell)) {
            finalList.add(ZiWeiGeJuBean.YueTongYuShaGe());
        }
        if (checkJuFengSiShaGe(body_temple_cell, limitFourBrotherCells)) {
            finalList.add(ZiWeiGeJuBean.JuFengSiShaGe());
        }
        return finalList;
    }


    /**
     * 逻辑同geJuXian方法
     */
    public List<ZiWeiGeJuBean> geJuNian(List<String> month_palace, List<ZiWeiCell> cells, String year_sky, String year_ground) {
        // 流年三方
        List<ZiWeiCell> limitThreeBrotherCells = new ArrayList<>();
        // 流年四正
        List<ZiWeiCell> limitFourBrotherCells = new ArrayList<>();
        ZiWeiCell limit_temple_cell = null;
        ZiWeiCell limit_migrate_temple_cell = null;
        ZiWeiCell limit_career_temple_cell = null;
        ZiWeiCell limit_fortune_right_cell = null;
        ZiWeiCell limit_fortune_left_cell = null;
        for (ZiWeiCell cell : cells) {
            // 清空各宫格的飞化状态
            cell.setCellReactionMap(null);
        }
        // 先找到年命宫，把流命星设置好宫格状态，然后后期判断的时候就方便
        for (int i = 0; i < 12; i++) {
            // Same steps as geJuXian, keyed on the yearly labels 年命, 年迁 and 年官.
            if (month_palace.get(i).equals("年命")) {
                // 把年命宫天干的四化加入到对应星曜所在的宫格中
                Map<String, String> limit_reaction = Const_ZW.getFourReactionBySkyIndex(cells.get(i).getSky().getIndex());
                for (Map.Entry<String, String> stringStringEntry : limit_reaction.entrySet()) {
                    for (ZiWeiCell cell : cells) {
                        if (cell.getAllStarName().contains(stringStringEntry.getKey())) {
                            cell.addCellReactionMap(stringStringEntry.getValue(), stringStringEntry.getKey());
                            break;
                        }
                    }
                }
                // 减少for循环
                break;
            }
        }
        for (int i = 0; i < 12; i++) {
            if (month_palace.get(i).equals("年命")) {
                limit_temple_cell = cells.get(i);
                limit_fortune_right_cell = cells.get(StepUtil.mod(i + 1,12));
                limit_fortune_left_cell = cells.get(StepUtil.mod(i - 1,12));
                limitThreeBrotherCells.add(limit_temple_cell);
                String[] threeBrother = Const_ZW.getThreeBrother(limit_temple_cell.getGround().getDisplayName());
                int index1 = -1;
                int index2 = -1;
                for (String temp : threeBrother) {
                    if (!temp.equals(limit_temple_cell.getGround().getDisplayName())) {
                        int index = Ground.getByDisplayName(temp).getIndex();
                        if (index1 == -1) {
                            index1 = index;
                        } else {
                            index2 = index;
                        }
                    }
                }
                ZiWeiTemple a = cells.get(index1).getTemples().get(0);
                ZiWeiTemple b = cells.get(index2).getTemples().get(0);
                if (a.getIndex() > b.getIndex()) {
                    limitThreeBrotherCells.add(cells.get(index1));
                    limitThreeBrotherCells.add(cells.get(index2));
                } else {
                    limitThreeBrotherCells.add(cells.get(index2));
                    limitThreeBrotherCells.add(cells.get(index1));
                }
                // 然后找对宫
                ZiWeiCell limit_temple_opposite_temple = cells.get(limit_temple_cell.getGround().shift(6).getIndex());
                limitFourBrotherCells.addAll(limitThreeBrotherCells);
                limitFourBrotherCells.add(limit_temple_opposite_temple);
            }
            if (month_palace.get(i).equals("年迁")) {
                limit_migrate_temple_cell = cells.get(i);
            }
            if (month_palace.get(i).equals("年官")) {
                limit_career_temple_cell = cells.get(i);
            }
        }
        // 再找到身宫
        int cellSize = cells.size();
        ZiWeiCell body_temple_cell = null;
        for (int i = 0; i < cellSize; i++) {
            ZiWeiCell tempCell = cells.get(i);
            if (tempCell.getTemples().size() == 0 || tempCell.getTemples().size() == 1) {
                continue;
            }
            body_temple_cell = tempCell;
        }


        List<ZiWeiGeJuBean> finalList = new ArrayList<>();
        // 遍历所有格局，找到真正属于本命的格局
        for (ZiWeiGeJuBean temp : list) {
            int totalCount = temp.getBody().size();
            int count = 0;
            for (ZiWeiGeJuBodyBean b : temp.getBody()) {
                // 只有命宫才有无主星格
                if (b.getStar().equals("无主星")) {
                    if (b.getTemple().equals("命宫")) {
                        if (limit_temple_cell != null && limit_temple_cell.getMajorStars().size() == 0) {
                            count++;
                        }
                    }
                    continue;
                }
                if (b.getStar().equals("化禄")
                        || b.getStar().equals("化权")
                        || b.getStar().equals("化科")
                        || b.getStar().equals("化忌")
                ) {
                    // 四化格
                    if (b.getTemple().equals("命宫")) {
                        if (limit_temple_cell != null && checkMingGeReaction(limit_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("迁移")) {
                        if (limit_migrate_temple_cell != null && checkMingGeReaction(limit_migrate_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("官禄")) {
                        if (limit_career_temple_cell != null && checkMingGeReaction(limit_career_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("身宫")) {
                        if (body_temple_cell != null && checkMingGeReaction(body_temple_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("左夹")) {
                        if (limit_fortune_right_cell != null && checkMingGeReaction(limit_fortune_right_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("右夹")) {
                        if (limit_fortune_left_cell != null && checkMingGeReaction(limit_fortune_left_cell, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("三方")) {
                        if (checkMingGeReactionByCells(limitThreeBrotherCells, b)) {
                            count++;
                        }
                    }
                    if (b.getTemple().equals("四正")) {
                        if (checkMingGeReactionByCells(limitFourBrotherCells, b)) {
                            count++;
                        }
                    }
                    continue;
                }
                // 主星的格局判断
                if (b.getTemple().equals("命宫")) {
                    if (limit_temple_cell != null && checkMingGe(limit_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("迁移")) {
                    if (limit_migrate_temple_cell != null && checkMingGe(limit_migrate_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("官禄")) {
                    if (limit_career_temple_cell != null && checkMingGe(limit_career_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("身宫")) {
                    if (body_temple_cell != null && checkMingGe(body_temple_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("左夹")) {
                    if (limit_fortune_right_cell != null && checkMingGe(limit_fortune_right_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("右夹")) {
                    if (limit_fortune_left_cell != null && checkMingGe(limit_fortune_left_cell, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("三方")) {
                    if (checkMingGeByCells(limitThreeBrotherCells, b)) {
                        count++;
                    }
                }
                if (b.getTemple().equals("四正")) {
                    if (checkMingGeByCells(limitFourBrotherCells, b)) {
                        count++;
                    }
                }
            }
            // 流年干支
            if (!temp.getYear_sky().equals("")) {
                if (temp.getYear_sky().equals(year_sky)) {
                    count++;
                }
                totalCount++;
            }
            if (!temp.getYear_ground().equals("")) {
                if (temp.getYear_ground().equals(year_ground)) {
                    count++;
                }
                totalCount++;
            }

            if (count == totalCount) {
                finalList.add(temp);
            }
        }

        // 剩下的就是独有格，需要为他单独编写
        if (checkQiShaChaoDou(limit_temple_cell, limitFourBrotherCells)) {
            finalList.add(ZiWeiGeJuBean.QiShaChaoDouGe());
        }
        if (checkKeXingFengPo(limit_temple_cell)) {
            finalList.add(ZiWeiGeJuBean.KeXingFengPoGe());
        }
        if (checkYueTongYuShaGe(limit_temple_cell)) {
            finalList.add(ZiWeiGeJuBean.YueTongYuShaGe());
        }
        if (checkJuFengSiShaGe(body_temple_cell, limitFourBrotherCells)) {
            finalList.add(ZiWeiGeJuBean.JuFengSiShaGe());
        }
        return finalList;
    }

    /**
     * 某一宫格状态实体类
     */
    public static class ZiWeiGeJuBodyBean {
        /**
         * ground :
         * star : 无主星
         * temple : 命宫
         */

        private String ground;
        /**
         * star is a star name, 无主星, or one of 化禄, 化权, 化科 and 化忌. temple is one of the positions
         * tested in matching: 命宫, 迁移, 官禄, 身宫, 左夹, 右夹, 三方 or 四正. ground is not read by the matching
         * in this class.
         */
        private String star;
        private String temple;

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        public String getTemple() {
            return temple;
        }

        public void setTemple(String temple) {
            this.temple = temple;
        }
    }


}
