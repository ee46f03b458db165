/*
 * Collects the analysis results for one selected cell from seven helper objects and packages them
 * as articles for display. The constructor builds every helper at once, in a fixed order, each
 * from the same cell map and selected cell. getArticleBean later reads their output without
 * recomputing anything. Helpers that return a list of lines become at most one article each,
 * titled with the helper's UTIL_NAME. Helpers that expose a title-to-body map become one article
 * per entry. Articles appear in the same order in which the helpers are built.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.activity.table.TableAnalysisBean;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiWeiQinTianFeiXingUtil {
    private Map<Integer, ZiWeiCell> ziWeiCellMap;
    private ZiWeiCell clickCell;
    /**
     * Passed to every helper except the two follow helpers, which get only the map and the cell.
     */
    private List<Column> bornColumn;
    private ZiWeiQinTianChuanLianUtil ziWeiQinTianChuanLianUtil;
    private ZiWeiLuYinJiGuoUtil ziWeiLuYinJiGuoUtil;
    private ZiWeiPoXiangShenGongUtil ziWeiPoXiangShenGongUtil;
    private ZiWeiTongGongShuangXiangUtil ziWeiTongGongShuangXiangUtil;
    private ZiWeiFlyStarFollowLuUtil followLuUtil;
    private ZiWeiFlyStarFollowJiUtil followJiUtil;
    private ZiWeiJiChessUtil chessUtil;

    public ZiWeiQinTianFeiXingUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        this.bornColumn = bornColumn;

        setupLogic();

    }

    /**
     * Every helper is built here, so constructing this class runs all the analyses up front.
     * getArticleBean needs every helper field to be set.
     */
    private void setupLogic() {
        setupQinTianChuanLian();
        setupLuYinJiGuo();
        setupPoXiangShenGong();
        setupTongGongShuangXiang();
        setupFollowLogic();
        setupChess();
    }

    /**
     * Returns a new instance on each call. Nothing is cached or shared between calls.
     */
    public static ZiWeiQinTianFeiXingUtil getInstance(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell selectCell, List<Column> bornColumn) {
        return new ZiWeiQinTianFeiXingUtil(ziWeiCellMap, selectCell, bornColumn);
    }

    private void setupQinTianChuanLian() {
        ziWeiQinTianChuanLianUtil = new ZiWeiQinTianChuanLianUtil(ziWeiCellMap, clickCell, bornColumn);

    }

    private void setupLuYinJiGuo() {
        ziWeiLuYinJiGuoUtil = new ZiWeiLuYinJiGuoUtil(ziWeiCellMap, clickCell, bornColumn);
    }


    private void setupPoXiangShenGong() {
        ziWeiPoXiangShenGongUtil = new ZiWeiPoXiangShenGongUtil(ziWeiCellMap, clickCell, bornColumn);
    }

    private void setupTongGongShuangXiang() {
        ziWeiTongGongShuangXiangUtil = new ZiWeiTongGongShuangXiangUtil(ziWeiCellMap, clickCell, bornColumn);
    }

    private void setupFollowLogic() {
        // The follow helpers come from their own getInstance methods and take no bornColumn.
        followLuUtil = ZiWeiFlyStarFollowLuUtil.getInstance(ziWeiCellMap, clickCell);
        followJiUtil = ZiWeiFlyStarFollowJiUtil.getInstance(ziWeiCellMap, clickCell);
    }

    private void setupChess() {
        chessUtil = new ZiWeiJiChessUtil(ziWeiCellMap, clickCell, bornColumn);
    }

    /**
     * Builds a new list on each call. Every article has id and _index set to -1 and holds a single
     * content item with sort 1. A list-based helper with no lines adds no article. A map-based
     * helper adds one article per entry, in its map's iteration order, so an empty map adds none.
     */
    public List<TableAnalysisBean.Analysis> getArticleBean() {
        List<TableAnalysisBean.Analysis> mArticleList = new ArrayList<TableAnalysisBean.Analysis>();

        // Skipped when the helper produced no lines. Otherwise the body is all of its lines, each
        // ending with a newline.
        if (ziWeiQinTianChuanLianUtil.getStrLanguages().size() != 0) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(ziWeiQinTianChuanLianUtil.languageToString());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(ZiWeiQinTianChuanLianUtil.UTIL_NAME);
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }

        if (ziWeiLuYinJiGuoUtil.getStrLanguages().size() != 0) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(ziWeiLuYinJiGuoUtil.languageToString());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(ZiWeiLuYinJiGuoUtil.UTIL_NAME);
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }

        if (ziWeiPoXiangShenGongUtil.getStrLanguages().size() != 0) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(ziWeiPoXiangShenGongUtil.languageToString());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(ZiWeiPoXiangShenGongUtil.UTIL_NAME);
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }

        if (ziWeiTongGongShuangXiangUtil.getStrLanguages().size() != 0) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(ziWeiTongGongShuangXiangUtil.languageToString());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(ZiWeiTongGongShuangXiangUtil.UTIL_NAME);
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }


        // mapLanguages is read directly as a field. Each key becomes an article title, and its
        // value becomes the only body text.
        for (Map.Entry<String, String> follow : followLuUtil.mapLanguages.entrySet()) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(follow.getValue());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(follow.getKey());
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }

        // Same packaging as the loop above, applied to the Ji follow helper's entries.
        for (Map.Entry<String, String> follow : followJiUtil.mapLanguages.entrySet()) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(follow.getValue());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(follow.getKey());
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }

        // The chess helper's entries come last, packaged the same way.
        for (Map.Entry<String, String> follow : chessUtil.mapLanguages.entrySet()) {
            List<TableAnalysisBean.Content> mContentList = new ArrayList<TableAnalysisBean.Content>();
            TableAnalysisBean.Content mContent1 = new TableAnalysisBean.Content();
            mContent1.setSort(1);
            mContent1.setBody(follow.getValue());
            mContentList.add(mContent1);

            TableAnalysisBean.Analysis mArticle = new TableAnalysisBean.Analysis();
            mArticle.setId(-1);
            mArticle.set_index(-1);
            mArticle.setTitle(follow.getKey());
            mArticle.setBody(mContentList);

            mArticleList.add(mArticle);
        }
        return mArticleList;
    }
}
