/*
 * Robolectric tests that cast charts from the home screen and check what the chart page then
 * shows. Each test goes through cast: it opens MainActivity, confirms the birth picker as it
 * opens, sets the ask time, optionally runs an extra home step, ticks modules and presses 排盘. It
 * then opens TableDetailActivity with the uuid carried by the started intent. Records persist in
 * the default Realm and are read back by uuid, and one server is shared by every test in the
 * class. Views are read by id through small text helpers, and each click is followed by a short
 * idle so queued UI work is done before assertions.
 */
package com.alvara.mewtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.fragment.BaZhiViewPaperFragment;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.YaoThreeNumberInputDialog;
import com.alvara.mewtwo.view.YaoXCHHDialog;
import com.minevex.loopcore.WheelGestures;
import com.zendanex.blastoise.view.SolarPickDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;

/**
 * The chart jobs (BaZi, LiuYao / MeiHua, the ask-time header, a new birth time),
 * each from a cast on the home screen. Screens are saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChartJobsTest {

    /**
     * Static because it is started once for the whole class and stopped once after the last test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The network calls made during casting and page loading go to this server for the life of
        // the class.
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ---- BaZi ----

    @Test
    public void baZiChartShowsThePillarsAndItsControlsAndCellsWork() throws Exception {
        // No extra home step and only the BaZi module, so the chart uses the birth picker's first
        // date and the male default.
        TableDetailActivity page = cast(null, R.id.iv_home_module_checkbox3);
        assertEquals("阳历:1990-05-05 05:05", text(page, R.id.tv_bazi_solar));
        assertEquals("农历:1990年(庚午)四月十一 卯时", text(page, R.id.tv_bazi_lunar));
        // a yang year and a man count forward to 立夏 (1990-05-06 02:35): 21 h 30 min, at 3 days a
        // year, 1 hour 5 days and 1 minute 2 hours
        assertEquals("出生后0年3月17天八字起运", text(page, R.id.tv_bazi_yun_str));

        // by hand: 庚午 庚辰 庚午 己卯 with the day master 庚; 午 counts as yang fire, 卯 as yin wood
        View pillars = pillarPage(page, 0);
        // Columns 1 to 4 are year, month, day and hour, so the strings read left to right in that
        // order.
        assertEquals("庚庚庚己", texts(pillars, R.id.tv_master_sky_1, R.id.tv_master_sky_2, R.id.tv_master_sky_3, R.id.tv_master_sky_4));
        assertEquals("午辰午卯", texts(pillars, R.id.tv_master_ground_1, R.id.tv_master_ground_2, R.id.tv_master_ground_3, R.id.tv_master_ground_4));
        // Slot 3 is the day stem, the day master itself, so it carries no ten-god: only 1, 2 and 4
        // are joined here and slot 3 is checked to be invisible. Against 庚, year and month 庚 are
        // 比, and hour 己 (yin earth producing metal, opposite polarity) is 印.
        assertEquals("比比印", texts(pillars, R.id.tv_master_sky_god_1, R.id.tv_master_sky_god_2, R.id.tv_master_sky_god_4));
        assertEquals(View.INVISIBLE, pillars.findViewById(R.id.tv_master_sky_god_3).getVisibility());
        // Main qi against 庚: 午 as yang fire controls metal with the same polarity, giving 杀; 辰's 戊
        // produces metal with the same polarity, giving 枭; 卯's yin wood is controlled with
        // opposite polarity, giving 财.
        assertEquals("杀枭杀财", texts(pillars, R.id.tv_master_ground_god_1, R.id.tv_master_ground_god_2, R.id.tv_master_ground_god_3, R.id.tv_master_ground_god_4));
        // 辰 hides 戊 乙 癸
        assertEquals("戊枭乙财癸伤", texts(pillars, R.id.tv_master_sky_2_11, R.id.tv_master_sky_2_12, R.id.tv_master_sky_2_21,
                R.id.tv_master_sky_2_22, R.id.tv_master_sky_2_31, R.id.tv_master_sky_2_32));
        // 将星 and 福星 (庚) on 午, 寡宿 on 辰 for a 午 year, 桃花 and 天喜 on 卯
        assertEquals("将星福星", texts(pillars, R.id.tv_ground_ss_11, R.id.tv_ground_ss_12));
        // Only the first 神煞 slot of 辰 is read, so any second one there is not checked.
        assertEquals("寡宿", texts(pillars, R.id.tv_ground_ss_21));
        assertEquals("桃花天喜", texts(pillars, R.id.tv_ground_ss_41, R.id.tv_ground_ss_42));
        // The decor view is captured so the whole activity, header included, lands in the saved
        // image.
        UiTesting.screenshot(page.getWindow().getDecorView(), "j18-bazi");

        // page 2 adds the current 流年 and 大运; the fleeting-years pan below picks others
        ViewPager pager = page.findViewById(R.id.view_paper);
        // Page 1 of the pillar pager is the one with the extra 流年 and 大运 columns that the later
        // clicks change.
        pager.setCurrentItem(1);
        // The short idle lets the pager lay out page 1's fragment before its view is fetched.
        UiTesting.idle(Duration.ofMillis(100));
        View withLuck = pillarPage(page, 1);
        ViewGroup rows = page.findViewById(R.id.layout_fleeting_years);
        cell(rows, 0, 3).performClick(); // 21岁 癸未 (cell 0 is 司令)
        UiTesting.idle(Duration.ZERO);
        // The chosen 大运 fills column 6 of the page-1 pillars, stem then branch.
        assertEquals("癸未", texts(withLuck, R.id.tv_master_sky_6, R.id.tv_master_ground_6));
        assertEquals(2, rows.getChildCount()); // 大运 and its ten 流年 from 2010
        // Row 1 lists the years from 2010 with no leading cell, so index 2 is the third year.
        cell(rows, 1, 2).performClick(); // 2012
        UiTesting.idle(Duration.ZERO);
        // The chosen 流年 fills column 5.
        assertEquals("壬辰", texts(withLuck, R.id.tv_master_sky_5, R.id.tv_master_ground_5));
        cell(rows, 2, 4).performClick(); // 五月 丙午
        cell(rows, 3, 5).performClick();
        UiTesting.idle(Duration.ZERO);
        // Each pick adds the next finer row: the year adds months (row 2), the month adds days
        // (row 3), the day adds hours (row 4), five rows in all.
        assertEquals(5, rows.getChildCount());
        assertEquals("流时", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_title)).getText().toString());
        UiTesting.screenshot(page.findViewById(R.id.layout_1), "j18-bazi-fleeting");

        // The control button opens the panel that holds the BaZi toggle buttons used below.
        click(page, R.id.layout_control_btn);
        click(page, R.id.btn_bazhi_god_show);
        // The label now offers the opposite action, so after hiding the ten-gods it reads 显示十神.
        assertEquals("显示十神", text(page, R.id.btn_bazhi_god_show));
        assertEquals(View.INVISIBLE, withLuck.findViewById(R.id.tv_master_ground_god_1).getVisibility());

        // The first 神煞 of each branch column is kept under the birth setting, so the switch below
        // can be shown to change at least one of them.
        String birthShenSha = texts(withLuck, R.id.tv_ground_ss_11, R.id.tv_ground_ss_21, R.id.tv_ground_ss_31, R.id.tv_ground_ss_41);
        click(page, R.id.btn_bazhi_shensha_type);
        assertEquals("今日神煞", text(page, R.id.btn_bazhi_shensha_type));
        assertNotEquals(birthShenSha, texts(withLuck, R.id.tv_ground_ss_11, R.id.tv_ground_ss_21, R.id.tv_ground_ss_31, R.id.tv_ground_ss_41));

        // The button names the view it switches to; pressing it hides the detailed block
        // layout_bazi3 and shows layout_master_detail.
        assertEquals("流年盘面", text(page, R.id.btn_bazhi_pan_type));
        click(page, R.id.btn_bazhi_pan_type);
        assertEquals("详细盘面", text(page, R.id.btn_bazhi_pan_type));
        assertEquals(View.GONE, page.findViewById(R.id.layout_bazi3).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_master_detail).getVisibility());
        // Hiding 流年 removes the whole detail block with GONE, so it takes no space in the
        // screenshot.
        click(page, R.id.btn_bazhi_show_liunian);
        assertEquals("显示流年", text(page, R.id.btn_bazhi_show_liunian));
        assertEquals(View.GONE, page.findViewById(R.id.layout_master_detail).getVisibility());
        UiTesting.screenshot(page.findViewById(R.id.layout_1), "j18-bazi-detail");
    }

    // ---- LiuYao and MeiHua ----

    @Test
    public void liuYaoChartShowsBothHexagramsAndItsViewsFiltersShenShaAndReentry() throws Exception {
        // The home step chooses 三数起卦 and enters 3, 5 and 7 before the LiuYao module is ticked.
        TableDetailActivity page = cast(main -> threeNumbers(main, 3, 5, 7), R.id.iv_home_module_checkbox1);
        // 3 离 over 5 巽 is 火风鼎 (离 palace, 世 on line 2); 7 moves line 1: 火天大有 (乾 palace, 归魂),
        // whose relatives still count from 离's fire; 鼎 lacks 父母, hidden under line 1: 父己卯
        assertEquals("火风鼎", text(page, R.id.tv_yao_left_title));
        assertEquals("火天大有", text(page, R.id.tv_yao_right_title));
        assertEquals(Arrays.asList("兄己巳火", "孙己未土应", "财己酉金", "财辛酉金", "官辛亥水世", "孙辛丑土"), lines(page, R.id.layout_yao_left_container));
        assertEquals(Arrays.asList("兄己巳火应", "孙己未土", "财己酉金", "孙甲辰土世", "父甲寅木", "官甲子水"), lines(page, R.id.layout_yao_right_container));
        // The hidden 父母 sits in the left pan's line-1 row, shown by the id with the 6 suffix,
        // which matches the top-down order.
        assertEquals("父己卯", text(page, R.id.tv_yao_left_first_6));
        // Only the nayin of one left-pan row is checked here.
        assertEquals("(霹雳火)", text(page, R.id.tv_yao_left_first_5_nayin));
        assertTrue(text(page, R.id.tv_yao_right_tag).contains("归魂卦"));
        UiTesting.screenshot(page.findViewById(R.id.layout_2), "j20-liuyao");

        click(page, R.id.layout_control_btn);
        // Indexes match the order of the dialog's list. The loop walks from 4 down to 0, so the
        // pan ends on 详细双伏藏 and the later steps run on the detailed view.
        String[] panTypes = {"详细双伏藏", "详细单伏藏", "简易双伏藏", "简易单伏藏", "小成图"};
        for (int type = 4; type >= 0; type--) {
            click(page, R.id.btn_yao_pan_type);
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            // Selecting an item only marks it; the neutral button confirms the choice and redraws
            // the pan.
            choice.getListView().performItemClick(null, type, type);
            choice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            UiTesting.idle(Duration.ZERO);
            assertEquals(panTypes[type], text(page, R.id.btn_yao_pan_type));
            // Only 小成图 drops the hexagram title views entirely, so the title lookup returns null
            // for type 4 alone.
            assertEquals(type == 4, page.findViewById(R.id.tv_yao_left_title) == null);
            if (type == 4) {
                UiTesting.screenshot(page.findViewById(R.id.layout_2), "j20-liuyao-grid");
            }
        }
        // The nayin view must be shown before the toggle so that the null check afterwards proves
        // it was removed.
        assertTrue(page.findViewById(R.id.tv_yao_nayin).isShown());
        click(page, R.id.btn_yao_nayin);
        assertEquals("显示纳音", text(page, R.id.btn_yao_nayin));
        // Turning nayin off removes the view rather than hiding it, so the lookup finds nothing.
        assertNull(page.findViewById(R.id.tv_yao_nayin));

        // The MeiHua block holds one child view, replaced by a different one when the mode
        // changes.
        ViewGroup meiHua = page.findViewById(R.id.layout_yao_mei_hua);
        View simple = meiHua.getChildAt(0);
        click(page, R.id.btn_yao_mei_hua_type);
        assertEquals("梅花详细", text(page, R.id.btn_yao_mei_hua_type));
        // One child after the switch shows the detailed view replaced the simple one instead of
        // being added beside it.
        assertEquals(1, meiHua.getChildCount());
        assertNotEquals(simple, meiHua.getChildAt(0));
        UiTesting.screenshot(page.findViewById(R.id.layout_2), "j20-meihua-detail");

        // the filter: with 刑冲合害 off no line keeps a mark
        assertTrue(marks(page) > 0);
        // The filter dialog is taken from the latest dialog shadow, so it must be the last dialog
        // opened.
        click(page, R.id.btn_yao_xchh);
        YaoXCHHDialog filter = (YaoXCHHDialog) ShadowDialog.getLatestDialog();
        // Pressing show-all here clears every category, so after OK no line shows a 刑冲合害 mark.
        filter.findViewById(R.id.iv_show_all).performClick();
        filter.findViewById(R.id.btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals(0, marks(page));

        // The 神煞 area opens its own detail dialog type, checked by class and by being shown.
        click(page, R.id.layout_shen_sha);
        Dialog shenSha = ShadowDialog.getLatestDialog();
        assertTrue(shenSha instanceof LiuRenShenShaDetailDialog);
        assertTrue(shenSha.isShowing());
        UiTesting.screenshot(shenSha.getWindow().getDecorView(), "j20-shensha");
        // Dismissing it keeps it from being the latest dialog when the number input is fetched
        // below.
        shenSha.dismiss();

        // re-entering 1, 1, 1 redraws 乾为天 → 天风姤 and leaves the record as cast
        String saved = record(page).getPan_json();
        assertEquals("卦象输入", text(page, R.id.btn_yao_xing_hide));
        // The button is labelled 卦象输入 while the input is available; it opens the same three-number
        // dialog used at home.
        click(page, R.id.btn_yao_xing_hide);
        YaoThreeNumberInputDialog input = (YaoThreeNumberInputDialog) ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.et_input_1, R.id.et_input_2, R.id.et_input_3}) {
            ((TextView) input.findViewById(id)).setText("1");
        }
        input.findViewById(R.id.btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("乾为天", text(page, R.id.tv_yao_left_title));
        assertEquals("天风姤", text(page, R.id.tv_yao_right_title));
        // The redraw changes only what is on screen; the stored pan is still the one cast from 3,
        // 5 and 7.
        assertEquals(saved, record(page).getPan_json());
    }

    // ---- the ask-time header ----

    @Test
    public void askTimeStepsAndPickerRecomputeTheChartsThatFollowIt() throws Exception {
        // Modules 1, 2, 3, 4 and 6 are ticked, so shown() sees five charts and ZiWei's layout_5
        // stays empty.
        TableDetailActivity page = cast(main -> threeNumbers(main, 3, 5, 7), R.id.iv_home_module_checkbox1,
                R.id.iv_home_module_checkbox2, R.id.iv_home_module_checkbox3, R.id.iv_home_module_checkbox4,
                R.id.iv_home_module_checkbox6);
        assertEquals("2024-01-01 12:30", text(page, R.id.tv_calendar_date));
        String pillars = header(page);
        // The header shows the ask time's year, month, day and hour pillars.
        assertEquals("癸卯甲子甲子庚午", pillars);
        List<String> charts = shown(page);
        // After this toggle the BaZi 神煞 follow the ask day, so chart 0 also has to change when the
        // day is stepped.
        click(page, R.id.btn_bazhi_shensha_type); // the BaZi shen sha now follow the ask day
        String baZiShenSha = shown(page).get(0);

        // The control button reveals the day and hour step buttons in the header.
        click(page, R.id.btn_control);
        UiTesting.screenshot(page.getWindow().getDecorView(), "j27-header");
        click(page, R.id.btn_calendar_day_jia);
        assertEquals("2024-01-02 12:30", text(page, R.id.tv_calendar_date));
        assertEquals("癸卯甲子乙丑壬午", header(page));
        List<String> stepped = shown(page);
        assertNotEquals(baZiShenSha, stepped.get(0));
        // Each remaining chart must change with the day; the index is the assertion message so a
        // failure names the chart.
        for (int i = 1; i < charts.size(); i++) { // 六爻, 遁甲, 大六壬, 金口诀
            assertNotEquals(String.valueOf(i), charts.get(i), stepped.get(i));
        }
        // One hour step moves back one 两-hour 时辰: 12:30 becomes 10:30 and the hour pillar 午
        // becomes 巳; the day step then returns to the first day.
        click(page, R.id.btn_calendar_hour_jian);
        click(page, R.id.btn_calendar_day_jian);
        assertEquals("2024-01-01 10:30", text(page, R.id.tv_calendar_date));
        assertEquals("癸卯甲子甲子己巳", header(page));

        // Tapping the pan title opens the ask-time picker that pick() fills in.
        click(page, R.id.layout_pan_title);
        pick(2025, 6, 15, 8, 0);
        assertEquals("2025-06-15 08:00", text(page, R.id.tv_calendar_date));
        List<String> picked = shown(page);
        // the charts that follow the ask time are those of a page cast at the picked time
        LifeBean life = record(page);
        Realm realm = Realm.getDefaultInstance();
        // A managed Realm object can only be changed inside a write transaction, so the ask date
        // is set between begin and commit.
        realm.beginTransaction();
        life.setAsk_date(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2025-06-15 08:00"));
        realm.commitTransaction();
        // A fresh page opened from the changed record is the reference for what casting at the
        // picked time shows.
        List<String> castThen = shown(open(life.getUuid().toString()));
        assertEquals(castThen.subList(1, castThen.size()), picked.subList(1, picked.size()));
    }

    // ---- a new birth time from a chart ----

    @Test
    public void newBirthTimeFromAChartRebuildsTheBirthChartsAndIsSaved() throws Exception {
        // BaZi, 大六壬, ZiWei and 金口诀 are ticked, all of them charts that depend on the birth.
        TableDetailActivity page = cast(null, R.id.iv_home_module_checkbox3, R.id.iv_home_module_checkbox4,
                R.id.iv_home_module_checkbox5, R.id.iv_home_module_checkbox6);
        // 本命 is the birth year's branch, 午 for the default birth.
        assertEquals("本命: 午", text(page, R.id.tv_benming));
        // The 金口诀 controls are opened first so the check after the rebuild proves their open state
        // survives it.
        page.findViewById(R.id.layout_6).findViewById(R.id.layout_control_btn).performClick(); // 金口诀 opened up

        // 修改生辰 opens the solar picker, which pick() sets and confirms.
        click(page, R.id.btn_bazhi_change_time);
        pick(1985, 11, 3, 21, 15);

        assertEquals("阳历:1985-11-03 21:15", text(page, R.id.tv_bazi_solar));
        // The new birth year is 乙丑, so both 本命 fields change to 丑.
        assertEquals("乙丙丙己", texts(pillarPage(page, 0), R.id.tv_master_sky_1, R.id.tv_master_sky_2, R.id.tv_master_sky_3, R.id.tv_master_sky_4));
        assertEquals("本命: 丑", text(page, R.id.tv_benming));
        assertEquals("本命: 丑", text(page, R.id.tv_golden_ben_ming));
        // ZiWei in layout_5 shows the same four stems, so it was rebuilt from the new birth as
        // well.
        assertEquals("乙丙丙己", texts(page.findViewById(R.id.layout_5), R.id.tv_mid_sky1, R.id.tv_mid_sky2, R.id.tv_mid_sky3, R.id.tv_mid_sky4));
        // each chart is rebuilt in its place, not laid over the one before
        for (int container : new int[]{R.id.layout_1, R.id.layout_4, R.id.layout_5, R.id.layout_6}) {
            // One child per container means the new chart replaced the old one and was not added
            // beside it.
            assertEquals(1, ((ViewGroup) page.findViewById(container)).getChildCount());
        }
        assertTrue(page.findViewById(R.id.layout_6).findViewById(R.id.layout_control_btn).isShown());
        UiTesting.screenshot(page.findViewById(R.id.layout_6), "j19-gold-rebuilt");

        // the record keeps it: the page opened again shows the new birth
        assertEquals("阳历:1985-11-03 21:15", text(open(page.getIntent().getStringExtra("uuid")), R.id.tv_bazi_solar));
    }

    // ---- a birth with a region: true solar time, once ----

    @Test
    public void aSolarBirthWithARegionIsCorrectedToTrueSolarTimeOnce() throws Exception {
        // 14:40 at 乌鲁木齐 (87.62°E): 2 h 9.5 min for the longitude and 3.4 min for the date, 12:27
        TableDetailActivity page = cast(main -> {
            // Reopening the birth field gives a second SolarPickDialog, whose region link born()
            // uses.
            click(main, R.id.tv_home_date);
            born(1976, 8, 20, 14, 40, 30); // 新疆维吾尔自治区 / 乌鲁木齐市
            // The corrected time is 14:40 minus about 2 h 9.5 min for the longitude and 3.4 min
            // for the date.
            assertEquals("1976-08-20 12:27", text(main, R.id.tv_home_date));
        }, R.id.iv_home_module_checkbox3, R.id.iv_home_module_checkbox5);
        // The longitude is stored as a two-decimal string.
        assertEquals("87.62", record(page).getBorn_lng());
        assertEquals("阳历:1976-08-20 12:27", text(page, R.id.tv_bazi_solar));
        // 12:27 falls in the 午 hour, 11:00 to 13:00, while uncorrected 14:40 would be 未.
        assertTrue(text(page, R.id.tv_bazi_lunar).endsWith("午时"));
        assertEquals("丙丙甲庚", texts(pillarPage(page, 0), R.id.tv_master_sky_1, R.id.tv_master_sky_2, R.id.tv_master_sky_3, R.id.tv_master_sky_4));
        assertEquals("辰申辰午", texts(pillarPage(page, 0), R.id.tv_master_ground_1, R.id.tv_master_ground_2, R.id.tv_master_ground_3, R.id.tv_master_ground_4));
        // a yang year and a man count forward from 12:27 to 白露 (1976-09-07 20:28): 18 d 8 h 1 min
        assertEquals("出生后6年1月10天八字起运", text(page, R.id.tv_bazi_yun_str));
        // ZiWei's hour branch follows the corrected 12:27 as well, so it reads 午.
        assertEquals("午", text(page, R.id.tv_mid_ground4));

        // 修改生辰 on the chart page: 05:05 at 哈尔滨 (126.53°E) is 05:34, and 起运 counts from there
        // to 立夏 (1990-05-06 02:35): 21 h 1 min
        click(page, R.id.btn_bazhi_change_time);
        // The region wheel is dragged nine places from its first province and the city stays on
        // that province's first one.
        born(1990, 5, 5, 5, 5, 9); // 黑龙江省 / 哈尔滨市
        assertEquals("阳历:1990-05-05 05:34", text(page, R.id.tv_bazi_solar));
        // 21 h is 105 days, that is 3 months 15 days, and 1 min adds only 2 hours; the uncorrected
        // 21 h 30 min gave 17 days.
        assertEquals("出生后0年3月15天八字起运", text(page, R.id.tv_bazi_yun_str));
        // The city picked with the new birth is saved to the record too.
        assertEquals("哈尔滨市", record(page).getBorn_city());
    }

    // ---- helpers ----

    /** Sets the open birth picker to the time and the province's first city, and presses its OK. */
    private static void born(int year, int month, int day, int hour, int minute, int province) {
        // The birth picker is taken before the region dialog opens, because the latest dialog then
        // becomes the region dialog.
        SolarPickDialog picker = (SolarPickDialog) ShadowDialog.getLatestDialog();
        picker.findViewById(com.zendanex.blastoise.R.id.bla_tv_region_pick).performClick();
        // The idle lets the region dialog be created before it is fetched as the latest dialog.
        UiTesting.idle(Duration.ZERO);
        Dialog region = ShadowDialog.getLatestDialog();
        // The province argument is the number of wheel steps dragged from the first entry; the
        // city wheel is left at its first entry.
        WheelGestures.drag(region.findViewById(com.zendanex.blastoise.R.id.bla_lp_province), province);
        region.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        // The time is set on the birth picker last, because its OK closes it and applies region
        // and time together.
        pick(picker, year, month, day, hour, minute);
    }

    /**
     * Hook for extra home-screen actions, run after both dates are set and before the modules are
     * ticked.
     */
    private interface HomeStep {
        void on(MainActivity main);
    }

    /**
     * Casts from home the ticked charts for a man born 1990-05-05 05:05 (the picker's first date)
     * asking at 2024-01-01 12:30, and opens the chart page.
     */
    private static TableDetailActivity cast(HomeStep before, int... modules) {
        // setup() takes the activity through create, start and resume, so home's views and its
        // start-up work exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTesting.idle(Duration.ofMillis(100));
        click(main, R.id.tv_home_date);
        // Confirming the birth picker untouched keeps its first date; HomeStep can replace it
        // afterwards.
        ShadowDialog.getLatestDialog().findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        click(main, R.id.tv_home_date_ask);
        pick(2024, 1, 1, 12, 30);
        // A null step is allowed and means the birth and ask time already set are used unchanged.
        if (before != null) {
            before.on(main);
        }
        // Each click toggles one module's tick, so an id passed twice would untick it again.
        for (int module : modules) {
            click(main, module);
        }
        click(main, R.id.btn_home_pan);
        // 排盘 saves the record before starting the chart page, so the test waits until an intent is
        // queued.
        UiTesting.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue; the uuid extra is the saved
        // record's key.
        return open(shadowOf(main).getNextStartedActivity().getStringExtra("uuid"));
    }

    /** Sets the open date picker to the date and presses its OK. */
    private static void pick(int year, int month, int day, int hour, int minute) {
        // Works only while a SolarPickDialog is the latest dialog; anything else fails the cast.
        pick((SolarPickDialog) ShadowDialog.getLatestDialog(), year, month, day, hour, minute);
    }

    private static void pick(SolarPickDialog picker, int year, int month, int day, int hour, int minute) {
        // Each field is set directly on the picker rather than through its wheels.
        picker.setYear(year);
        picker.setMonth(month);
        picker.setDay(day);
        picker.setHour(hour);
        picker.setMinute(minute);
        picker.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        // The 100 ms idle lets the result reach the field that opened the picker before it is
        // read.
        UiTesting.idle(Duration.ofMillis(100));
    }

    private static TableDetailActivity open(String uuid) {
        // The chart page finds its record only through the uuid extra, so any saved record can be
        // reopened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableDetailActivity.class).putExtra("uuid", uuid);
        TableDetailActivity page = Robolectric.buildActivity(TableDetailActivity.class, intent).setup().get();
        // 300 ms lets the chart fragments finish building before the page is read.
        UiTesting.idle(Duration.ofMillis(300));
        return page;
    }

    /** Home's LiuYao method 三数起卦 (rule A: the third number moves the line). */
    private static void threeNumbers(MainActivity main, int... numbers) {
        // Item 0 of the method list is 三数起卦.
        click(main, R.id.tv_home_module1_select);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        UiTesting.idle(Duration.ZERO);
        click(main, R.id.tv_home_module1_input);
        Dialog input = ShadowDialog.getLatestDialog();
        // Exactly three numbers are expected; fewer passed in would run past the end of the array.
        int[] fields = {R.id.et_input_1, R.id.et_input_2, R.id.et_input_3};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) input.findViewById(fields[i])).setText(String.valueOf(numbers[i]));
        }
        // OK closes the input dialog and fills home's hexagram field.
        input.findViewById(R.id.btn_ok).performClick();
    }

    private static LifeBean record(TableDetailActivity page) {
        // UUID.fromString throws for an extra that is not UUID text; findFirst gives null when no
        // record has that uuid.
        return Realm.getDefaultInstance().where(LifeBean.class)
                .equalTo("uuid", UUID.fromString(page.getIntent().getStringExtra("uuid"))).findFirst();
    }

    /** The view of page i of the BaZi pillar pager. */
    private static View pillarPage(TableDetailActivity page, int i) {
        // The BaZi fragment in layout_1 holds the pillar pager as a child fragment in layout_bazi.
        Fragment baZi = page.getSupportFragmentManager().findFragmentById(R.id.layout_1);
        BaZhiViewPaperFragment pager = (BaZhiViewPaperFragment) baZi.getChildFragmentManager().findFragmentById(R.id.layout_bazi);
        // getView is null if page i's fragment has not been created yet, so page 1 must be
        // selected and laid out first.
        return pager.getAdapter().getFragments().get(i).getView();
    }

    /** Cell i of row r of the fleeting-years pan. */
    private static View cell(ViewGroup rows, int r, int i) {
        // The cells sit inside each row's scroll container, so the index counts from that
        // container's first cell.
        return ((ViewGroup) rows.getChildAt(r).findViewById(R.id.layout_master_yun_scrollview_container)).getChildAt(i);
    }

    /** Each hexagram line as 六亲, stem, branch, element and 世/应. */
    private static List<String> lines(TableDetailActivity page, int container) {
        List<String> lines = new ArrayList<>();
        ViewGroup group = page.findViewById(container);
        for (int i = 0; i < group.getChildCount(); i++) {
            View line = group.getChildAt(i);
            // The 世/应 text is read first but added only when its view is shown, so plain lines end
            // with the element.
            String direction = text(line, R.id.tv_yao_direction);
            lines.add(texts(line, R.id.tv_yao_relation, R.id.tv_yao_sky, R.id.tv_yao_ground, R.id.tv_yao_element)
                    + (line.findViewById(R.id.tv_yao_direction).isShown() ? direction : ""));
        }
        return lines;
    }

    /** How many 刑冲合害 marks the lines of the pan show. */
    private static int marks(TableDetailActivity page) {
        int count = 0;
        for (int container : new int[]{R.id.layout_yao_left_container, R.id.layout_yao_right_container}) {
            ViewGroup group = page.findViewById(container);
            for (int i = 0; i < group.getChildCount(); i++) {
                for (int icon : new int[]{R.id.tv_left_icon_1, R.id.tv_left_icon_2, R.id.tv_right_icon_1, R.id.tv_right_icon_2}) {
                    String mark = text(group.getChildAt(i), icon);
                    // A shown, non-empty icon text counts when it is found in the string of the
                    // six mark characters; hidden or empty icons are skipped.
                    if (group.getChildAt(i).findViewById(icon).isShown() && !mark.isEmpty() && "刑冲合害破暗".contains(mark)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /**
     * The four header columns joined read year, month, day, hour.
     */
    private static String header(TableDetailActivity page) {
        return texts(page.findViewById(R.id.layout_calendar), R.id.tv_calendar_column_1, R.id.tv_calendar_column_2,
                R.id.tv_calendar_column_3, R.id.tv_calendar_column_4);
    }

    /** What each chart on the page shows, in the saved order. */
    private static List<String> shown(TableDetailActivity page) {
        List<String> charts = new ArrayList<>();
        // Index 0 is BaZi, then LiuYao, 遁甲, 大六壬 and 金口诀; layout_5 is left out.
        for (int container : new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_6}) {
            StringBuilder text = new StringBuilder();
            collect(page.findViewById(container), text);
            // An empty container adds an empty string, so the list always has five entries.
            charts.add(text.toString());
        }
        return charts;
    }

    private static void collect(View view, StringBuilder text) {
        // A hidden view skips its whole subtree, so only what the user can see is collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            // The '|' after each text keeps neighbouring texts apart, so a change in how text is
            // split between views still alters the string.
            text.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static void click(android.app.Activity activity, int id) {
        // The idle after each click runs the work the click posted before the next step.
        activity.findViewById(id).performClick();
        UiTesting.idle(Duration.ZERO);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Texts are joined with no separator, so "庚庚庚己" is four one-character cells.
     */
    private static String texts(View view, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text(view, id));
        }
        return text.toString();
    }
}
