/*
 * Shows an analysis screen for one divination chart chosen by the "view_tag" extra. It rebuilds a
 * compact copy of the chart from static state left in TableDetailActivity, sends that chart plus
 * the four ask pillars as JSON to the view model, and lists the analysis articles that come back.
 * initView reads the extras and wires navigation and the article, book and case buttons; initData
 * registers one result observer, then runs the branch for the tag, which sets the subject, builds
 * the chart in layoutPan and fires the first query. Tapping a list item opens a chapter overlay or
 * a content overlay on layoutRoot, tracked in vChapter and vContent; back handling removes them
 * content first. Several pan views re-run their query when tapped, so each query first closes any
 * open overlay.
 */
package com.alvara.mewtwo.activity.table;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.article.BookActivity;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiFlyCellJsonUtil;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiFullCellJsonUtil;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiReactionCellJsonUtil;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiSimpleCellJsonUtil;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisBaZiViewLogic;
import com.alvara.mewtwo.activity.table.view.TableAnalysisChapterViewLogic;
import com.alvara.mewtwo.activity.table.view.TableAnalysisContentViewLogic;
import com.alvara.mewtwo.activity.table.view.TableAnalysisGoldPanView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuRenClassView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuRenView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuYaoGridView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuYaoPanView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisMeiHuaPanView;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.ArticleReadBlockUtil;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.utils.BaZiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.DunJiaBaseTableUtil;
import com.alvara.mewtwo.core.utils.LiuRenGoldenFormulaUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.core.utils.ZiWeiQinTianFeiXingUtil;
import com.alvara.mewtwo.view.DunJiaCellViewLogic;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.OnDunJiaCellViewLogicInterface;
import com.alvara.mewtwo.view.ZiWeiBigCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigFlyStarCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigReactionCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiFlyStarCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiFullCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiReactionCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiSimpleCellViewLogic;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The generic parameter ties the screen to TableAnalysisViewModel: every query method calls one of
 * its request methods, and every result arrives through its getAnalysisList LiveData observed in
 * initData.
 */
@SuppressLint("NonConstantResourceId")
public class TableAnalysisActivity extends BaseActivity<TableAnalysisViewModel> {

    /**
     * Overlay views stacked on layoutRoot: vChapter lists the parts of a multi-part article,
     * vContent shows one page. Null means that overlay is closed, and back handling and the query
     * methods test them in the order content, then chapter.
     */
    View vChapter = null;
    View vContent = null;

    /**
     * Chart type from the "view_tag" extra, compared with PanModule tag names in initData and in
     * the result observer; an empty value makes initView finish the activity.
     */
    private String viewTag;
    /**
     * Subject id and title passed to the article, book and case screens; initData overwrites them
     * per chart type, so these defaults only stand when no tag branch runs.
     */
    private int subjectId = 1;
    private String subjectTitle = "八字";
    /**
     * Identifies the user for the non-member read quota in onAnalysisItemClick; getStringExtra
     * replaces this default with null when the "user_uuid" extra is absent.
     */
    private String userLifeBeanUUID = "";

