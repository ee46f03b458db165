/*
 * Loads a JSON table of chart patterns from the app's assets into a shared list. It then tests a
 * twelve-cell chart against every table entry and returns the entries whose conditions all hold.
 * read must run first: it parses geju.json on a background thread into list, which geJuBenMing,
 * geJuXian and geJuNian later iterate. Each of those three methods clears the per-cell reaction
 * maps and writes the map that Const_ZW.getFourReactionBySkyIndex gives for one chosen palace's
 * sky stem. Each then locates the named palaces and the three-way and four-way cell groups, scores
 * every entry's body conditions through checkMingGe and checkMingGeReaction, and finally appends
 * four hard-coded patterns when their dedicated check methods pass.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton. The parsed table lives in the instance field list, so one read call
 * serves every later match call made through getInstance.
 */
public class ZiWeiGeJuDataUtil {
    private static ZiWeiGeJuDataUtil instance;
    /**
     * Parsed pattern table. It stays null until the thread started by read assigns it, and every
     * geJu method iterates it, so read must have completed before any of them is called.
     */
    private List<ZiWeiGeJuBean> list = null;

    /**
     * 获取实例
     */
    public static ZiWeiGeJuDataUtil getInstance() {
        // The instance is created on the first call only; every later call returns that same
        // object, so the table parsed by read is shared by all callers.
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
        // Parsing runs on a new thread so the asset read does not block the caller. read therefore
        // returns at once, before list is set.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An IOException from the asset or a JsonSyntaxException from Gson is caught and
                // printed, which leaves list at its previous value (null on the first call).
                try {
                    // 1.读取资源文件里的json数据
                    String data = loadData(context);
                    //2.解析data
                    Gson gson = new Gson();
                    // 内部json解析说明
                    /* list本身是一个列表，因此list的解析采用TypeToken泛型的注入方式*/
                    list = gson.fromJson(data, new TypeToken<List<ZiWeiGeJuBean>>() {
                    }.getType());
                    // Logs how many entries were parsed, to standard output.
                    System.out.println("格局1 size:" + list.size());
                } catch (IOException | JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 读取assets文件夹里面的json文件
     */
    private String loadData(Context context) throws IOException {
        // Lines are appended without their separators, so the returned text is the whole file
        // joined into one line. JSON parsing is unaffected, because line breaks between JSON
        // tokens are only whitespace.
        StringBuffer strBuffer = new StringBuffer();
        String line;
        InputStream in = null;
        AssetManager am = context.getAssets();
        in = am.open("geju.json");
        // An InputStreamReader built without a charset decodes the asset with the platform default
        // charset.
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        try {
            while ((line = br.readLine()) != null)
                strBuffer.append(line);
        } finally {
            // Closing the BufferedReader also closes the wrapped asset stream, and the finally
            // block does this even when readLine throws.
            br.close();
        }
        String json = strBuffer.toString();
        return json;
    }

    /**
     * Matches the table against the chart as seen from the palace labelled 限命 in month_palace,
     * which must hold 12 labels aligned by position with cells. year_sky and year_ground are
     * compared with each entry's year fields. Returns the matched table entries in table order,
     * followed by any special patterns that hold.
     */
    public List<ZiWeiGeJuBean> geJuXian(List<String> month_palace, List<ZiWeiCell> cells, String year_sky, String year_ground) {
        // 流限三方
        List<ZiWeiCell> limitThreeBrotherCells = new ArrayList<>();
        // 流限四正
        List<ZiWeiCell> limitFourBrotherCells = new ArrayList<>();
        // Palace cells found below. Each stays null when its label is absent, and then any body
        // condition that refers to it cannot score, so entries needing it cannot match.
        ZiWeiCell limit_temple_cell = null;
        ZiWeiCell limit_migrate_temple_cell = null;
        ZiWeiCell limit_career_temple_cell = null;
        ZiWeiCell limit_fortune_right_cell = null;
        ZiWeiCell limit_fortune_left_cell = null;
        // Reaction maps are stored on the cell objects and persist between calls, so they are
        // reset here before this call writes its own.
        for (ZiWeiCell cell : cells) {
            // 清空各宫格的飞化状态
            cell.setCellReactionMap(null);
        }
        // 先找到限命宫，把流命星设置好宫格状态，然后后期判断的时候就方便
        for (int i = 0; i < 12; i++) {
            // Only the first 限命 position is used, and its sky stem picks the reaction map. Each
            // map entry (star name to reaction label) is stored in the first cell whose star names
            // contain that star, keyed by the label, and the search for that star then stops. For
            // example, an entry of star X to 禄 puts key 禄 into the cell holding X, and a condition
            // star 化禄 later matches that cell.
            if (month_palace.get(i).equals("限命")) {
                // 把限命宫天干的四化加入到对应星曜所在的宫格中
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
        // A second pass over the same 12 labels collects the palace cells and the groups. 限迁 and
        // 限官 are recorded wherever they appear, and a later duplicate label overwrites an earlier
        // one.
        for (int i = 0; i < 12; i++) {
            if (month_palace.get(i).equals("限命")) {
                limit_temple_cell = cells.get(i);
                // Neighbours are taken at positions i+1 and i-1 through StepUtil.mod with 12. The
                // i+1 cell serves the 左夹 condition and the i-1 cell serves the 右夹 condition in the
                // scoring below.
                limit_fortune_right_cell = cells.get(StepUtil.mod(i + 1,12));
                limit_fortune_left_cell = cells.get(StepUtil.mod(i - 1,12));
                limitThreeBrotherCells.add(limit_temple_cell);
                // getThreeBrother is given this cell's branch name, and its array is scanned for
                // the names other than that branch. The first such name's ground index goes to
                // index1 and any later one to index2. These indices are used directly as positions
                // in cells, so cells is treated as ordered by ground index.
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
                // Each companion cell must have at least one temple. The two companions are added
                // in descending order of their first temple's index; for example, indices 8 and 4
                // put the index-8 cell first. The group checks below succeed on any member, so
                // this order does not change which entries match.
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
        // A cell carrying two or more temples is taken as the body palace. Cells with none or one
        // are skipped, and when several cells qualify, the last one in list order wins.
        ZiWeiCell body_temple_cell = null;
        for (int i = 0; i < cellSize; i++) {
            ZiWeiCell tempCell = cells.get(i);
            if (tempCell.getTemples().size() == 0 || tempCell.getTemples().size() == 1) {
                continue;
            }
            body_temple_cell = tempCell;
        }


        // An entry matches only when count reaches totalCount. Every body condition must score
        // once, and each non-empty year field adds one more requirement.
        List<ZiWeiGeJuBean> finalList = new ArrayList<>();
        // 遍历所有格局，找到真正属于本命的格局
        for (ZiWeiGeJuBean temp : list) {
            // Each body condition's temple equals at most one of the labels tested below, so a
            // condition adds at most one to count. A temple label outside that set never scores,
            // and then the entry cannot match.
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
                // A reaction condition (化禄, 化权, 化科 or 化忌) is tested against the cell's reaction
                // map, not against its star names.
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
                        // 三方 and 四正 score when any single cell of the group satisfies the
                        // condition. The groups stay empty, and so never score, when no 限命 label
                        // exists.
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
        // Same flow as geJuXian, but keyed on the 年命, 年迁 and 年官 labels of month_palace.
        ZiWeiCell limit_temple_cell = null;
        ZiWeiCell limit_migrate_temple_cell = null;
        ZiWeiCell limit_career_temple_cell = null;
        ZiWeiCell limit_fortune_right_cell = null;
        ZiWeiCell limit_fortune_left_cell = null;
        // Reaction maps written by any earlier call are cleared before this call writes the 年命
        // stem's reactions.
        for (ZiWeiCell cell : cells) {
            // 清空各宫格的飞化状态
            cell.setCellReactionMap(null);
        }
        // 先找到年命宫，把流命星设置好宫格状态，然后后期判断的时候就方便
        for (int i = 0; i < 12; i++) {
            // The first 年命 position's sky stem chooses the reaction map, and each star in it marks
            // the first cell that holds that star.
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
                // Same neighbour rule as in geJuXian: the i+1 cell serves 左夹 and the i-1 cell
                // serves 右夹.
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
                // The two non-own cells from getThreeBrother are ordered by their first temple's
                // index, highest first, before being added after the 年命 cell.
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
        // The body palace is the last cell in list order that carries two or more temples.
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
            // Scoring is identical to geJuXian: each condition adds at most one to count, and
            // non-empty year fields add to both count and totalCount.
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
     * 根据传入的盘面信息，匹配出格局信息
     * @param cells
     * @param year_sky
     * @param year_ground
     * @return
     */
    public List<ZiWeiGeJuBean> geJuBenMing(List<ZiWeiCell> cells, String year_sky, String year_ground) {

        // Natal version. Palaces are found from each cell's first temple rather than from a label
        // list, so no month_palace is needed; these lists receive the three-way and four-way
        // groups around the destiny palace.
        List<ZiWeiCell> threebrotherCell = new ArrayList<>();
        List<ZiWeiCell> fourbrotherCell = new ArrayList<>();

        ZiWeiCell move = null;
        ZiWeiCell career = null;
        ZiWeiCell body = null;
        ZiWeiCell destiny = null;
        ZiWeiCell jia1 = null;
        ZiWeiCell jia2 = null;
        // Reaction maps are cleared first, for the same reason as in the other two matchers.
        for (ZiWeiCell cell:cells) {
            cell.setCellReactionMap(null);
        }
        // 按命宫天干排四化
        for (ZiWeiCell cell:cells) {
            // Cells without temples are skipped before get(0) is called on their temple list.
            if (cell.getTemples().size()==0){
                continue;
            }

            // The first cell whose first temple is the destiny temple supplies the sky stem for
            // the reaction map, and the outer loop stops right after it.
            if (((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_DESTINY.getDisplayName())) {
                Map<String,String> reaction = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());
                for (Map.Entry<String,String> entry:reaction.entrySet()){
                    for (ZiWeiCell query:cells){
                        if (query.getAllStarName().contains(entry.getKey())){
                            query.addCellReactionMap(entry.getValue(), entry.getKey());
                            break;
                        }
                    }
                }
                break;
            }
        }
        // caclPalace is the cell count, also used as the modulus for the neighbour lookups.
        int caclPalace = cells.size();
        for (int i=0;i<caclPalace;i++) {
            ZiWeiCell item = cells.get(i);
            if (item.getTemples().size()!=0 && ((ZiWeiTemple) item.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_DESTINY.getDisplayName())) {
                destiny = item;
                // Neighbours are looked up by the destiny cell's own index plus and minus one,
                // modulo the cell count. jia1 (index+1) serves 左夹 and jia2 (index-1) serves 右夹.
                jia1 = cells.get(StepUtil.mod(destiny.getIndex() + 1, caclPalace));
                jia2 = cells.get(StepUtil.mod(destiny.getIndex() - 1, caclPalace));
                threebrotherCell.add(item);

                // As in the other matchers, the getThreeBrother names other than this cell's own
                // branch give two ground indices, which are used as positions in cells.
                String[] threeBrother = Const_ZW.getThreeBrother(item.getGround().getDisplayName());
                int temp0 = -1;
                int temp1 = -1;
                for (String key:threeBrother) {
                    if (key.equals(item.getGround().getDisplayName())){
                        continue;
                    }
                    int itemIndex = Ground.getByDisplayName(key).getIndex();
                    if (temp0 != -1) {
                        temp1 = itemIndex;
                    } else {
                        temp0 = itemIndex;
                    }
                }
                // The companion with the higher first-temple index is added first. This only
                // affects list order, since group checks pass on any member.
                if (((ZiWeiTemple) cells.get(temp0).getTemples().get(0)).getIndex() > ((ZiWeiTemple) cells.get(temp1).getTemples().get(0)).getIndex()) {
                    threebrotherCell.add(cells.get(temp0));
                    threebrotherCell.add(cells.get(temp1));
                } else {
                    threebrotherCell.add(cells.get(temp1));
                    threebrotherCell.add(cells.get(temp0));
                }
                ZiWeiCell opposite = cells.get(item.getGround().shift(6).getIndex());
                fourbrotherCell.addAll(threebrotherCell);
                fourbrotherCell.add(opposite);
            }

            if (item.getTemples().size()!=0 && ((ZiWeiTemple) item.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_MOVE.getDisplayName())) {
                move = item;
            }

            if (item.getTemples().size()!=0 && ((ZiWeiTemple) item.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_CAREER.getDisplayName())) {
                career = item;
            }

            // 身宫所在宫位带有多个宫名
            if (item.getTemples().size()!=0 && item.getTemples().size()!=1) {
                // When several cells carry two or more temples, the last one in list order becomes
                // body.
                body = item;
            }

        }

        List<ZiWeiGeJuBean> result = new ArrayList<ZiWeiGeJuBean>();
        // Same scoring as geJuXian, written as if/else instead of continue. A 无主星 condition scores
        // only for 命宫 with no major stars, reaction labels use the reaction map, and everything
        // else is a star-list check.
        for (ZiWeiGeJuBean item:this.list) {
            int need = item.getBody().size();
            int has = 0;
            for (ZiWeiGeJuBodyBean subitem:item.getBody()) {
                if (subitem.getStar().equals("无主星")){
                    if (subitem.getTemple().equals("命宫") && destiny != null && destiny.getMajorStars().size() == 0) {
                        has++;
                    }
                }else{
                    if (subitem.getStar().equals("化禄") || subitem.getStar().equals("化权") || subitem.getStar().equals("化科") || subitem.getStar().equals("化忌")) {
                        if (subitem.getTemple().equals("命宫") && destiny!=null && checkMingGeReaction(destiny,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("迁移") && move!=null && checkMingGeReaction(move,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("官禄") && career!=null && checkMingGeReaction(career,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("身宫") && body!=null && checkMingGeReaction(body,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("左夹") && jia1!=null && checkMingGeReaction(jia1,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("右夹") && jia2!=null && checkMingGeReaction(jia2,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("三方") && checkMingGeReactionByCells(threebrotherCell,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("四正") && checkMingGeReactionByCells(fourbrotherCell,subitem)) {
                            has++;
                        }
                    }else{
                        if (subitem.getTemple().equals("命宫") && destiny!=null && checkMingGe(destiny,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("迁移") && move!=null && checkMingGe(move,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("官禄") && career!=null && checkMingGe(career,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("身宫") && body!=null &&checkMingGe(body,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("左夹") && jia1!=null && checkMingGe(jia1,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("右夹")
                                && jia2!=null
                                && checkMingGe(jia2,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("三方") && checkMingGeByCells(threebrotherCell,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("四正") && checkMingGeByCells(fourbrotherCell,subitem)) {
                            has++;
                        }
                    }
                }
            }
            // A non-empty year field adds one requirement and scores only when it equals the
            // passed value.
            if (!item.getYear_sky().equals("")) {
                if (item.getYear_sky().equals(year_sky)) {
                    has++;
                }
                need++;
            }
            if (!item.getYear_ground().equals("")) {
                if (item.getYear_ground().equals(year_ground)) {
                    has++;
                }
                need++;
            }
            if (has==need) {
                result.add(item);
            }
        }

        // 特殊格局
        if (checkQiShaChaoDou(destiny, fourbrotherCell)) {
            result.add(ZiWeiGeJuBean.QiShaChaoDouGe());
        }
        if (checkKeXingFengPo(destiny)) {
            result.add(ZiWeiGeJuBean.KeXingFengPoGe());
        }
        if (checkYueTongYuShaGe(destiny)) {
            result.add(ZiWeiGeJuBean.YueTongYuShaGe());
        }
        if (checkJuFengSiShaGe(body, fourbrotherCell)) {
            result.add(ZiWeiGeJuBean.JuFengSiShaGe());
        }

        return result;
    }

    /**
     * 七杀朝斗
     * <p>
     * 七杀坐子、午、寅、申，四正见文昌、文曲、左辅、右弼、天魁、天钺之一。
     *
     * @param destiny
     * @param fourbrother
     * @return
     */
    private boolean checkQiShaChaoDou(ZiWeiCell destiny, List<ZiWeiCell> fourbrother) {
        // A destiny cell with no temples is rejected first.
        if (destiny.getTemples().size() == 0) {
            return false;
        }
        if (!destiny.getAllStarName().contains("七杀")) {
            return false;
        }
        List<String> itemList = new ArrayList<>();
        itemList.add("子");
        itemList.add("午");
        itemList.add("寅");
        itemList.add("申");
        // The cell's branch must be one of the four names listed; any other branch returns false
        // before the helper stars are examined.
        if (!itemList.contains(destiny.getGround().getDisplayName())) {
            return false;
        }

        List<String> innerList = new ArrayList<>();
        innerList.add("文昌");
        innerList.add("文曲");
        innerList.add("左辅");
        innerList.add("右弼");
        innerList.add("天魁");
        innerList.add("天钺");
        // Returns on the first listed helper star found in any four-way cell. That includes the
        // destiny cell itself, which heads the four-way list.
        for (ZiWeiCell item:fourbrother) {
            List<String> others = item.getAllStarName();
            for (String other:innerList) {
                if (others.contains(other)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 科星逢破
     * <p>
     * 宫内有化科，同宫见地空、地劫、铃星、火星、陀罗、擎羊之一。
     *
     * @param destiny
     * @return
     */
    private boolean checkKeXingFengPo(ZiWeiCell destiny) {
        // The reaction map is the one written by the calling geJu method for its chosen palace's
        // stem; a null map is treated as having no reactions.
        if (destiny.getCellReactionMap() == null) {
            return false;
        }
        // 科 is a bare reaction label, the same key form that checkMingGeReaction matches after
        // prefixing 化.
        if (!destiny.getCellReactionMap().containsKey("科")) {
            return false;
        }
        List<String> checkStar = new ArrayList<>();
        checkStar.add("地空");
        checkStar.add("地劫");
        checkStar.add("铃星");
        checkStar.add("火星");
        checkStar.add("陀罗");
        checkStar.add("擎羊");

        // Only the star names of this one cell are checked for the six listed stars.
        List<String> inner = destiny.getAllStarName();
        for (String item:checkStar) {
            if (inner.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 月同遇煞
     * <p>
     * 天同、太阴坐午，同宫见擎羊、陀罗、铃星、火星、地空、地劫之一。
     *
     * @param destiny
     * @return
     */
    private boolean checkYueTongYuShaGe(ZiWeiCell destiny) {
        // The cell must sit on branch 午 and hold both named stars; then any one of the six listed
        // stars in the same cell is enough.
        if (!destiny.getGround().getDisplayName().equals("午")) {
            return false;
        }
        List<String> star = destiny.getAllStarName();
        if (!star.contains("天同") || !star.contains("太阴")) {
            return false;
        }
        List<String> innerList = new ArrayList<>();
        innerList.add("擎羊");
        innerList.add("陀罗");
        innerList.add("铃星");
        innerList.add("火星");
        innerList.add("地空");
        innerList.add("地劫");

        for (String item:innerList) {
            if (star.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 巨逢四煞
     * <p>
     * 宫内有巨门，四正见齐擎羊、陀罗、铃星、火星。
     *
     * @param destiny
     * @param fourbrother
     * @return
     */
    private boolean checkJuFengSiShaGe(ZiWeiCell destiny, List<ZiWeiCell> fourbrother) {
        // Callers pass the body palace cell here, and only that cell is checked for the first
        // star.
        if (!destiny.getAllStarName().contains("巨门")) {
            return false;
        }
        List<String> checkStar = new ArrayList<>();
        checkStar.add("擎羊");
        checkStar.add("陀罗");
        checkStar.add("铃星");
        checkStar.add("火星");

        // Star names of every four-way cell are pooled, so the four listed stars may be spread
        // over different cells.
        List<String> all = new ArrayList<>();
        for (ZiWeiCell item:fourbrother) {
            all.addAll(item.getAllStarName());
        }
        int count = 0;
        for (String single:checkStar) {
            if (all.contains(single)){
                count++;
            }
        }
        // checkStar holds four distinct names and each adds at most one, so count >= 4 holds only
        // when all four are present; three of four gives count 3 and false.
        return count >= 4;
    }

    /**
     * 检查宫位的四化是否符合格局条件
     *
     * @param destiny
     * @param subitem
     * @return
     */
    private boolean checkMingGeReaction(ZiWeiCell destiny, ZiWeiGeJuBodyBean subitem) {
        // An empty ground means any branch. Otherwise the cell's branch display name must equal
        // it, or the check fails before the reactions are examined.
        if (!subitem.getGround().equals("") && !subitem.getGround().equals(destiny.getGround().getDisplayName()) ) {
            return false;
        }
        if (destiny.getCellReactionMap() != null) {
            // A condition star 化X matches when the cell's reaction map has key X; for example, 化忌
            // matches key 忌. A null map never matches.
            for (Map.Entry<String,String> entry:destiny.getCellReactionMap().entrySet()){
                if (subitem.getStar().equals("化"+entry.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 任一宫位的四化符合格局条件即可
     *
     * @param destinys
     * @param subitem
     * @return
     */
    private boolean checkMingGeReactionByCells(List<ZiWeiCell> destinys, ZiWeiGeJuBodyBean subitem) {
        // Stops at the first member that passes; an empty list returns false.
        for (ZiWeiCell destiny:destinys){
            if (checkMingGeReaction(destiny,subitem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 任一宫位的星曜符合格局条件即可
     *
     * @param destinys
     * @param subitem
     * @return
     */
    private boolean checkMingGeByCells(List<ZiWeiCell> destinys, ZiWeiGeJuBodyBean subitem) {
        // Any member that satisfies both the ground filter and the star list is enough; an empty
        // list returns false.
        for (ZiWeiCell destiny:destinys){
            if (checkMingGe(destiny,subitem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查宫位的地支与星曜是否符合格局条件
     *
     * @param d
     * @param subitem
     * @return
     */
    private boolean checkMingGe(ZiWeiCell d, ZiWeiGeJuBodyBean subitem) {
        // An empty ground means any branch; a non-empty one must equal the cell's branch display
        // name.
        if (!subitem.getGround().equals("") && !subitem.getGround().equals(d.getGround().getDisplayName()) ) {
            return false;
        }
        // An empty star with a passing ground is enough to score.
        if (subitem.getStar().equals("")) {
            return true;
        } else {
            // 所需星曜以逗号分隔，须全部出现在宫内
            String[] starStrs = subitem.getStar().split(",");
            // has counts every equal pair, so a name present twice in the cell counts twice. For
            // example, 紫微,天府 gives need 2: a cell holding each name once gives has 2 and true,
            // while a cell with only 紫微 gives has 1 and false.
            int need = starStrs.length;
            int has = 0;
            List<String> cellCheckStar = getCellCheckStar(d);
            for (String item:starStrs) {
                for (String checkStar:cellCheckStar) {
                    if (checkStar.equals(item)) {
                        has++;
                    }
                }
            }
            if (need == has) {
                return true;
            }
        }
        return false;
    }

    /**
     * 宫内主星、辅星、杂曜的名称
     *
     * @param param
     * @return
     */
    private List<String> getCellCheckStar(ZiWeiCell param) {
        // Collects display names in the order major, minor, mini. Star-list conditions in
        // checkMingGe are compared against this list.
        List<String> cellCheckStar = new ArrayList<>();
        for (ZiWeiMajorStar majorStar:param.getMajorStars()) {
            cellCheckStar.add(majorStar.getDisplayName());
        }
        for (ZiWeiMinorStar minorStar:param.getMinorStars()) {
            cellCheckStar.add(minorStar.getDisplayName());
        }
        for (ZiWeiMiniStar miniStar:param.getMiniStars()) {
            cellCheckStar.add(miniStar.getDisplayName());
        }
        return cellCheckStar;
    }

    /**
     * One pattern. Table entries are filled by Gson from geju.json by matching JSON keys to these
     * field names, and the four special patterns come from the static builders below.
     */
    public static class ZiWeiGeJuBean{
        private int id;
        private String title;
        /**
         * year_sky and year_ground are compared with the passed year stem and branch; an empty
         * string sets no constraint.
         */
        private String year_sky;
        private String year_ground;
        /**
         * Conditions that must each score once for the entry to match.
         */
        private List<ZiWeiGeJuBodyBean> body;
        private String content;
        private String tag;
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYear_sky() {
            return year_sky;
        }

        public void setYear_sky(String year_sky) {
            this.year_sky = year_sky;
        }

        public String getYear_ground() {
            return year_ground;
        }

        public void setYear_ground(String year_ground) {
            this.year_ground = year_ground;
        }

        public List<ZiWeiGeJuBodyBean> getBody() {
            return body;
        }

        public void setBody(List<ZiWeiGeJuBodyBean> body) {
            this.body = body;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Copies only title, status and content; id, tag, the year fields and body stay at their
         * defaults in the new bean.
         */
        public ZiWeiGeJuBean copy() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle(getTitle());
            bean.setStatus(getStatus());
            bean.setContent(getContent());
            return bean;
        }

        /**
         * Builds the bean appended when checkJuFengSiShaGe passes. It sets only title, status and
         * content, and a new bean is made on each call.
         */
        static ZiWeiGeJuBean JuFengSiShaGe() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle("巨逢四煞格");
            bean.setStatus("凶");
            bean.setContent("【巨逢四煞格】多官司-紫微斗数格局\n" +
                    "作者: 墨言\n\n" +
                    "条件： \n" +
                    "巨门落陷守命宫，火铃羊陀四煞之一守命宫，同时会齐四煞。 \n" +
                    "或巨门落陷守身宫，火铃羊陀四煞之一守身宫，同时会齐四煞。 \n" +
                    "若巨门化忌，更一生出入法庭。 \n" +
                    "见羊陀，男女邪淫。 \n" +
                    "见火铃，死于外道。因此将这两种性质加起来，便成为【决配千里】的凶命。 \n" +
                    "一般来说巨门守命见到四煞，除非四煞全见到，否则充其量也只是人生增加多一点波折而已。 多惹官非。\n\n" +
                    "说明： \n" +
                    "古歌有云： \n" +
                    "【巨门落陷在身宫，四煞偏于命里逢，若是吉星无救解，必遭流配远方中。】不能以此命格为犯罪者，说不定是受冤逃亡；犯不犯罪，是另一回事。 \n" +
                    "【巨火擎羊，防遭缢死】 \n" +
                    "【巨门四煞于身命、疾厄，羸黄困弱。】 \n" +
                    "【巨门身命逢之为忌，对宫火铃白虎共伴，无帝禄，决配天涯。】 \n" +
                    "【巨门火铃，逢恶限，死于外道。】 \n" +
                    "【巨门火铃，无紫微禄存压制，决配千里，遭凶。】 \n" +
                    "【巨门火铃，三合煞凑，必遭火厄。】 \n" +
                    "【巨门守命，见羊陀，男女邪淫。】 \n" +
                    "【巨门四煞陷而凶。】 \n\n" +
                    "特点： \n" +
                    "多惹官非。 \n" +
                    "贫穷多灾，多是非，并具犯罪倾向，恶者恐至残废、坐牢、凶死。 \n" +
                    "女命，心性狠毒，淫贱无耻，极克夫。 \n" +
                    "巨火擎羊，防遭缢死； \n" +
                    "巨门四煞于身命、疾厄，羸黄困弱； \n" +
                    "巨门火铃，逢恶限，死于外道； \n" +
                    "巨门火铃，无紫微禄存压制，决配千里，遭凶； \n" +
                    "巨门火铃，三合煞凑，必遭火厄； \n" +
                    "巨门守命，巨门四煞陷而凶。 \n" +
                    "丁年生人，多是非，富贵艰难。 ");


            return bean;
        }

        /**
         * Built like JuFengSiShaGe. Matched by checkQiShaChaoDou.
         */
        static ZiWeiGeJuBean QiShaChaoDouGe() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle("七杀朝斗格");
            // Status 吉 here, whereas the other three builders use 凶.
            bean.setStatus("吉");
            bean.setContent("【七杀朝斗格】\n\n" +
                    "条件： \n" +
                    "七杀在子、午、寅、申守命宫，四正见文昌、文曲、左辅、右弼、天魁、天钺之一。 \n\n" +
                    "说明： \n" +
                    "七杀在寅申，对宫是紫微天府；在子午，对宫是武曲天府。七杀朝向帝星，得吉星相助。 \n\n" +
                    "特点： \n" +
                    "性情刚毅果断，有谋略，利于开创事业。 ");
            return bean;
        }

        /**
         * Built like JuFengSiShaGe. Matched by checkKeXingFengPo.
         */
        static ZiWeiGeJuBean KeXingFengPoGe() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle("科星逢破格");
            bean.setStatus("凶");
            bean.setContent("【科星逢破格】\n\n" +
                    "条件： \n" +
                    "命宫有化科，同宫见地空、地劫、火星、铃星、擎羊、陀罗之一。 \n\n" +
                    "说明： \n" +
                    "化科主名声与文才，同宫遇煞星，化科之吉受损。 \n\n" +
                    "特点： \n" +
                    "名声易受损，考试、文书之事多阻滞。 ");
            return bean;
        }

        /**
         * Built like JuFengSiShaGe. Matched by checkYueTongYuShaGe.
         */
        static ZiWeiGeJuBean YueTongYuShaGe() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle("月同遇煞格");
            bean.setStatus("凶");
            bean.setContent("【月同遇煞格】\n\n" +
                    "条件： \n" +
                    "天同、太阴同坐午宫守命，同宫见擎羊、陀罗、火星、铃星、地空、地劫之一。 \n\n" +
                    "说明： \n" +
                    "天同、太阴在午宫都不得地，再遇煞星，福气受损。 \n\n" +
                    "特点： \n" +
                    "多劳少成，情绪起伏，宜守成。 ");
            return bean;
        }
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
         * Either 无主星, one of the four 化 reaction labels, or a comma-separated list of star names
         * that must all be present in the target cell.
         */
        private String star;
        /**
         * Names the palace or group the condition targets: 命宫, 迁移, 官禄, 身宫, 左夹, 右夹, 三方 or 四正. Any
         * other value never scores.
         */
        private String temple;

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        /**
         * Empty means any branch; otherwise it is the branch display name the target cell must sit
         * on.
         */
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
