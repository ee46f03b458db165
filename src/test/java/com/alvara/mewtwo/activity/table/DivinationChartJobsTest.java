package com.alvara.mewtwo.activity.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.settings.SettingsFragment;
import com.alvara.mewtwo.activity.table.view.DunJiaPan2View;
import com.alvara.mewtwo.activity.table.view.LiuRenPan2View;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.alvara.mewtwo.view.DunJiaCellViewLogic;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.view.SolarPickDialog;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The QiMen DunJia, DunJia-ChuanRen, Da LiuRen and JinKouJue charts, each
 * cast from the home screen for one known moment and worked as a user would. Screens are saved
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DivinationChartJobsTest {

    private static StubServer server;
    /** The chart page that cast opened last. */
    private static ActivityController<TableDetailActivity> chartPage;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ---- QiMen DunJia ----

    @Test
    public void dunJiaPanShowsItsJuCyclesPanFormAndYuanRuleTakesTheDialogsAndHighlightsATappedPalace() throws Exception {
        TableDetailActivity table = cast(R.id.iv_home_module_checkbox2); // 奇门遁甲
        View chart = table.findViewById(R.id.layout_3);
        UiTesting.screenshot(chart, "j21-dunjia");
        // 2024-03-05 12:00 is 戊午 hour of a 戊辰 day, the 符头 甲子 lies in 惊蛰: 上元 阳一局. 戊午 is in
        // 甲寅旬, whose 六仪 癸 sits in 乾6 with 天心 and 开门; the hour stem 戊 is in 坎1, so 转盘
        // brings 天心 there, and 开门 steps 6→7→8→9→1 for the four hours from 甲寅 to 戊午.
        assertEquals("时家:惊蛰上元阳一局", text(chart, R.id.tv_dunjia_shijia));
        assertEquals("旬首:甲寅", text(chart, R.id.tv_dunjia_xunshou));
        assertEquals("值符:天心星落1宫", text(chart, R.id.tv_dunjia_zhifu));
        assertEquals("值使门:开门落1宫", text(chart, R.id.tv_dunjia_zhishi));
        DunJiaPan2View pan = find(chart, DunJiaPan2View.class);
        assertEquals("天冲", text(pan.getChildAt(0), R.id.tv_star_heaven)); // 巽4 gets the star of 震3

        click(chart, R.id.layout_control_btn);
        String[] forms = {"星飞门转", "飞盘", "转盘"};
        for (int i = 0; i < forms.length; i++) {
            click(chart, R.id.btn_dunjia_pan);
            assertEquals(forms[i], text(chart, R.id.btn_dunjia_pan));
            assertEquals(new int[]{3, 1, 2}[i], dunJiaConfig().getInt("pan_type"));
            assertTrue(find(chart, DunJiaPan2View.class) != pan);
        }
        // the 局 of this moment by each rule: 置闰 sees 甲子 (03-01) come before 惊蛰 (03-05 10:23),
        // 超神; 阴盘 counts 辰5 + 正月1 + 廿五25 + 午7 = 38 → 2; 茅山 is within 5 days of the term
        String[] layers = {"置闰", "阴盘", "茅山", "拆补"};
        String[] ju = {"惊蛰超神上元阳一局", "惊蛰阳二局", "惊蛰上元阳一局", "惊蛰上元阳一局"};
        for (int i = 0; i < layers.length; i++) {
            click(chart, R.id.btn_dunjia_layer);
            assertEquals(layers[i], text(chart, R.id.btn_dunjia_layer));
            assertEquals("时家:" + ju[i], text(chart, R.id.tv_dunjia_shijia));
            assertEquals(new int[]{2, 3, 4, 1}[i], dunJiaConfig().getInt("layer_type"));
        }
        UiTesting.screenshot(chart, "j21-dunjia-controls");

        click(chart, R.id.btn_dunjia_time); // 起时星点
        AlertDialog starPoint = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(4, starPoint.getListView().getCount());
        starPoint.getListView().performItemClick(null, 1, 1); // 日家: the day 戊辰 stands for the hour
        starPoint.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("日家", text(chart, R.id.btn_dunjia_time));
        assertEquals("旬首:甲子", text(chart, R.id.tv_dunjia_xunshou));

        click(chart, R.id.btn_dunjia_ju_number); // 定局方式
        AlertDialog juNumber = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(19, juNumber.getListView().getCount());
        juNumber.getListView().performItemClick(null, 18, 18);
        juNumber.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("阴九局", text(chart, R.id.btn_dunjia_ju_number));
        assertEquals("时家:惊蛰上元阴九局", text(chart, R.id.tv_dunjia_shijia));

        click(chart, R.id.btn_dunjia_nianming); // 年命
        SolarPickDialog born = (SolarPickDialog) ShadowDialog.getLatestDialog();
        born.setYear(1984);
        born.setMonth(6);
        born.setDay(1);
        born.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("年命:甲", text(chart, R.id.btn_dunjia_nianming));

        pan = find(chart, DunJiaPan2View.class);
        pan.getChildAt(7).performClick();
        UiTesting.idle(Duration.ZERO);
        UiTesting.screenshot(chart, "j21-dunjia-tapped");
        List<DunJiaCellViewLogic> cells = pan.getViewLogicList();
        assertEquals("#d1f8ff", cells.get(7).getBgColor());
        // 乙 over 乙 in 坎1 (伏吟): its two palace chains lead to 兑7 and 坤2, and both go on to 巽4
        assertEquals("#fef3d5", cells.get(5).getBgColor());
        assertEquals("#dafddc", cells.get(2).getBgColor());
        assertEquals("#d1d1d1", cells.get(0).getBgColor());
    }

    // ---- DunJia-ChuanRen ----

    @Test
    public void chuanRenShowsTheDunJiaPanInsideTheLiuRenRingAndATappedRingShadesItsMatch() throws Exception {
        // switched on as the settings row saves it (the row itself: ChartSettingsTest)
        SharePreUtil.putString(RuntimeEnvironment.getApplication(), SettingsFragment.KEY_DUNJIA_CHUANREN, "2");
        TableDetailActivity table = cast(R.id.iv_home_module_checkbox8); // 遁甲穿壬
        View chart = table.findViewById(R.id.layout_8);
        UiTesting.screenshot(chart, "j26-chuanren");
        DunJiaPan2View pan = find(chart, DunJiaPan2View.class);
        assertEquals("天心", text(pan.getChildAt(7), R.id.tv_star_heaven)); // the QiMen DunJia pan
        assertEquals("寅未子", text(chart, R.id.tv_chuan_ground_1) + text(chart, R.id.tv_chuan_ground_2)
                + text(chart, R.id.tv_chuan_ground_3));

        // the ring around the pan: one strip per earth branch, tagged with its index
        ViewGroup ring = chart.findViewById(R.id.layout_container);
        View[] strips = new View[12];
        for (int i = 0; i < ring.getChildCount(); i++) {
            View child = ring.getChildAt(i);
            if (child.hasOnClickListeners() && child.getTag() instanceof Integer) strips[(int) child.getTag()] = child;
        }
        // 子 carries 巳 (月将 亥 on the 午 hour); 子 itself is carried by 未
        strips[0].performClick();
        UiTesting.screenshot(chart, "j26-chuanren-tapped");
        for (int i = 0; i < 12; i++) {
            int expected = i == 0 ? Color.parseColor("#b4f7ff") : i == 7 ? Color.parseColor("#d5d8d8") : Color.WHITE;
            assertEquals(String.valueOf(i), expected, ((ColorDrawable) strips[i].getBackground()).getColor());
        }
        strips[0].performClick();
        for (View strip : strips) {
            assertEquals(Color.WHITE, ((ColorDrawable) strip.getBackground()).getColor());
        }
    }

    // ---- Da LiuRen ----

    @Test
    public void liuRenInStyleTwoThenStyleOneShowsThePlatesTheLessonsAndTheirControls() throws Exception {
        TableDetailActivity table = cast(R.id.iv_home_module_checkbox4); // 大六壬, style 2 by default
        View chart = table.findViewById(R.id.layout_4);
        UiTesting.screenshot(chart, "j22-liuren-style2");
        assertEquals("月将: 亥", text(chart, R.id.tv_yuejiang));
        assertEquals("本命: 午", text(chart, R.id.tv_benming));
        // a woman's 行年 starts at 申 and goes back a branch a year: at 35 岁 in 2024, 申 - 34 = 戌
        assertEquals("行年: 戌", text(chart, R.id.tv_xingnian));
        // 月将 亥 on the 午 hour: each heaven branch stands five ahead of its earth branch
        LiuRenPan2View pan = find(chart, LiuRenPan2View.class);
        int palaces = 0;
        for (int i = 0; i < pan.getChildCount(); i++) {
            TextView earth = pan.getChildAt(i).findViewById(R.id.tv_ren_ground_earth);
            if (earth == null || earth.getText().length() == 0) continue;
            String heaven = text(pan.getChildAt(i), R.id.tv_ren_ground_heaven);
            assertEquals(Ground.getByDisplayName(earth.getText().toString()).shift(5).getDisplayName(), heaven);
            palaces++;
        }
        assertEquals(12, palaces);
        // 四课 of 戊辰 (戊 lodged in 巳): 戌/戊 卯/戌 酉/辰 寅/酉; only 寅 below 酉 is a 下贼上: 重审
        int[][] lessons = {{R.id.layout_class_1a, R.id.layout_class_1b}, {R.id.layout_class_2a, R.id.layout_class_2b},
                {R.id.layout_class_3a, R.id.layout_class_3b}, {R.id.layout_class_4a, R.id.layout_class_4b}};
        StringBuilder shown = new StringBuilder();
        for (int[] lesson : lessons) shown.append(text(chart, lesson[0])).append(text(chart, lesson[1])).append(' ');
        assertEquals("戌戊 卯戌 酉辰 寅酉 ", shown.toString());
        assertEquals("寅未子", text(chart, R.id.tv_chuan_ground_1) + text(chart, R.id.tv_chuan_ground_2)
                + text(chart, R.id.tv_chuan_ground_3));
        assertEquals("重审", text(chart, R.id.tv_mid_ke_jiexi));

        click(chart, R.id.layout_control_btn);
        assertTrue(chart.findViewById(R.id.layout_shensha).isShown());
        click(chart, R.id.btn_ren_shensha);
        assertEquals("显示神煞", text(chart, R.id.btn_ren_shensha));
        assertFalse(chart.findViewById(R.id.layout_shensha).isShown());
        click(chart, R.id.btn_ren_shensha);
        assertTrue(chart.findViewById(R.id.layout_shensha).isShown());

        // 设置 → 默认盘 样式1 → back: the chart is built again in style 1
        click(chart, R.id.btn_ren_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(table).getNextStartedActivity()).setup().get();
        UiTesting.idle(Duration.ZERO);
        settings.findViewById(R.id.tv_config_view_type).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        chartPage.pause().resume();
        UiTesting.idle(Duration.ZERO);
        chart = table.findViewById(R.id.layout_4);
        assertEquals("月将: 亥  行年:戌  本命:午", text(chart, R.id.tv_ren_top));
        LiuRenPanView pan1 = find(chart, LiuRenPanView.class);
        assertEquals("行", text(pan1, R.id.tv_ren_heaven_icon_mid_1)); // on 戌, the first palace found
        assertEquals("寅未子", text(chart.findViewById(R.id.layout_chuan_1), R.id.tv_ren_ground)
                + text(chart.findViewById(R.id.layout_chuan_2), R.id.tv_ren_ground)
                + text(chart.findViewById(R.id.layout_chuan_3), R.id.tv_ren_ground));
        UiTesting.screenshot(chart, "j22-liuren-style1");

        click(chart, R.id.layout_control_btn);
        click(chart, R.id.btn_ren_nayin); // 纳音 off
        Dialog naYin = ShadowDialog.getLatestDialog();
        naYin.findViewById(R.id.iv_show_all).performClick();
        naYin.findViewById(R.id.btn_ok).performClick();
        pan1 = find(chart, LiuRenPanView.class);
        assertFalse(pan1.findViewById(R.id.tv_ren_nayin_b).isShown());
        click(chart, R.id.btn_ren_xchh); // 刑冲合害 off
        Dialog xchh = ShadowDialog.getLatestDialog();
        xchh.findViewById(R.id.iv_show_all).performClick();
        xchh.findViewById(R.id.btn_ok).performClick();
        pan1 = find(chart, LiuRenPanView.class);
        assertFalse(pan1.findViewById(R.id.tv_ren_heaven_icon_mid_1).isShown());
        assertTrue(pan1.findViewById(R.id.layout_shen_sha).isShown());
        click(chart, R.id.btn_ren_shensha);
        assertFalse(pan1.findViewById(R.id.layout_shen_sha).isShown());

        click(pan1, R.id.btn_shen_sha); // the middle palace's 神煞: the list by branch
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail instanceof LiuRenShenShaDetailDialog);
        UiTesting.screenshot(detail.getWindow().getDecorView(), "j22-liuren-shensha");
        ViewGroup rows = detail.findViewById(R.id.layout_container);
        String voids = null;
        for (int i = 0; i < rows.getChildCount(); i++) { // rows and their dividers
            View row = rows.getChildAt(i);
            if (row.findViewById(R.id.tv_name) != null && text(row, R.id.tv_name).equals("亥:")) voids = text(row, R.id.tv_content);
        }
        assertEquals("空亡", voids); // 甲子旬 leaves 戌亥 void
    }

    // ---- JinKouJue ----

    @Test
    public void goldShowsItsFourPlacesAndTheMovesStackUntilReset() throws Exception {
        TableDetailActivity table = cast(R.id.iv_home_module_checkbox6); // 金口诀
        View chart = table.findViewById(R.id.layout_6);
        UiTesting.screenshot(chart, "j25-gold");
        // 12:00 is minute 60 of the 午 hour: 地分 巳. 月将 亥 on 午 puts 戌 over 巳; the 戊 day's 贵人 丑
        // runs forward to 巳 as 勾陈 (辰); stems from 壬子 (戊 day): 巳 丁, 辰 丙, 戌 壬
        assertEquals("丁", gold(chart, R.id.layout_liuren_golden_renyuan));
        assertEquals("辰丙勾陈", gold(chart, R.id.layout_liuren_golden_guishen));
        assertEquals("戌壬河魁", gold(chart, R.id.layout_liuren_golden_jiangshen));
        assertEquals("巳", gold(chart, R.id.layout_liuren_golden_difen));
        assertEquals("月将: 亥", text(chart, R.id.tv_golden_yue_jiang));
        assertEquals("本命: 午", text(chart, R.id.tv_golden_ben_ming));
        assertEquals("行年: 戌", text(chart, R.id.tv_golden_xing_nian));
        assertEquals("四大空亡: 水", text(chart, R.id.tv_golden_kong_wang)); // 甲子旬 of the day
        assertEquals("忌时: 子卯时", text(chart, R.id.tv_golden_ji_shi)); // 卯 month, 戊 day

        click(chart, R.id.layout_control_btn);
        click(chart, R.id.btn_golden_huanjiang); // 亥 → 辰: 辰 over 午 puts 卯 over 巳
        assertEquals("卯", gold(chart, R.id.layout_liuren_golden_jiangshen).substring(0, 1));
        click(chart, R.id.btn_golden_yishen); // 勾陈 → 青龙 on 寅, on top of the new 将神
        assertEquals("寅", gold(chart, R.id.layout_liuren_golden_guishen).substring(0, 1));
        assertEquals("卯", gold(chart, R.id.layout_liuren_golden_jiangshen).substring(0, 1));
        UiTesting.screenshot(chart, "j25-gold-moved");
        click(chart, R.id.btn_golden_reset);
        assertEquals("辰丙勾陈", gold(chart, R.id.layout_liuren_golden_guishen));
        assertEquals("戌壬河魁", gold(chart, R.id.layout_liuren_golden_jiangshen));

        // 换日 moves to 己巳: stems from 甲子, 巳 gets 己; after 重置 it starts from 戊辰 again
        for (int round = 0; round < 2; round++) {
            click(chart, R.id.btn_golden_huanri);
            assertEquals("己", gold(chart, R.id.layout_liuren_golden_renyuan));
            click(chart, R.id.btn_golden_reset);
            assertEquals("丁", gold(chart, R.id.layout_liuren_golden_renyuan));
        }
        // the 用 is 将神 戌壬: 支合 takes 卯, 干合 丁 (巳 from 壬子), 连克 the next branch 亥, 隐克 戌 itself
        int[] moves = {R.id.btn_golden_zhihe, R.id.btn_golden_ganhe, R.id.btn_golden_lianke, R.id.btn_golden_yinke};
        String[] diFen = {"卯", "巳", "亥", "戌"};
        for (int i = 0; i < moves.length; i++) {
            click(chart, moves[i]);
            assertEquals(diFen[i], gold(chart, R.id.layout_liuren_golden_difen));
            click(chart, R.id.btn_golden_reset);
        }

        click(chart, R.id.btn_difen_change); // 地分 子: 巳 over 子, 贵人 丑 forward to 子 is 天后 (亥), stem 壬
        AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(12, pick.getListView().getCount());
        pick.getListView().performItemClick(null, 0, 0);
        UiTesting.idle(Duration.ZERO);
        assertEquals("子", gold(chart, R.id.layout_liuren_golden_difen));
        assertEquals("壬", gold(chart, R.id.layout_liuren_golden_renyuan));
        assertEquals("亥", gold(chart, R.id.layout_liuren_golden_guishen).substring(0, 1));
        assertEquals("巳", gold(chart, R.id.layout_liuren_golden_jiangshen).substring(0, 1));
        UiTesting.screenshot(chart, "j25-gold-difen");
    }

    /** A row of the JinKouJue panel: its branch or stem, stem and name. */
    // ---- 值符 and 值使 that fall on the centre palace ----

    @Test
    public void dunJiaZhiShiOnTheCentreLandsByTheJiGongSettingAndATianQinZhiFuIsNamed() throws Exception {
        // 2025-11-27 17:20 (辛酉 hour, 甲寅旬 with 癸 in 乾6: 开门): 小雪中元阴八局; 开门 counts
        // 乾6 → 中5 for the seven hours from 甲寅, so it lands on the palace of the 寄宫 setting
        TableDetailActivity table = castAt(new int[]{2025, 11, 27, 17, 20}, R.id.iv_home_module_checkbox2);
        View chart = table.findViewById(R.id.layout_3);
        assertEquals("时家:小雪中元阴八局", text(chart, R.id.tv_dunjia_shijia));
        assertEquals("值符:天心星落9宫", text(chart, R.id.tv_dunjia_zhifu));
        assertEquals("值使门:开门落2宫", text(chart, R.id.tv_dunjia_zhishi)); // 寄坤二宫
        // 阳坤阴艮 in a yin 局: 艮8; 阳艮阴坤: 坤2; 八节寄宫 in 立冬 (the term before 小雪): 乾6
        String[] methods = {"阳坤阴艮", "阳艮阴坤", "八节寄宫"};
        int[] items = {2, 3, 1};
        String[] zhiShi = {"开门落8宫", "开门落2宫", "开门落6宫"};
        for (int i = 0; i < methods.length; i++) {
            chart = jiGong(table, items[i], methods[i]);
            assertEquals(methods[i], "值使门:" + zhiShi[i], text(chart, R.id.tv_dunjia_zhishi));
            assertEquals("值符:天心星落9宫", text(chart, R.id.tv_dunjia_zhifu));
        }

        // 阴盘 at 2024-06-10 11:20 (壬午 hour, 甲戌旬): 芒种阳四局, whose 己 is in the centre, so the
        // 值符 is 天禽; it goes with the star of its 寄宫: by 八节 (still set) 巽's 天辅, which the hour
        // stem 壬 in 艮8 brings to 乾6; by 寄坤二宫 坤's 天芮, which stands on 艮8 itself
        table = castAt(new int[]{2024, 6, 10, 11, 20}, R.id.iv_home_module_checkbox2);
        chart = table.findViewById(R.id.layout_3);
        click(chart, R.id.layout_control_btn);
        click(chart, R.id.btn_dunjia_layer);
        click(chart, R.id.btn_dunjia_layer);
        assertEquals("阴盘", text(chart, R.id.btn_dunjia_layer));
        assertEquals("时家:芒种阳四局", text(chart, R.id.tv_dunjia_shijia));
        assertEquals("旬首:甲戌", text(chart, R.id.tv_dunjia_xunshou));
        assertEquals("值符:天禽星落6宫", text(chart, R.id.tv_dunjia_zhifu));
        chart = jiGong(table, 0, "寄坤二宫");
        assertEquals("值符:天禽星落8宫", text(chart, R.id.tv_dunjia_zhifu));
        UiTesting.screenshot(chart, "j21-dunjia-tianqin");
    }

    @Test
    public void dunJiaPatternLineNamesDiDunWhereYiAndTheOpenDoorStandOverJi() throws Exception {
        // 2024-03-03 14:20 (乙未 hour of a 丙寅 day, 符头 甲子): 雨水上元阳九局, 己 in 坎1, 乙 in 艮8;
        // 甲午旬's 辛 (天冲, 伤门) is in 震3: 天冲 turns to 艮8, so 乙 comes onto 坎1, and 伤门
        // steps 3→4, bringing 开门 from 乾6 to 坎1: 乙 + 开门 over 己 is 地遁
        View chart = castAt(new int[]{2024, 3, 3, 14, 20}, R.id.iv_home_module_checkbox2).findViewById(R.id.layout_3);
        assertEquals("时家:雨水上元阳九局", text(chart, R.id.tv_dunjia_shijia));
        assertTrue(text(chart, R.id.tv_dunjia_more), text(chart, R.id.tv_dunjia_more).contains("坎-地遁"));
    }

    /** Picks the 寄宫 method on the DunJia settings that the chart opens, and comes back to the chart. */
    private static View jiGong(TableDetailActivity table, int item, String method) {
        click(table.findViewById(R.id.layout_3), R.id.layout_control_btn);
        click(table.findViewById(R.id.layout_3), R.id.btn_dunjia_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(table).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_config_ji_gong_method).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        assertEquals(method, ((TextView) settings.findViewById(R.id.tv_config_ji_gong_method)).getText().toString());
        chartPage.pause().resume();
        UiTesting.idle(Duration.ofMillis(100));
        return table.findViewById(R.id.layout_3);
    }

    private static String gold(View chart, int row) {
        View line = chart.findViewById(row);
        return text(line, R.id.tv_ren_golden_a) + text(line, R.id.tv_ren_golden_b) + text(line, R.id.tv_ren_golden_star);
    }

    private static JSONObject dunJiaConfig() throws Exception {
        return new JSONObject(SharePreUtil.getString(RuntimeEnvironment.getApplication(), "dun_jia", ""));
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        UiTesting.idle(Duration.ZERO);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view of the type under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Casts the ticked charts from home for a woman born 1990-05-05 (庚午) asking at 2024-03-05 12:00
     * and opens the chart page.
     */
    private static TableDetailActivity cast(int... checkboxes) {
        return castAt(new int[]{2024, 3, 5, 12, 0}, checkboxes);
    }

    /** The same cast, asking at the given year, month, day, hour and minute. */
    private static TableDetailActivity castAt(int[] askTime, int... checkboxes) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTesting.idle(Duration.ofMillis(100));
        main.findViewById(R.id.btn_home_sex_female).performClick();
        main.findViewById(R.id.tv_home_date).performClick();
        UiTesting.idle(Duration.ZERO);
        ShadowDialog.getLatestDialog().findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick(); // 1990-05-05
        main.findViewById(R.id.tv_home_date_ask).performClick();
        UiTesting.idle(Duration.ZERO);
        SolarPickDialog ask = (SolarPickDialog) ShadowDialog.getLatestDialog();
        ask.setYear(askTime[0]);
        ask.setMonth(askTime[1]);
        ask.setDay(askTime[2]);
        ask.setHour(askTime[3]);
        ask.setMinute(askTime[4]);
        ask.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        for (int box : checkboxes) {
            main.findViewById(box).performClick();
        }
        main.findViewById(R.id.btn_home_pan).performClick();
        UiTesting.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        chartPage = Robolectric.buildActivity(TableDetailActivity.class, next).setup();
        UiTesting.idle(Duration.ofMillis(500));
        return chartPage.get();
    }
}
