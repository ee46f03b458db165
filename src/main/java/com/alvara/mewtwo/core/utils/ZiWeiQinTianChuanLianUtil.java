/*
 * Builds text lines describing how the arrows of one selected cell link to arrows with the same
 * reaction in the other cells of a chart map. The constructor runs three passes in a fixed order.
 * Each pass first groups matching arrows into its own maps, then turns those maps into sentences
 * appended to the shared strLanguages list, so that list holds pass 1 lines, then pass 2, then
 * pass 3. Matching is done by reaction string, and arrows are split by whether their direction
 * equals the selected arrow's. Callers read the result through getStrLanguages or
 * languageToString.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiQinTianChuanLianUtil {
    private Map<Integer, ZiWeiCell> ziWeiCellMap;
    private ZiWeiCell clickCell;
    private List<Column> bornColumn;
    /**
     * Output lines in the order the three language passes append them. It is filled once, in the
     * constructor, and getStrLanguages returns this same list.
     */
    private List<String> strLanguages = new ArrayList<String>();

    /**
     * ZiWeiQinTianFeiXingUtil reads this as the title of the article built from this class's
     * lines.
     */
    public static String UTIL_NAME = "钦天串联";


    /**
     * Pass 1 results, keyed by an arrow of the selected cell. These three maps hold other cells'
     * arrows with the same reaction and the same direction, those with a different direction, and
     * born-year arrows found by findBornReactionArrow for that reaction. Only non-empty lists are
     * stored.
     */
    private Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> mapQT1Same = new HashMap<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>();
    private Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> mapQT1Different = new HashMap<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>();
    private Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> mapQT1FaXiang = new HashMap<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>();

    /**
     * Pass 2 results, keyed first by a born-year arrow of the selected cell and then by the
     * selected cell's own arrow with the same reaction, split by the direction of the matching
     * arrows in other cells.
     */
    private Map<ZiWeiReactionArrow, Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>> mapQT2Same = new HashMap<ZiWeiReactionArrow, Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>>();
    private Map<ZiWeiReactionArrow, Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>> mapQT2Different = new HashMap<ZiWeiReactionArrow, Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>>();

    /**
     * Pass 3 results: for each born-year arrow, the arrows in every cell of the map whose reaction
     * matches.
     */
    private Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> mapQT3Arrow = new HashMap<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>();

    public ZiWeiQinTianChuanLianUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        this.bornColumn = bornColumn;

        // All results are computed here. Nothing recomputes them if the cell map changes later.
        setupLogic();
    }

    /**
     * Each language step reads only the map its setup step filled, so every pair must stay in this
     * order. The order of the pairs also fixes the order of lines in strLanguages.
     */
    private void setupLogic() {
        setupQinTian1();
        languageQTLogic1();
        setupQinTian2();
        languageQTLogic2();
        setupQinTian3();
        languageQTLogic3();
    }

    private void setupQinTian1() {
        // A selected cell with no arrows gives no pass 1 results.
        if (clickCell.getArrows().size() == 0) {
            return;
        }

        for (ZiWeiReactionArrow arrow : clickCell.getArrows()) {
            List<ZiWeiReactionArrow> sameDirectionList = new ArrayList<ZiWeiReactionArrow>();
            List<ZiWeiReactionArrow> differentDirectionList = new ArrayList<ZiWeiReactionArrow>();
            List<ZiWeiReactionArrow> faXiangList = new ArrayList<ZiWeiReactionArrow>();

            int clickDirection = arrow.getDirection();
            String clickReaction = arrow.getReaction();

            Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "钦天法象,, 逻辑1");
            Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), clickReaction);


            for (Map.Entry<Integer, ZiWeiCell> itemData : ziWeiCellMap.entrySet()) {

                //当前是自己的时候跳过
                if (itemData.getValue().getIndex() == clickCell.getIndex()) {
                    continue;
                }
                //获取其他宫位的箭星
                ZiWeiReactionArrow reactionArrow = itemData.getValue().findArrow(arrow.getReaction());
                // A null result skips that cell. A found arrow is then sorted by direction: for
                // example, selected direction 1 and found direction 2 goes to the different list.
                if (reactionArrow != null) {

                    //自化相同

                    if (reactionArrow.getDirection() == clickDirection) {

                        sameDirectionList.add(reactionArrow);

                    }
                    //自化相反
                    else {
                        differentDirectionList.add(reactionArrow);
                    }
                }
            }

            // Empty lists are never stored, so every key in the pass 1 maps has at least one
            // arrow, and no sentence is written with an empty name list.
            if (sameDirectionList.size() != 0) {
                mapQT1Same.put(arrow, sameDirectionList);
            }

            if (differentDirectionList.size() != 0) {
                mapQT1Different.put(arrow, differentDirectionList);
            }

            //从自己的生年星结合上往上追
            for (Map.Entry<Integer, ZiWeiCell> itemData : ziWeiCellMap.entrySet()) {

                ZiWeiReactionArrow reactionArrow = itemData.getValue().findBornReactionArrow(clickReaction);
                if (reactionArrow != null) {
                    faXiangList.add(reactionArrow);
                }
            }

            if (faXiangList.size() != 0) {
                mapQT1FaXiang.put(arrow, faXiangList);
            }

        }
    }

    /**
     * Turns the pass 1 maps into sentences. For the same-direction map, key direction 2 picks 离心自化
     * and any other value picks 向心自化, and the matched cells' display names are joined with commas,
     * for example "A,B". The different-direction map picks the key's label the same way and
     * appends the other label after the matched names. Within each group, sentences follow HashMap
     * iteration order.
     */
    private void languageQTLogic1() {
        //自化相同
        for (Map.Entry<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> item : mapQT1Same.entrySet()) {

            StringBuilder builderRight = new StringBuilder();


            for (ZiWeiReactionArrow lll : item.getValue()) {
                if (builderRight.length() != 0) {
                    builderRight.append(",");
                }
                builderRight.append(lll.getTemple().getDisplayName());
            }


            String strLanguage = ((item.getKey().getDirection() == 2) ? "离心自化" : "向心自化") + item.getKey().getReaction() + "，串联" + builderRight.toString();

            // The selected arrow's display name is put in front after the rest of the sentence is
            // built.
            strLanguage = String.valueOf(item.getKey().getTemple().getDisplayName() + strLanguage);


            Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 192【" + strLanguage + "】");

            strLanguages.add(strLanguage);
        }
        //自化相反
        for (Map.Entry<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> item : mapQT1Different.entrySet()) {

            StringBuilder builderRight = new StringBuilder();

            for (ZiWeiReactionArrow lll : item.getValue()) {
                if (builderRight.length() != 0) {
                    builderRight.append(",");
                }
                builderRight.append(lll.getTemple().getDisplayName());
            }

            String xz = "";
            String lx = "";
            if (item.getKey().getDirection() == 2) {
                xz = "离心自化";
                lx = "向心自化";
            } else {
                xz = "向心自化";
                lx = "离心自化";
            }

            String strLanguage = item.getKey().getTemple().getDisplayName() + xz + item.getKey().getReaction() + "，反向串联" + builderRight.toString() + lx + item.getKey().getReaction();

            Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 218【" + strLanguage + "】");

            strLanguages.add(strLanguage);
        }
        // Each born-year match gets a sentence of its own instead of a joined list.
        for (Map.Entry<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> item : mapQT1FaXiang.entrySet()) {
            for (ZiWeiReactionArrow r : item.getValue()) {

                String strLanguage = "法象" + r.getTemple().getDisplayName() + "生年" + item.getKey().getReaction();
                Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 227【" + strLanguage + "】");

                strLanguages.add(strLanguage);
            }
        }
    }

    /**
     * Pass 2 needs both born-year arrows and arrows on the selected cell. If either list is empty,
     * nothing is added.
     */
    private void setupQinTian2() {
        if (clickCell.getBornReactionArrayList().size() == 0 || clickCell.getArrows().size() == 0) {
            return;
        }

        // For each born-year arrow, only the selected cell's arrows with an equal reaction string
        // are compared against the other cells.
        for (ZiWeiReactionArrow bornReactionArrow : clickCell.getBornReactionArrayList()) {

            Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> mapSame = null;
            Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> mapDifferent = null;

            for (ZiWeiReactionArrow arrow : clickCell.getArrows()) {

                if (!bornReactionArrow.getReaction().equals(arrow.getReaction())) {
                    continue;
                }

                int clickDirection = arrow.getDirection();
                mapSame = new HashMap<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>();
                mapDifferent = new HashMap<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>();
                List<ZiWeiReactionArrow> sameDirectionList = new ArrayList<ZiWeiReactionArrow>();
                List<ZiWeiReactionArrow> differentDirectionList = new ArrayList<ZiWeiReactionArrow>();
                //从自己的箭化出发
                for (Map.Entry<Integer, ZiWeiCell> itemData : ziWeiCellMap.entrySet()) {

                    //当前是自己的时候跳过
                    if (itemData.getValue().getIndex() == clickCell.getIndex()) {
                        continue;
                    }

                    //获取其他宫位的箭星
                    ZiWeiReactionArrow reactionArrow = itemData.getValue().findArrow(arrow.getReaction());
                    if (reactionArrow != null) {

                        //自化相同

                        if (reactionArrow.getDirection() == clickDirection) {

                            sameDirectionList.add(reactionArrow);

                        }
                        //自化相反
                        else {
                            differentDirectionList.add(reactionArrow);
                        }
                    }

                }

                // Only non-empty lists are put into the per-born-year maps.
                if (sameDirectionList != null && sameDirectionList.size() != 0) {
                    mapSame.put(arrow, sameDirectionList);
                }

                if (differentDirectionList != null && differentDirectionList.size() != 0) {
                    mapDifferent.put(arrow, differentDirectionList);
                }


            }

            // mapSame and mapDifferent stay null when no arrow of the selected cell shares this
            // born-year reaction, so that born-year arrow gets no entry.
            if (mapSame != null && mapSame.size() != 0) {
                mapQT2Same.put(bornReactionArrow, mapSame);
            }

            if (mapDifferent != null && mapDifferent.size() != 0) {
                mapQT2Different.put(bornReactionArrow, mapDifferent);
            }
        }

    }

    /**
     * Writes one sentence for each pair of born-year arrow and own arrow. Here direction 1 picks
     * 向心自化 and any other value picks 离心自化, while pass 1 tests for 2. For directions 1 and 2, both
     * tests give the same label.
     */
    private void languageQTLogic2() {
        //自化相同
        for (Map.Entry<ZiWeiReactionArrow, Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>> item : mapQT2Same.entrySet()) {

            String templateName = item.getKey().getTemple().getDisplayName();
            String reactionName = item.getKey().getReaction();

            for (Map.Entry<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> item1 : item.getValue().entrySet()) {
                String xiangxin = "";
                if (item1.getKey().getDirection() == 1) {
                    xiangxin = "向心自化";
                } else {
                    xiangxin = "离心自化";
                }

                StringBuilder builderRight = new StringBuilder();

                for (ZiWeiReactionArrow lll : item1.getValue()) {
                    if (builderRight.length() != 0) {
                        builderRight.append(",");
                    }
                    builderRight.append(lll.getTemple().getDisplayName());
                }

                String strLanguage = templateName + "【生年" + reactionName + "】、" + xiangxin + item1.getKey().getReaction() + "，串联" + builderRight + xiangxin + item1.getKey().getReaction();


                Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 347【" + strLanguage + "】");

                strLanguages.add(strLanguage);
            }
        }

        //自化相反
        for (Map.Entry<ZiWeiReactionArrow, Map<ZiWeiReactionArrow, List<ZiWeiReactionArrow>>> item : mapQT2Different.entrySet()) {

            String templateName = item.getKey().getTemple().getDisplayName();
            String reactionName = item.getKey().getReaction();

            for (Map.Entry<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> item1 : item.getValue().entrySet()) {
                String xz = "";
                String lx = "";
                if (item1.getKey().getDirection() == 1) {
                    xz = "向心自化";
                    lx = "离心自化";
                } else {
                    lx = "向心自化";
                    xz = "离心自化";
                }

                StringBuilder builderRight = new StringBuilder();

                for (ZiWeiReactionArrow lll : item1.getValue()) {
                    if (builderRight.length() != 0) {
                        builderRight.append(",");
                    }
                    builderRight.append(lll.getTemple().getDisplayName());
                }

                String strLanguage = templateName + "【生年" + reactionName + "】、" + xz + item1.getKey().getReaction() + "，反向串联" + builderRight + lx + item1.getKey().getReaction();


                Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 384【" + strLanguage + "】");

                strLanguages.add(strLanguage);
            }
        }
    }

    /**
     * Pass 3 runs only when the selected cell has born-year arrows but no arrows of its own. That
     * is exactly the case pass 2 returns early on, so for a given cell at most one of passes 2 and
     * 3 adds lines.
     */
    private void setupQinTian3() {

        if (clickCell.getBornReactionArrayList().size() == 0 || clickCell.getArrows().size() != 0) {

            return;
        }

        for (ZiWeiReactionArrow bornReactionArrow : clickCell.getBornReactionArrayList()) {

            List<ZiWeiReactionArrow> arrows = new ArrayList<ZiWeiReactionArrow>();


            //从自己的生年箭化出发
            for (Map.Entry<Integer, ZiWeiCell> itemData : ziWeiCellMap.entrySet()) {


                //获取宫位的箭星
                ZiWeiReactionArrow reactionArrow = itemData.getValue().findArrow(bornReactionArrow.getReaction());
                if (reactionArrow != null) {

                    arrows.add(reactionArrow);
                }
            }

            if (arrows.size() != 0) {
                mapQT3Arrow.put(bornReactionArrow, arrows);
            }
        }

    }

    /**
     * Splits each pass 3 list by direction: 1 goes to the 向心自化 names, 2 goes to the 离心自化 names,
     * and any other direction is left out of both. Each non-empty list becomes one sentence, so a
     * born-year arrow gives zero, one or two lines. For example, matches in cells A, B and C with
     * directions 1, 2 and 1 give "A,C" and "B".
     */
    private void languageQTLogic3() {
        for (Map.Entry<ZiWeiReactionArrow, List<ZiWeiReactionArrow>> item : mapQT3Arrow.entrySet()) {

            String templateName = item.getKey().getTemple().getDisplayName();
            String reactionName = item.getKey().getReaction();

            StringBuilder builderXiangxinList = new StringBuilder();
            StringBuilder builderLixinList = new StringBuilder();


            for (ZiWeiReactionArrow arrow : item.getValue()) {
                if (arrow.getDirection() == 1) {
                    if (builderXiangxinList.length() != 0) {
                        builderXiangxinList.append(",");
                    }

                    builderXiangxinList.append(arrow.getTemple().getDisplayName());

                }
                if (arrow.getDirection() == 2) {
                    if (builderLixinList.length() != 0) {
                        builderLixinList.append(",");
                    }
                    builderLixinList.append(arrow.getTemple().getDisplayName());
                }
            }

            if (builderXiangxinList.length() != 0) {
                String strLanguage = templateName + "【生年" + reactionName + "】:" + "向心自化" + reactionName + builderXiangxinList + "串联";
                Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 468【" + strLanguage + "】");
                strLanguages.add(strLanguage);
            }

            if (builderLixinList.length() != 0) {
                String strLanguage = templateName + "【生年" + reactionName + "】:" + "离心自化" + reactionName + builderLixinList + "串联";
                Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 478【" + strLanguage + "】");
                strLanguages.add(strLanguage);
            }

        }
    }

    /**
     * Returns the field itself, so a caller that changes it also changes what languageToString
     * produces.
     */
    public List<String> getStrLanguages() {
        return strLanguages;
    }


    /**
     * Every line, the last one included, ends with a newline. An empty list gives an empty string.
     */
    public String languageToString() {
        StringBuilder builderStringLanguage = new StringBuilder();

        for (String itemln : strLanguages) {
            builderStringLanguage.append(itemln).append("\n");
        }

        return builderStringLanguage.toString();
    }

}