    @SuppressLint("UseSparseArrays")
    @Override
    protected void initView() {

        // The extras and the shared ask pillars are read first so the activity can close at once
        // when opened without a chart.
        viewTag = getIntent().getStringExtra("view_tag");
        userLifeBeanUUID = getIntent().getStringExtra("user_uuid");

        // askColumns holds the year, month, day and hour pillars at indexes 0 to 3; every query
        // reads those four indexes, so the list needs at least four entries or the query throws
        // and only shows the failure toast.
        askColumns = TableDetailActivity.globalAskColumn;

        // Without a tag or pillars there is nothing to draw or query, so the screen finishes and
        // returns before any view is looked up or any listener is set.
        if (TextUtils.isEmpty(viewTag) || askColumns == null) {
            finish();
            return;
        }

        // Title bar gets the shared top background, a white title and the white back icon.
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "辅助解析");
        // The navigation back arrow closes the topmost overlay first, content before chapter, and
        // finishes the activity only when neither is open; unlike onBackPressed it needs no second
        // press.
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, v -> {
            if (vContent != null) {
                ViewUtil.removeSelfFromParent(vContent);
                vContent = null;
            } else if (vChapter != null) {
                ViewUtil.removeSelfFromParent(vChapter);
                vChapter = null;
            } else {
                finish();
            }
        });

        // The right-hand navigation text keeps its layout state unless the Da Liu Ren, Liu Ren
        // class or gold setup turns it into the shen sha list button.
        tvNavRight = findViewById(R.id.tv_navigation_right);

        // layoutPan holds the compact chart drawn by the setup methods, layoutContainer the list
        // of analysis titles, and layoutRoot the full-screen chapter and content overlays.
        layoutPan = findViewById(R.id.layout_pan);
        layoutContainer = findViewById(R.id.layout_container);
        layoutRoot = findViewById(R.id.layout_root);

        // One inflater serves every cell, list item and overlay inflated later.
        layoutInflater = LayoutInflater.from(this);

        btnArticle = findViewById(R.id.btn_article);
        btnBook = findViewById(R.id.btn_book);
        btnCase = findViewById(R.id.btn_case);

        // The article button reads subjectId and subjectTitle at click time, so it follows
        // whatever initData set for the current chart.
        btnArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vIntent = new Intent(TableAnalysisActivity.this, ArticleCategoryActivity.class);
                vIntent.putExtra("title", subjectTitle);
                vIntent.putExtra("subject_id", subjectId);
                startActivity(vIntent);
            }
        });

        btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from launching the book screen is only printed; the user stays on
                // this screen.
                try {
                    Intent vIntent = new Intent(TableAnalysisActivity.this, BookActivity.class);
                    vIntent.putExtra("page_title", subjectTitle);
                    vIntent.putExtra("subject_id", subjectId);
                    startActivity(vIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btnCase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //判断是否登录且为会员
                if (!MyApplication.checkLoginAndVip(TableAnalysisActivity.this)) {
                    return;
                }

                // Case articles open the same category screen as the article button but with
                // page_type 3; this runs only after the login and membership check above passes.
                Intent vIntent = new Intent(TableAnalysisActivity.this, ArticleCategoryActivity.class);
                vIntent.putExtra("page_type", 3);
                vIntent.putExtra("subject_id", subjectId);
                vIntent.putExtra("title", subjectTitle);
                startActivity(vIntent);
            }
        });
    }

    @Override
    protected void initData() {

        // One observer serves every chart type, since each request method feeds the same LiveData;
        // the tag decides how a result is merged. It is registered before the branches below send
        // their first request.
        viewModel.getAnalysisList().observe(this, new Observer<TableAnalysisBean>() {
            @Override
            public void onChanged(TableAnalysisBean bean) {

                // For Zi Wei the local articles from qinTianLogicUtil come first and server items
                // follow only on code 200. A failed response shows just the local list without an
                // error toast, and an empty list when no selected cell was found.
                if (viewTag.equals(PanModule.ZI_WEI.getTagName())) {

                    List<TableAnalysisBean.Analysis> mList = new ArrayList<>();

                    if (qinTianLogicUtil != null) {
                        mList.addAll(qinTianLogicUtil.getArticleBean());
                    }

                    if (bean.getCode() == 200) {
                        mList.addAll(bean.getData());
                    }

                    setupContainerView(mList);
                } else {
                    // Other charts replace the list with the server data on code 200; otherwise
                    // the message goes to showError and the previous list stays on screen.
                    if (bean.getCode() == 200) {
                        setupContainerView(bean.getData());
                    } else {
                        showError(bean.getMsg());
                    }
                }
            }
        });


        // Each tag branch is a separate if, so only the branch whose tag equals viewTag runs and
        // an unknown tag draws nothing and sends no request. Every branch runs its setup before
        // its query, because the query reads the pan view that setup creates.
        if (viewTag.equals(PanModule.DUN_JIA.getTagName())) {

            subjectId = 2;
            subjectTitle = "奇门遁甲";

            // Cells are sorted and drawn first; the query then asks for the cell now at index 0 of
            // the sorted list.
            setupDunJiaPanViewLogic();

            clearLayoutContainer();

            // The first Dun Jia query is called directly rather than through the click listener;
            // no overlay can be open yet.
            queryDunJiaAnalysisData(0);
        }

        if (viewTag.equals(PanModule.ZI_WEI.getTagName())) {

            subjectId = 5;
            subjectTitle = "紫微斗数";

            // The Qin Tian helper is built before the query goes out so the observer can prepend
            // its articles when the result arrives; it reads the same static Zi Wei type and
            // selected index as the pan setup.
            setup1028QinTianLogic();

            setupZiWeiPanViewLogic();

            clearLayoutContainer();

            queryZiWeiAnalysisData();
        }

        if (viewTag.equals(PanModule.LIU_YAO.getTagName())) {

            subjectId = 4;
            subjectTitle = "六爻梅花";

            // The Liu Yao pan type is copied before setup because it selects the grid, non-general
            // or general layout and, later, which request the query sends.
            liuYaoPanType = TableDetailActivity.globalLiuYaoPanType;
            leftYaoDivination = TableDetailActivity.globalLeftYaoDivination;
            rightYaoDivination = TableDetailActivity.globalRightYaoDivination;

            setupLiuYaoPanViewLogic();

            clearLayoutContainer();

            // The query reads whichever Liu Yao view setup created; if setup failed before
            // creating it, the query throws and shows the failure toast.
            queryLiuYaoAnalysisData();
        }

        if (viewTag.equals(PanModule.MEI_HUA.getTagName())) {

            subjectId = 4;
            subjectTitle = "六爻梅花";

            // Mei Hua uses the same two divinations as Liu Yao but no pan type.
            leftYaoDivination = TableDetailActivity.globalLeftYaoDivination;
            rightYaoDivination = TableDetailActivity.globalRightYaoDivination;

            setupMeiHuaViewLogic();

            clearLayoutContainer();

            queryMeiHuaAnalysisData();
        }

        // The Ba Zi, gold and both Liu Ren branches do not clear layoutContainer before querying;
        // setupContainerView clears it when a successful result arrives.
        if (viewTag.equals(PanModule.BA_ZHI.getTagName())) {

            subjectId = 1;
            subjectTitle = "八字";

            setupBaZiViewLogic();

            queryBaZiAnalysisData();
        }

        if (viewTag.equals(PanModule.JIN_KOU_JUE.getTagName())) {

            subjectId = 6;
            subjectTitle = "金口诀";

            setupGoldViewLogic();

            queryGoldAnalysisData();
        }

        if (viewTag.equals(PanModule.LIU_REN_CLASS.getTagName())) {

            subjectId = 3;
            subjectTitle = "大六壬";

            setupLiuRenClassViewLogic();

            queryLiuRen1AnalysisData();
        }

        if (viewTag.equals(PanModule.DA_LIU_REN.getTagName())) {

            subjectId = 3;
            subjectTitle = "大六壬";

            setupLiuRenViewLogic();

            queryLiuRenAnalysisData();
        }
    }

    /**
     * Liu Ren state copied by reference from TableDetailActivity's statics; liuRenTableUtil also
     * backs the shen sha button for both Liu Ren chart types.
     */
    private LiuRenTableUtil liuRenTableUtil = null;
    private LiuRenPanView liuRenPanView = null;
    private LiuRenCellViewLogic liuRenCellViewLogic = null;

    private TableAnalysisLiuRenView liuRenView = null;

    /**
     * Builds the Da Liu Ren pan in layoutPan from the helper, pan view and cell logic that
     * TableDetailActivity left behind, and turns the right navigation text into a button that
     * opens a dialog of every shen sha from liuRenTableUtil.
     */
    private void setupLiuRenViewLogic() {

        liuRenTableUtil = TableDetailActivity.globalLiuRenTableUtil;
        liuRenPanView = TableDetailActivity.globalLiuRenPanView;
        liuRenCellViewLogic = TableDetailActivity.globalLiuRenCellViewLogic;

        liuRenView = new TableAnalysisLiuRenView(this, layoutPan, liuRenTableUtil, liuRenPanView, liuRenCellViewLogic);

        tvNavRight.setText("神煞列表");
        tvNavRight.setTextColor(Color.parseColor("#ffffff"));
        tvNavRight.setVisibility(View.VISIBLE);
        tvNavRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shen sha map is fetched at click time, not when the button is set up.
                Map<String, List<String>> mapData = liuRenTableUtil.getMapToAllShenSha();

                LiuRenShenShaDetailDialog vDialog = new LiuRenShenShaDetailDialog(TableAnalysisActivity.this);
                vDialog.addContent(mapData);
                vDialog.show();
            }
        });
    }

    /**
     * Sends the Da Liu Ren request: closes any open overlay, takes the base JSON from liuRenView,
     * adds the ask pillars under "ask_column" and hands the string to requestLiuRen2. Any
     * exception, for instance from fewer than four pillars or a JSON error, ends in a short toast
     * and no request.
     */
    private void queryLiuRenAnalysisData() {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            //当前盘面的查询参数
            JSONObject jsonObject = liuRenView.getCurrentQueryJsonObj();

            JSONObject ask_columnJson = new JSONObject();
            // ask_column becomes an object with keys year, month, day and hour, each holding that
            // pillar's toString, so the pillar order in askColumns must match these keys: index 0
            // goes to "year", index 3 to "hour".
            String[] sides = {"year", "month", "day", "hour"};
            for (int index = 0; index < 4; index++) {
                ask_columnJson.put(sides[index], askColumns.get(index).toString());
            }
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            // The full outgoing payload is logged before it is sent.
            Log.e("TableAnalysisActivity", str);

            // The answer is not returned here; it arrives later through the observer registered in
            // initData.
            viewModel.requestLiuRen2(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    private TableAnalysisLiuRenClassView liuRenClassView = null;

    /**
     * Same as the Da Liu Ren setup but without cell view logic, which it leaves untouched; the pan
     * is built by TableAnalysisLiuRenClassView instead.
     */
    private void setupLiuRenClassViewLogic() {

        liuRenTableUtil = TableDetailActivity.globalLiuRenTableUtil;
        liuRenPanView = TableDetailActivity.globalLiuRenPanView;

        // The class view gets the same table helper and pan view but no cell logic.
        liuRenClassView = new TableAnalysisLiuRenClassView(this, layoutPan, liuRenTableUtil, liuRenPanView);

        tvNavRight.setText("神煞列表");
        tvNavRight.setTextColor(Color.parseColor("#ffffff"));
        tvNavRight.setVisibility(View.VISIBLE);
        tvNavRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, List<String>> mapData = liuRenTableUtil.getMapToAllShenSha();

                LiuRenShenShaDetailDialog vDialog = new LiuRenShenShaDetailDialog(TableAnalysisActivity.this);
                vDialog.addContent(mapData);
                vDialog.show();
            }
        });
    }

    /**
     * Liu Ren class counterpart of queryLiuRenAnalysisData: the same overlay removal and
     * ask_column merge, but the base JSON comes from liuRenClassView and the request goes through
     * requestLiuRen1.
     */
    private void queryLiuRen1AnalysisData() {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            //当前盘面的查询参数
            JSONObject jsonObject = liuRenClassView.getCurrentQueryJsonObj();

            JSONObject ask_columnJson = new JSONObject();
            String[] sides = {"year", "month", "day", "hour"};
            for (int index = 0; index < 4; index++) {
                ask_columnJson.put(sides[index], askColumns.get(index).toString());
            }
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            Log.e("TableAnalysisActivity", str);

            viewModel.requestLiuRen1(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gold state from TableDetailActivity; liuRenShowErJiang is only passed to the gold pan view
     * when it is built.
     */
    private LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil = null;

    private boolean liuRenShowErJiang = false;
    private TableAnalysisGoldPanView tableAnalysisGoldPanView = null;

    private void setupGoldViewLogic() {

        // Both values are read from statics, so TableDetailActivity must have set them before
        // opening this screen.
        liuRenGoldenFormulaUtil = TableDetailActivity.globalLiuRenGoldenFormulaUtil;
        liuRenShowErJiang = TableDetailActivity.globalRenGoldenShowErJiang;

        tableAnalysisGoldPanView = new TableAnalysisGoldPanView(this, layoutPan, liuRenGoldenFormulaUtil, liuRenShowErJiang);

        tvNavRight.setText("神煞列表");
        tvNavRight.setTextColor(Color.parseColor("#ffffff"));
        tvNavRight.setVisibility(View.VISIBLE);
        tvNavRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the two Liu Ren buttons, the gold dialog reads the helper's
                // mapToAllShenSha field directly rather than through a getter.
                Map<String, List<String>> mapData = liuRenGoldenFormulaUtil.mapToAllShenSha;

                LiuRenShenShaDetailDialog vDialog = new LiuRenShenShaDetailDialog(TableAnalysisActivity.this);
                vDialog.addContent(mapData);
                vDialog.show();
            }
        });
    }

    /**
     * Gold version of the query flow: base JSON from tableAnalysisGoldPanView, sent by
     * requestGold.
     */
    private void queryGoldAnalysisData() {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            //当前盘面的查询参数
            JSONObject jsonObject = tableAnalysisGoldPanView.getCurrentQueryJsonObj();

            JSONObject ask_columnJson = new JSONObject();
            String[] sides = {"year", "month", "day", "hour"};
            for (int index = 0; index < 4; index++) {
                ask_columnJson.put(sides[index], askColumns.get(index).toString());
            }
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            Log.e("TableAnalysisActivity", str);

            viewModel.requestGold(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ba Zi inputs copied from TableDetailActivity: the birth pillars, the da yun and liu nian
     * strings, the shen sha display type and sex. They are only read while building baZiViewLogic.
     */
    private List<Column> bornColumn = null;
    private String daYun = null;
    private String liuNian = null;
    private int typeShenSha = 0;
    private int sex = 0;
    private TableAnalysisBaZiViewLogic baZiViewLogic = null;

    private void setupBaZiViewLogic() {
        bornColumn = TableDetailActivity.globalBornColumn;
        daYun = TableDetailActivity.globalDaYun;
        liuNian = TableDetailActivity.globalLiuNian;
        typeShenSha = TableDetailActivity.globalTypeShenSha;
        sex = TableDetailActivity.globalSex;

        // bornColumn must hold at least four pillars; the toString values at indexes 0 to 3 become
        // the pan's year, month, day and hour, and a shorter or null list throws during initData.
        baZiViewLogic = new TableAnalysisBaZiViewLogic(this, layoutPan, bornColumn.get(0).toString(), bornColumn.get(1).toString(), bornColumn.get(2).toString(), bornColumn.get(3).toString(), daYun, liuNian, sex);

        // A type of 0 skips shen sha; any other value fills the pan with shen sha looked up from
        // the ask pillars, not the birth pillars, shown in the style that type selects.
        if (typeShenSha != 0) {
            Map<String, List<String>> mapData = BaZiShenShaDataUtil.getInstance().getDataByColumn(askColumns);
            baZiViewLogic.setupShenShaData(mapData, typeShenSha);
        }
    }

    /**
     * Ba Zi query: base JSON from baZiViewLogic plus ask_column, sent by requestBaZiData.
     */
    private void queryBaZiAnalysisData() {

        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            //当前盘面的查询参数
            JSONObject jsonObject = baZiViewLogic.getCurrentQueryJsonObj();

            JSONObject ask_columnJson = new JSONObject();
            String[] sides = {"year", "month", "day", "hour"};
            for (int index = 0; index < 4; index++) {
                ask_columnJson.put(sides[index], askColumns.get(index).toString());
            }
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            Log.e("TableAnalysisActivity", str);

            viewModel.requestBaZiData(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left and right divinations copied in initData before the Liu Yao or Mei Hua setup, which
     * hands both to its pan view.
     */
    private YaoDivination leftYaoDivination = null;
    private YaoDivination rightYaoDivination = null;

    private TableAnalysisMeiHuaPanView meiHuaPanView = null;

    /**
     * Builds the Mei Hua pan and makes a tap on it re-run the query, so each tap closes open
     * overlays and reloads the list for the pan's current state.
     */
    private void setupMeiHuaViewLogic() {

        meiHuaPanView = new TableAnalysisMeiHuaPanView(this, layoutPan, leftYaoDivination, rightYaoDivination);

        meiHuaPanView.setOnTableAnalysisMeiHuaPanClickListener(new TableAnalysisMeiHuaPanView.OnTableAnalysisMeiHuaPanClickListener() {
            @Override
            public void onClick() {
                //请求接口数据
                queryMeiHuaAnalysisData();
            }
        });
    }

    /**
     * Mei Hua query: base JSON from meiHuaPanView plus ask_column, sent by requestMeiHuaData.
     */
    private void queryMeiHuaAnalysisData() {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            //当前盘面的查询参数
            JSONObject jsonObject = meiHuaPanView.getCurrentQueryJsonObj();

            JSONObject ask_columnJson = new JSONObject();
            String[] sides = {"year", "month", "day", "hour"};
            for (int index = 0; index < 4; index++) {
                ask_columnJson.put(sides[index], askColumns.get(index).toString());
            }
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            Log.e("TableAnalysisActivity", str);

            viewModel.requestMeiHuaData(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Liu Yao layout selector from TableDetailActivity: 4 means the grid view, 2 or 3 the
     * non-general pan, anything else the general pan. queryLiuYaoAnalysisData branches on the same
     * value, so it always reads the view this selector created.
     */
    private int liuYaoPanType = 0;

    private TableAnalysisLiuYaoPanView yaoSimplePanView = null;
    private TableAnalysisLiuYaoGridView yaoGridView = null;

    private void setupLiuYaoPanViewLogic() {

        // Exceptions during setup are printed and swallowed; if the pan view was never created,
        // the query that follows fails on it and shows the failure toast.
        try {
            if (liuYaoPanType == 4) {
                setupLiuYaoGridViewLogic();
            } else if ((liuYaoPanType == 2) || (liuYaoPanType == 3)) {
                setupLiuYaoPanViewLogic(false);
            } else {
                setupLiuYaoPanViewLogic(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid layout for type 4: a tap on the grid re-sends the query, which takes the grid's JSON
     * and sends it through requestXiaoChengTuData.
     */
    private void setupLiuYaoGridViewLogic() {
        try {

            yaoGridView = new TableAnalysisLiuYaoGridView(this, layoutPan, leftYaoDivination, rightYaoDivination);

            yaoGridView.setOnTableAnalysisGridPanClickListener(new TableAnalysisLiuYaoGridView.OnTableAnalysisGridPanClickListener() {
                @Override
                public void onClick() {

                    //请求接口数据
                    queryLiuYaoAnalysisData();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-general or general Liu Yao pan and marks it against the ask pillars: animals
     * from the day stem, feng kong from the day pillar's loop blank, findChong, findHe, findXing
     * and findHai over all four pillars, yi ma from the day pillar, then ground colours per pillar
     * position. A tap re-sends the query.
     */
    private void setupLiuYaoPanViewLogic(boolean isGeneral) {

        yaoSimplePanView = new TableAnalysisLiuYaoPanView(this, layoutPan, leftYaoDivination, rightYaoDivination, isGeneral);
        // The animals are keyed by the stem of the day pillar, index 2 of askColumns.
        yaoSimplePanView.setAnimals(Const_Yao.animals(askColumns.get(2).getSky()));

        Column ask_year = askColumns.get(0);
        Column ask_month = askColumns.get(1);
        Column ask_day = askColumns.get(2);
        Column ask_hour = askColumns.get(3);

        // The day pillar's loop blank string is split into its first and second characters; a
        // string shorter than two characters throws here, the caller's try only prints it, and the
        // marking steps after this point are skipped.
        String xunKong = ask_day.getLoopBlank();
        String xunKong1 = xunKong.substring(0, 1);
        String xunKong2 = xunKong.substring(1, 2);
        yaoSimplePanView.findFengKong(xunKong1, xunKong2);
        yaoSimplePanView.findChong(askColumns);
        yaoSimplePanView.findHe(askColumns);
        yaoSimplePanView.findXing(askColumns);
        yaoSimplePanView.findHai(askColumns);
        yaoSimplePanView.findYiMa(ask_day);

        // The second argument is the pillar position, 0 for year through 3 for hour, passed in the
        // same order for both colouring passes.
        yaoSimplePanView.groundBackgroundColor(ask_year.getGround().getDisplayName(), 0);
        yaoSimplePanView.groundBackgroundColor(ask_month.getGround().getDisplayName(), 1);
        yaoSimplePanView.groundBackgroundColor(ask_day.getGround().getDisplayName(), 2);
        yaoSimplePanView.groundBackgroundColor(ask_hour.getGround().getDisplayName(), 3);

        yaoSimplePanView.setFirstDivinationWithAskGroundColor(ask_year.getGround().getDisplayName(), 0);
        yaoSimplePanView.setFirstDivinationWithAskGroundColor(ask_month.getGround().getDisplayName(), 1);
        yaoSimplePanView.setFirstDivinationWithAskGroundColor(ask_day.getGround().getDisplayName(), 2);
        yaoSimplePanView.setFirstDivinationWithAskGroundColor(ask_hour.getGround().getDisplayName(), 3);

        yaoSimplePanView.setFirstDivinationBlackColorBg();

        yaoSimplePanView.setOnTableAnalysisLiuYaoPanClickListener(new TableAnalysisLiuYaoPanView.OnTableAnalysisLiuYaoPanClickListener() {
            @Override
            public void onClick() {

                //请求接口数据
                queryLiuYaoAnalysisData();
            }
        });
    }

    /**
     * Liu Yao query: type 4 takes the grid's JSON and sends it through requestXiaoChengTuData;
     * other types take the pan view's JSON, built with TableDetailActivity's Liu Yao shen sha, and
     * send it through requestLiuYaoData. Both add the same ask_column object.
     */
    private void queryLiuYaoAnalysisData() {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            if (liuYaoPanType == 4) {
                //当前盘面的查询参数
                JSONObject jsonObject = yaoGridView.getCurrentQueryJsonObj();

                JSONObject ask_columnJson = new JSONObject();
                String[] sides = {"year", "month", "day", "hour"};
                for (int index = 0; index < 4; index++) {
                    ask_columnJson.put(sides[index], askColumns.get(index).toString());
                }
                jsonObject.put("ask_column", ask_columnJson);

                String str = jsonObject.toString();
                Log.e("TableAnalysisActivity", str);

                viewModel.requestXiaoChengTuData(this, str);
            } else {

                //当前盘面的查询参数
                JSONObject jsonObject = yaoSimplePanView.getCurrentQueryJsonObj(TableDetailActivity.globalLiuYaoShenSha);

                JSONObject ask_columnJson = new JSONObject();
                String[] sides = {"year", "month", "day", "hour"};
                for (int index = 0; index < 4; index++) {
                    ask_columnJson.put(sides[index], askColumns.get(index).toString());
                }
                jsonObject.put("ask_column", ask_columnJson);

                String str = jsonObject.toString();
                Log.e("TableAnalysisActivity", str);

                viewModel.requestLiuYaoData(this, str);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Zi Wei pan type (1 full, 2 fly star, 3 reaction, anything else simple) and selected ground
     * index, both copied from TableDetailActivity by setup1028QinTianLogic and again by
     * setupZiWeiPanViewLogic.
     */
    private int ziWeiPanType = 0;
    private int ziWeiPanSelected = 0;

    /**
     * Four-cell subsets of the chart, keyed 1 to 4; only the map for the current pan type is
     * filled, and both the big-cell drawing and the JSON util read keys 1 to 4 from it.
     */
    private Map<Integer, ZiWeiFullCellViewLogic> ziWeiFullViewLogic;

    private Map<Integer, ZiWeiFlyStarCellViewLogic> ziWeiFlyViewLogic;

    private Map<Integer, ZiWeiReactionCellViewLogic> ziWeiReactionViewLogic;

    private Map<Integer, ZiWeiSimpleCellViewLogic> ziWeiSimpleViewLogic;

    /**
     * Click-reaction maps merged from every cell of the chart and passed together to the JSON
     * util; when two cells hold the same key, the cell iterated later wins.
     */
    private Map<String, String> mapReactionClick = new HashMap<>();

    private Map<String, String> mapReactionClick2 = new HashMap<>();

    private Map<String, String> mapReactionClick3 = new HashMap<>();

    private Map<String, String> mapReactionClick4 = new HashMap<>();

    /**
     * Built only when a selected cell is found; otherwise it stays null and the result observer
     * adds no local articles.
     */
    private ZiWeiQinTianFeiXingUtil qinTianLogicUtil;

    /**
     * Collects every cell of the chart, whatever its pan type, into mapCell keyed by the cell's
     * own index, and takes as selected the cell whose background flag is 1, copying the text shown
     * in its xian label onto that cell. With no flag-1 cell the helper is not built; with several,
     * the last one iterated wins.
     */
    private void setup1028QinTianLogic() {

        ziWeiPanType = TableDetailActivity.globalZiWeiPanType;
        ziWeiPanSelected = TableDetailActivity.globalZiWeiPanSelected;

        Log.i(TableAnalysisActivity.class.getName(), "ziWeiPanType: " + ziWeiPanType);

        Map<Integer, ZiWeiCell> mapCell = new HashMap<>();

        ZiWeiCell selectedCell = null;

        if (ziWeiPanType == 1) {

            // Each of the four branches walks the static map for its pan type; the loop bodies are
            // identical apart from the cell logic class.
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> e : TableDetailActivity.globalZiWeiFullViewLogic.entrySet()) {

                mapCell.put(e.getValue().getCell().getIndex(), e.getValue().getCell());

                if (e.getValue().getCellBackgroundColor() == 1) {
                    selectedCell = e.getValue().getCell();
                    selectedCell.setXian(e.getValue().getTvXian().getText().toString());
                }
            }
        } else if (ziWeiPanType == 2) {

            for (Map.Entry<Integer, ZiWeiFlyStarCellViewLogic> e : TableDetailActivity.globalZiWeiFlyViewLogic.entrySet()) {

                mapCell.put(e.getValue().getCell().getIndex(), e.getValue().getCell());

                if (e.getValue().getCellBackgroundColor() == 1) {
                    selectedCell = e.getValue().getCell();
                    selectedCell.setXian(e.getValue().getTvXian().getText().toString());
                }
            }
        } else if (ziWeiPanType == 3) {

            for (Map.Entry<Integer, ZiWeiReactionCellViewLogic> e : TableDetailActivity.globalZiWeiReactionViewLogic.entrySet()) {

                mapCell.put(e.getValue().getCell().getIndex(), e.getValue().getCell());

                if (e.getValue().getCellBackgroundColor() == 1) {
                    selectedCell = e.getValue().getCell();
                    selectedCell.setXian(e.getValue().getTvXian().getText().toString());
                }
            }
        } else {

            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> e : TableDetailActivity.globalZiWeiSimpleViewLogic.entrySet()) {

                mapCell.put(e.getValue().getCell().getIndex(), e.getValue().getCell());

                if (e.getValue().getCellBackgroundColor() == 1) {
                    selectedCell = e.getValue().getCell();
                    selectedCell.setXian(e.getValue().getTvXian().getText().toString());
                }
            }
        }

        if (selectedCell == null) {
            return;
        }

        Log.i("TableAnalysisActivity", "点击宫信息: 支:" + selectedCell.getGround().getDisplayName() + " ,干:" + selectedCell.getSky().getDisplayName());
        // The helper receives every cell, the selected one and the birth pillars from
        // TableDetailActivity.
        qinTianLogicUtil = ZiWeiQinTianFeiXingUtil.getInstance(mapCell, selectedCell, TableDetailActivity.globalBornColumn);
    }


    /**
     * Reads the Zi Wei pan settings saved in shared preferences under the ZI_WEI tag name; the
     * stored string, or an empty one when nothing is saved, goes to ZiWeiPanConfigJson.parser.
     */
    public ZiWeiPanConfigJson getPanConfig() {
        return ZiWeiPanConfigJson.parser(SharePreUtil.getString(this, PanModule.ZI_WEI.getTagName(), ""));
    }

    /**
     * Picks four cells out of the chart drawn in TableDetailActivity and redraws them large in
     * layoutPan. With background-colour display off, slot 1 is the selected ground, slot 2 the
     * ground shift(6) lands on, and slots 3 and 4 the other two grounds from
     * Const_ZW.getThreeBrother ordered by first temple index. With it on, each cell with a
     * non-zero background flag is stored under that flag, so the flags must cover 1 to 4. The four
     * pan types repeat this logic.
     */
    private void setupZiWeiPanViewLogic() {

        ziWeiPanType = TableDetailActivity.globalZiWeiPanType;
        ziWeiPanSelected = TableDetailActivity.globalZiWeiPanSelected;

        if (ziWeiPanType == 1) {

            //视图模型处理
            Map<Integer, ZiWeiFullCellViewLogic> mapLogic = TableDetailActivity.globalZiWeiFullViewLogic;

            ziWeiFullViewLogic = new HashMap<>();

            if (!getPanConfig().isShow_background_color()) {

                // The selected ground is looked up by the index TableDetailActivity stored.
                Ground cellSide = Ground.getByIndex(ziWeiPanSelected);

                String[] arrSides = Const_ZW.getThreeBrother(cellSide.getDisplayName());

                ziWeiFullViewLogic.put(1, mapLogic.get(cellSide.getIndex()));

                int firstSide = -1;
                int twoSide = -1;

                // Names from getThreeBrother that differ from the selected ground fill firstSide,
                // then twoSide, in array order; the loop expects exactly two such names.
                for (String side : arrSides) {
                    if (!side.equals(cellSide.getDisplayName())) {

                        int sideIndex = Ground.getByDisplayName(side).getIndex();

                        if (firstSide == -1) {
                            firstSide = sideIndex;
                        } else {
                            twoSide = sideIndex;
                        }
                    }
                }

                // Example: if the first remaining ground's first temple index is 7 and the
                // second's is 3, the first goes to slot 3 and the second to slot 4; equal indexes
                // take the else branch and put the second ground in slot 3.
                if (mapLogic.get(firstSide).getCell().getTemples().get(0).getIndex() > mapLogic.get(twoSide).getCell().getTemples().get(0).getIndex()) {
                    ziWeiFullViewLogic.put(3, mapLogic.get(firstSide));
                    ziWeiFullViewLogic.put(4, mapLogic.get(twoSide));
                } else {
                    ziWeiFullViewLogic.put(4, mapLogic.get(firstSide));
                    ziWeiFullViewLogic.put(3, mapLogic.get(twoSide));
                }

                // Slot 2 is the ground six positions on from the selected one, as computed by
                // Ground.shift.
                Ground diSide = cellSide.shift(6);

                ziWeiFullViewLogic.put(2, mapLogic.get(diSide.getIndex()));
            } else {

                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> entry : mapLogic.entrySet()) {

                    // Background flag 0 means unmarked; any other value is used directly as the
                    // slot key, so a second cell with the same flag replaces the first.
                    if (entry.getValue().getCellBackgroundColor() != 0) {
                        ziWeiFullViewLogic.put(entry.getValue().getCellBackgroundColor(), entry.getValue());
                    }
                }
            }

            //汇总各宫格的点击反应数据
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> entry : mapLogic.entrySet()) {

                // Reaction data of every cell in the chart, not just the four shown, is merged;
                // cells whose maps are null are skipped.
                if (entry.getValue().getMapReactionClick() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick2() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick3() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick4() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(_entry.getKey(), _entry.getValue());
                    }
                }
            }


            // Drawing reads slots 1 to 4 from the map filled above, so a missing slot fails here.
            setupZiWeiFullPanViewLogic();

        } else if (ziWeiPanType == 2) {

            //视图模型处理
            Map<Integer, ZiWeiFlyStarCellViewLogic> mapLogic = TableDetailActivity.globalZiWeiFlyViewLogic;

            // Same selection and merge as the full-cell branch, over the fly-star cell logic.
            ziWeiFlyViewLogic = new HashMap<>();

            if (!getPanConfig().isShow_background_color()) {
                Ground cellSide = Ground.getByIndex(ziWeiPanSelected);

                String[] arrSides = Const_ZW.getThreeBrother(cellSide.getDisplayName());

                ziWeiFlyViewLogic.put(1, mapLogic.get(cellSide.getIndex()));

                int firstSide = -1;
                int twoSide = -1;

                for (String side : arrSides) {
                    if (!side.equals(cellSide.getDisplayName())) {

                        int sideIndex = Ground.getByDisplayName(side).getIndex();

                        if (firstSide == -1) {
                            firstSide = sideIndex;
                        } else {
                            twoSide = sideIndex;
                        }
                    }
                }

                if (mapLogic.get(firstSide).getCell().getTemples().get(0).getIndex() > mapLogic.get(twoSide).getCell().getTemples().get(0).getIndex()) {
                    ziWeiFlyViewLogic.put(3, mapLogic.get(firstSide));
                    ziWeiFlyViewLogic.put(4, mapLogic.get(twoSide));
                } else {
                    ziWeiFlyViewLogic.put(4, mapLogic.get(firstSide));
                    ziWeiFlyViewLogic.put(3, mapLogic.get(twoSide));
                }

                Ground diSide = cellSide.shift(6);

                ziWeiFlyViewLogic.put(2, mapLogic.get(diSide.getIndex()));
            } else {

                for (Map.Entry<Integer, ZiWeiFlyStarCellViewLogic> entry : mapLogic.entrySet()) {

                    if (entry.getValue().getCellBackgroundColor() != 0) {
                        ziWeiFlyViewLogic.put(entry.getValue().getCellBackgroundColor(), entry.getValue());
                    }
                }
            }

            //汇总各宫格的点击反应数据
            for (Map.Entry<Integer, ZiWeiFlyStarCellViewLogic> entry : mapLogic.entrySet()) {

                if (entry.getValue().getMapReactionClick() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick2() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick3() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick4() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(_entry.getKey(), _entry.getValue());
                    }
                }
            }


            setupZiWeiFlyPanViewLogic();

        } else if (ziWeiPanType == 3) {

            //视图模型处理
            Map<Integer, ZiWeiReactionCellViewLogic> mapLogic = TableDetailActivity.globalZiWeiReactionViewLogic;

            // Same selection and merge as the full-cell branch, over the reaction cell logic.
            ziWeiReactionViewLogic = new HashMap<>();

            if (!getPanConfig().isShow_background_color()) {
                Ground cellSide = Ground.getByIndex(ziWeiPanSelected);

                String[] arrSides = Const_ZW.getThreeBrother(cellSide.getDisplayName());

                ziWeiReactionViewLogic.put(1, mapLogic.get(cellSide.getIndex()));

                int firstSide = -1;
                int twoSide = -1;

                for (String side : arrSides) {
                    if (!side.equals(cellSide.getDisplayName())) {

                        int sideIndex = Ground.getByDisplayName(side).getIndex();

                        if (firstSide == -1) {
                            firstSide = sideIndex;
                        } else {
                            twoSide = sideIndex;
                        }
                    }
                }

                if (mapLogic.get(firstSide).getCell().getTemples().get(0).getIndex() > mapLogic.get(twoSide).getCell().getTemples().get(0).getIndex()) {
                    ziWeiReactionViewLogic.put(3, mapLogic.get(firstSide));
                    ziWeiReactionViewLogic.put(4, mapLogic.get(twoSide));
                } else {
                    ziWeiReactionViewLogic.put(4, mapLogic.get(firstSide));
                    ziWeiReactionViewLogic.put(3, mapLogic.get(twoSide));
                }

                Ground diSide = cellSide.shift(6);

                ziWeiReactionViewLogic.put(2, mapLogic.get(diSide.getIndex()));
            } else {

                for (Map.Entry<Integer, ZiWeiReactionCellViewLogic> entry : mapLogic.entrySet()) {

                    if (entry.getValue().getCellBackgroundColor() != 0) {
                        ziWeiReactionViewLogic.put(entry.getValue().getCellBackgroundColor(), entry.getValue());
                    }
                }
            }

            //汇总各宫格的点击反应数据
            for (Map.Entry<Integer, ZiWeiReactionCellViewLogic> entry : mapLogic.entrySet()) {

                if (entry.getValue().getMapReactionClick() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick2() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick3() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick4() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(_entry.getKey(), _entry.getValue());
                    }
                }
            }


            setupZiWeiReactionPanViewLogic();

        } else {//基本盘(默认盘)

            //视图模型处理
            Map<Integer, ZiWeiSimpleCellViewLogic> mapLogic = TableDetailActivity.globalZiWeiSimpleViewLogic;

            // Same selection and merge as the full-cell branch, over the simple cell logic.
            ziWeiSimpleViewLogic = new HashMap<>();

            if (!getPanConfig().isShow_background_color()) {
                Ground cellSide = Ground.getByIndex(ziWeiPanSelected);

                String[] arrSides = Const_ZW.getThreeBrother(cellSide.getDisplayName());

                ziWeiSimpleViewLogic.put(1, mapLogic.get(cellSide.getIndex()));

                int firstSide = -1;
                int twoSide = -1;

                for (String side : arrSides) {
                    if (!side.equals(cellSide.getDisplayName())) {

                        int sideIndex = Ground.getByDisplayName(side).getIndex();

                        if (firstSide == -1) {
                            firstSide = sideIndex;
                        } else {
                            twoSide = sideIndex;
                        }
                    }
                }

                if (mapLogic.get(firstSide).getCell().getTemples().get(0).getIndex() > mapLogic.get(twoSide).getCell().getTemples().get(0).getIndex()) {
                    ziWeiSimpleViewLogic.put(3, mapLogic.get(firstSide));
                    ziWeiSimpleViewLogic.put(4, mapLogic.get(twoSide));
                } else {
                    ziWeiSimpleViewLogic.put(4, mapLogic.get(firstSide));
                    ziWeiSimpleViewLogic.put(3, mapLogic.get(twoSide));
                }

                Ground diSide = cellSide.shift(6);

                ziWeiSimpleViewLogic.put(2, mapLogic.get(diSide.getIndex()));
            } else {

                for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> entry : mapLogic.entrySet()) {

                    if (entry.getValue().getCellBackgroundColor() != 0) {
                        ziWeiSimpleViewLogic.put(entry.getValue().getCellBackgroundColor(), entry.getValue());
                    }
                }
            }

            //汇总各宫格的点击反应数据
            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> entry : mapLogic.entrySet()) {

                if (entry.getValue().getMapReactionClick() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick2() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick3() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(_entry.getKey(), _entry.getValue());
                    }
                }

                if (entry.getValue().getMapReactionClick4() != null) {
                    for (Map.Entry<String, String> _entry : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(_entry.getKey(), _entry.getValue());
                    }
                }
            }


            setupZiWeiSimplePanViewLogic();
        }
    }

    /**
     * Lays the four chosen cells in one row inside layoutPan: every inflated cell gets the width
     * and height of slot 1, is placed at x = offsetFront and is bound to its logic by
     * ZiWeiBigCellViewLogic.shared, so slot numbers 1 to 4 become left-to-right order.
     */
    private void setupZiWeiFullPanViewLogic() {

        //格子
        int cellWidth = ziWeiFullViewLogic.get(1).getCellWidth();
        int cellHeight = ziWeiFullViewLogic.get(1).getCellHeight();

        // Example: starting at 10 px with a 10 px gap, a cell width of 200 gives x positions 10,
        // 220, 430 and 640 and a final offset of 850, which becomes the pan width.
        int offsetFront = 10;

        for (int index = 1; index <= 4; index++) {

            View vCell = layoutInflater.inflate(R.layout.layout_ziwei_cell, null);
            vCell.setX(offsetFront);
            vCell.setY(0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(vCell, params);

            // The big-cell binder fills the new view from the chosen cell logic at the given size.
            ZiWeiBigCellViewLogic.shared(vCell, ziWeiFullViewLogic.get(index), cellWidth, cellHeight);

            offsetFront = offsetFront + cellWidth + 10;
        }


        // The pan's existing params object is resized to the row's total width and one cell's
        // height.
        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = offsetFront;
        layoutParams.height = cellHeight;
    }

    /**
     * Fly-star version of the row layout, using the fly-star cell layout and
     * ZiWeiBigFlyStarCellViewLogic with the same offsets.
     */
    private void setupZiWeiFlyPanViewLogic() {

        //格子
        int cellWidth = ziWeiFlyViewLogic.get(1).getCellWidth();
        int cellHeight = ziWeiFlyViewLogic.get(1).getCellHeight();

        int offsetFront = 10;

        for (int index = 1; index <= 4; index++) {

            View vCell = layoutInflater.inflate(R.layout.layout_ziwei_cell_fly_star, null);
            vCell.setX(offsetFront);
            vCell.setY(0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(vCell, params);

            ZiWeiBigFlyStarCellViewLogic.shared(vCell, ziWeiFlyViewLogic.get(index), cellWidth, cellHeight);

            offsetFront = offsetFront + cellWidth + 10;
        }


        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = offsetFront;
        layoutParams.height = cellHeight;
    }

    /**
     * Reaction version of the row layout, using the reaction cell layout and
     * ZiWeiBigReactionCellViewLogic with the same offsets.
     */
    private void setupZiWeiReactionPanViewLogic() {

        //格子
        int cellWidth = ziWeiReactionViewLogic.get(1).getCellWidth();
        int cellHeight = ziWeiReactionViewLogic.get(1).getCellHeight();

        int offsetFront = 10;

        for (int index = 1; index <= 4; index++) {

            View vCell = layoutInflater.inflate(R.layout.layout_ziwei_cell_reaction, null);
            vCell.setX(offsetFront);
            vCell.setY(0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(vCell, params);

            ZiWeiBigReactionCellViewLogic.shared(vCell, ziWeiReactionViewLogic.get(index), cellWidth, cellHeight);

            offsetFront = offsetFront + cellWidth + 10;
        }


        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = offsetFront;
        layoutParams.height = cellHeight;
    }

    /**
     * The simple pan uses the same cell layout and binder as the full pan, fed from
     * ziWeiSimpleViewLogic.
     */
    private void setupZiWeiSimplePanViewLogic() {

        //格子
        int cellWidth = ziWeiSimpleViewLogic.get(1).getCellWidth();
        int cellHeight = ziWeiSimpleViewLogic.get(1).getCellHeight();

        int offsetFront = 10;

        for (int index = 1; index <= 4; index++) {

            View vCell = layoutInflater.inflate(R.layout.layout_ziwei_cell, null);
            vCell.setX(offsetFront);
            vCell.setY(0);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(vCell, params);

            ZiWeiBigCellViewLogic.shared(vCell, ziWeiSimpleViewLogic.get(index), cellWidth, cellHeight);

            offsetFront = offsetFront + cellWidth + 10;
        }


        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = offsetFront;
        layoutParams.height = cellHeight;
    }

    /**
     * Zi Wei query: the JSON util for the current pan type turns the four slots and the four
     * merged reaction maps into the base object, then ask_column is added and requestZiWeiData
     * sends it.
     */
    private void queryZiWeiAnalysisData() {

        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        }

        try {

            JSONObject jsonObject = null;

            if (ziWeiPanType == 1) {//全格
                jsonObject = AnalysisZiWeiFullCellJsonUtil.shared(ziWeiFullViewLogic)
                        .toJsonObject(mapReactionClick, mapReactionClick2, mapReactionClick3, mapReactionClick4);
            } else if (ziWeiPanType == 2) {//飞星
                jsonObject = AnalysisZiWeiFlyCellJsonUtil.shared(ziWeiFlyViewLogic)
                        .toJsonObject(mapReactionClick, mapReactionClick2, mapReactionClick3, mapReactionClick4);
            } else if (ziWeiPanType == 3) {//宫位变化
                jsonObject = AnalysisZiWeiReactionCellJsonUtil.shared(ziWeiReactionViewLogic)
                        .toJsonObject(mapReactionClick, mapReactionClick2, mapReactionClick3, mapReactionClick4);
            } else {//单格(默认盘)
                jsonObject = AnalysisZiWeiSimpleCellJsonUtil.shared(ziWeiSimpleViewLogic)
                        .toJsonObject(mapReactionClick, mapReactionClick2, mapReactionClick3, mapReactionClick4);
            }

            JSONObject ask_columnJson = new JSONObject();
            String[] sides = {"year", "month", "day", "hour"};
            for (int index = 0; index < 4; index++) {
                ask_columnJson.put(sides[index], askColumns.get(index).toString());
            }
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            Log.e("TableAnalysisActivity", str);

            viewModel.requestZiWeiData(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dun Jia cell logics held by reference from TableDetailActivity; setup sorts this same list
     * in place, so TableDetailActivity sees the sorted order too.
     */
    private List<DunJiaCellViewLogic> dunJiaCellViewLogics;
    private DunJiaBaseTableUtil dunJiaTableUtil;

    /**
     * Draws every Dun Jia cell in one horizontal row inside layoutPan, each a square one third of
     * (screen width − 20) wide. Each view is tagged with its sorted position so a tap queries that
     * cell, and each new DunJiaCellViewLogic asks dunJiaTableUtil for entry 4's earth-sky name,
     * the yin-yang and the template mapped from the solar term.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setupDunJiaPanViewLogic() {

        //尺寸处理
        int vCellWidth = (DensityUtil.getWith(this) - 20) / 3;

        //视图模型处理
        dunJiaTableUtil = TableDetailActivity.globalDunJiaTableUtil;
        dunJiaCellViewLogics = TableDetailActivity.globalDunJiaViewLogic;

        int cellCount = dunJiaCellViewLogics.size();

        // The comparator returns -1, placing its first argument ahead, only when the second has a
        // greater flag select type, and 0 otherwise.
        Collections.sort(dunJiaCellViewLogics, new Comparator<DunJiaCellViewLogic>() {
            @Override
            public int compare(DunJiaCellViewLogic cellViewLogic, DunJiaCellViewLogic cellViewLogic1) {

                int cellShow = cellViewLogic1.getFlagSelectType();
                int cellShow1 = cellViewLogic.getFlagSelectType();
                if (cellShow > cellShow1) {
                    return -1;
                }

                return 0;
            }
        });

        int offset = 10;

        for (int index = 0; index < cellCount; index++) {

            View vCell = layoutInflater.inflate(R.layout.layout_dunjia_cell, null);
            vCell.setX(offset);
            vCell.setY(0);
            // The tag is the cell's position in the sorted list, which onDunJiaItemClickListener
            // reads back and passes to queryDunJiaAnalysisData.
            vCell.setTag(index);
            vCell.setOnClickListener(onDunJiaItemClickListener);

            vCell.setBackgroundResource(R.drawable.bg_white_frame);

            // Square cells, width equal to height, from the computed cell width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(vCellWidth, vCellWidth);
            layoutPan.addView(vCell, params);

            // Each view gets a new cell logic wrapping the shared one at the same position.
            DunJiaCellViewLogic cellViewLogic = new DunJiaCellViewLogic(vCell, dunJiaCellViewLogics.get(index));
            cellViewLogic.setTag(dunJiaTableUtil.TAG);
            cellViewLogic.setDunJiaCellViewLogicInterface(new OnDunJiaCellViewLogicInterface() {
                @Override
                public String getMiddleSkyEarth() {
                    return dunJiaTableUtil.getTableIndexList().get(4).getEarthSky().getDisplayName();
                }

                @Override
                public YinYang getYinYang() {
                    return dunJiaTableUtil.getYinYang();
                }

                @Override
                public String getSolarTermToTemplate() {

                    SolarTerm solarTerm = dunJiaTableUtil.solarTerm();

                    // The current solar term's display name selects the template string from
                    // Const's solar-term table.
                    return Const.SolarTermToDunJiaTemple().get(solarTerm.getDisplayName());
                }
            });
            cellViewLogic.general();

            // Example: with 353 px cells, nine cells would end at 10 + 9 × 363 = 3277 px, which
            // becomes the pan width below.
            offset = offset + vCellWidth + 10;
        }

        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = offset;
        layoutParams.height = vCellWidth;
    }

    /**
     * Sends the analysis request for one Dun Jia cell: the cell logic supplies the base JSON, and
     * a null result shows a toast without sending anything. The index must be within the list,
     * since it is read before the try. Overlays are closed by the click listener, not here.
     */
    private void queryDunJiaAnalysisData(int index) {
        JSONObject jsonObject = dunJiaCellViewLogics.get(index).getQueryAnalysisJson();

        if (jsonObject == null) {
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
            return;
        }

        try {

            JSONObject ask_columnJson = new JSONObject();
            String[] sides = {"year", "month", "day", "hour"};
            for (int i = 0; i < 4; i++) {
                ask_columnJson.put(sides[i], askColumns.get(i).toString());
            }
            // The ask pillars are added to the cell's own JSON object before it is serialized.
            jsonObject.put("ask_column", ask_columnJson);

            String str = jsonObject.toString();
            Log.e("TableAnalysisActivity", str);

            viewModel.requestDunJiaData(this, str);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes any overlay, then queries the cell whose sorted position was stored as the view's
     * tag.
     */
    private View.OnClickListener onDunJiaItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (vContent != null) {
                ViewUtil.removeSelfFromParent(vContent);
                vContent = null;
            }

            if (vChapter != null) {
                ViewUtil.removeSelfFromParent(vChapter);
                vChapter = null;
            }

            int index = (Integer) v.getTag();

            queryDunJiaAnalysisData(index);
        }
    };

    //#region 文章

    private List<Column> askColumns;

    /**
     * Created in initView and used for every inflated cell, list item and overlay.
     */
    private LayoutInflater layoutInflater;

    private RelativeLayout layoutPan;
    private RelativeLayout layoutRoot;
    private LinearLayout layoutContainer;

    private TextView tvNavRight;
    private Button btnArticle;
    private Button btnBook;
    private Button btnCase;

    /**
     * Empties the analysis list; runs before each new list is built and in some tag branches
     * before the first query.
     */
    private void clearLayoutContainer() {
        layoutContainer.removeAllViews();
    }

    @SuppressLint("InflateParams")
    private void setupContainerView(@NonNull List<TableAnalysisBean.Analysis> mList) {
        clearLayoutContainer();

        int size = mList.size();
        for (int index = 0; index < size; index++) {
            TableAnalysisBean.Analysis analysis = mList.get(index);
            analysis.set_index(index);

            View vItem = layoutInflater.inflate(R.layout.layout_table_analysis_item, null);
            vItem.setOnClickListener(onAnalysisItemClick);
            vItem.setTag(analysis);

            TextView tvItemTitle = vItem.findViewById(R.id.tv_title);
            tvItemTitle.setText(analysis.getTitle());

            layoutContainer.addView(vItem);
        }
    }

    /**
     * Opens an analysis item. Login is required, and a non-member also needs ArticleReadBlockUtil
     * to allow this article id for userLifeBeanUUID, or an information dialog appears and nothing
     * opens. Any open chapter is then closed; an empty body does nothing, a one-part body opens
     * straight into the content overlay without paging arrows, and a longer body opens the chapter
     * overlay.
     */
    View.OnClickListener onAnalysisItemClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            TableAnalysisBean.Analysis analysis = (TableAnalysisBean.Analysis) v.getTag();

            // The message passed here is the prompt shown when the user is not logged in.
            if (!MyApplication.checkLogin(TableAnalysisActivity.this, "此功能需要会员权限，请先登录")) {
                return;
            }

            if (!MyApplication.isVip()) {
                // The read check is keyed by both the user identifier and the article id, so the
                // same article can be allowed for one user and blocked for another.
                boolean isRead = ArticleReadBlockUtil.getInstance().checkPanArticleRead(userLifeBeanUUID, analysis.getId());
                if (!isRead) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TableAnalysisActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您本次使用的阅读解析次数已达上限，请办理会员！");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    return;
                }
            }

            // Closing the chapter first keeps at most one chapter overlay on layoutRoot.
            if (vChapter != null) {
                ViewUtil.removeSelfFromParent(vChapter);
                vChapter = null;
            }

            // A null or empty body gives nothing to show, so the tap ends here after the checks
            // and chapter removal.
            if ((analysis.getBody() == null) || (analysis.getBody().size() == 0)) {
                return;
            }

            if (analysis.getBody().size() == 1) {
                // currentAnalysisContent is kept in step with the shown article so paging in
                // setupContentView indexes the right list.
                currentAnalysisContent = analysis.getBody();

                if (vContent != null) {
                    ViewUtil.removeSelfFromParent(vContent);
                    vContent = null;
                }

                vContent = layoutInflater.inflate(R.layout.layout_table_analysis_content, null);
                // The empty click listener makes the overlay take taps so they do not reach the
                // list and pan underneath.
                vContent.setOnClickListener(v1 -> {

                });

                // Both paging arrows are hidden because a single part has no other page.
                vContent.findViewById(R.id.iv_shangyiye).setVisibility(View.INVISIBLE);
                vContent.findViewById(R.id.iv_xiayiye).setVisibility(View.INVISIBLE);

                // Overlays fill layoutRoot, covering the pan and the list.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutRoot.addView(vContent, params);

                // Content logic shows the article title and its only part.
                TableAnalysisContentViewLogic contentViewLogic = new TableAnalysisContentViewLogic(vContent, analysis.getTitle(), analysis.getBody().get(0));
                contentViewLogic.getBtnBack().setOnClickListener(v12 -> {
                    ViewUtil.removeSelfFromParent(vContent);
                    vContent = null;
                });

                return;
            }

            // Multi-part articles get the chapter overlay, which lists the parts of the body.
            vChapter = layoutInflater.inflate(R.layout.layout_table_analysis_chapter, null);
            vChapter.setOnClickListener(v1 -> {

            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutRoot.addView(vChapter, params);

            TableAnalysisChapterViewLogic chapterViewLogic = new TableAnalysisChapterViewLogic(TableAnalysisActivity.this, vChapter, analysis);
            chapterViewLogic.getBtnBack().setOnClickListener(v13 -> {
                ViewUtil.removeSelfFromParent(vChapter);
                vChapter = null;
            });

            chapterViewLogic.setOnTableAnalysisChapterItemClick(new TableAnalysisChapterViewLogic.OnTableAnalysisChapterItemClick() {
                @Override
                public void onItemClick(TableAnalysisBean.Analysis analysis, TableAnalysisBean.Content content) {

                    // The chapter's analysis object supplies both the page list and the title
                    // shown on every page.
                    currentAnalysisContent = analysis.getBody();

                    setupContentView(analysis.getTitle(), content);
                }
            });
        }
    };

    /**
     * Page list of the open article; the previous and next buttons in setupContentView index into
     * it by the content's sort value.
     */
    private List<TableAnalysisBean.Content> currentAnalysisContent;

    @SuppressLint("InflateParams")
    private void setupContentView(String parentTitle, TableAnalysisBean.Content content) {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        vContent = layoutInflater.inflate(R.layout.layout_table_analysis_content, null);
        vContent.setOnClickListener(v1 -> {

        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutRoot.addView(vContent, params);

        // The content logic gets the parent article's title and the chosen page.
        TableAnalysisContentViewLogic contentViewLogic = new TableAnalysisContentViewLogic(vContent, parentTitle, content);
        contentViewLogic.getBtnBack().setOnClickListener(v -> {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        });

        // Index of this page in currentAnalysisContent, derived from its 1-based sort.
        int index = content.getSort() - 1;

        if (index == 0) {//首页
            contentViewLogic.getBtnShangYiYe().setVisibility(View.INVISIBLE);
            contentViewLogic.getBtnXiaYiYe().setVisibility(View.VISIBLE);
        } else if (index == currentAnalysisContent.size() - 1) {//尾页
            contentViewLogic.getBtnShangYiYe().setVisibility(View.VISIBLE);
            contentViewLogic.getBtnXiaYiYe().setVisibility(View.INVISIBLE);
        } else {
            contentViewLogic.getBtnShangYiYe().setVisibility(View.VISIBLE);
            contentViewLogic.getBtnXiaYiYe().setVisibility(View.VISIBLE);
        }

        contentViewLogic.getBtnShangYiYe().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous page is at index sort − 2, e.g. sort 3 loads index 1.
                int nextIndex = content.getSort() - 1 - 1;
                setupContentView(parentTitle, currentAnalysisContent.get(nextIndex));
            }
        });

        contentViewLogic.getBtnXiaYiYe().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page is at index sort, e.g. sort 3 loads index 3.
                int nextIndex = content.getSort() - 1 + 1;
                setupContentView(parentTitle, currentAnalysisContent.get(nextIndex));
            }
        });
    }

    @Override
    protected void showError(Object msg) {
        // A failed result's message is shown as a short toast of its string form; String.valueOf
        // turns a null message into "null".
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    //#endregion

    @Override
    protected int onCreate() {
        // Supplies the screen's layout resource to the base class.
        return R.layout.activity_table_analysis;
    }

    /**
     * Back press closes the content overlay, then the chapter overlay; with neither open it
     * finishes only on a second press within 2000 ms. Example: firstTime starts at 0, so the first
     * press always shows the toast and stores its time; a press 1500 ms later finishes, one 2500
     * ms later shows the toast again.
     */
    @Override
    public void onBackPressed() {

        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        } else if (vChapter != null) {
            ViewUtil.removeSelfFromParent(vChapter);
            vChapter = null;
        } else {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                Toast.makeText(this, "再滑一次退出界面", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
            } else {
                finish();
            }
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * such press.
     */
    private long firstTime = 0;
}
