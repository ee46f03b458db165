/*
 * Shows a four-pillar birth chart for the LifeBean passed in through the arguments, made of child
 * fragments: a chart view in layout_bazi and one of two panels, a detail panel in layout_bazi2 or
 * a fleeting-years panel in layout_bazi3. setupView reads the saved chart config from shared
 * preferences and rebuilds the chart. It then picks the panel through showViewType and recomputes
 * shen sha through setupShenShaLogic. One click listener flips the panel type, the liu nian rows,
 * the ten-god labels and the shen sha source, and each of these redraws only its own part. Several
 * paths cast the host to TableDetailActivity, so the fragment must live in that activity.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.utils.BaZiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.BaZiShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link NewBaZhiFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class NewBaZhiFragment extends Fragment {

    /**
     * Set only from the arguments in onCreate, and every display method reads it, so create the
     * fragment through newInstance.
     */
    private LifeBean lifeBean;
    private static final String LIFE_BEAN = "life_bean";

    private BaZhiViewPaperFragment baZhiViewPaperFragment;
    private TextView tvBaZiSolar;
    private TextView tvBaZiLunar;
    private TextView tvBaZhiYun;
    private TextView btnPanType;
    private TextView btnShowLiuNian;
    private TextView btnShowGod;
    private TextView btnShenShaType;

    /**
     * Shen sha source: 0 uses the birth columns and 1 uses the host activity's current-time
     * columns. The value is also passed to the chart fragment, and setupView resets it to 0.
     */
    private int typeShenSha = 0;
    private BaZhiDetailFragment baZhiDetailFragment;
    private BaZhiFleetingYearsFragment baZhiFleetingYearsFragment;

    /**
     * Parsed again on each setupView. It supplies the ten-god label state and the panel type shown
     * first.
     */
    private BaZhiPanConfigJson baZhiPanConfigJson;

    /**
     * 盘面控制按钮的点击处理。
     */
    private View.OnClickListener onSettingsClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shared by the buttons registered in onCreateView, so it branches on the clicked
            // view's id.
            switch (v.getId()) {

                case R.id.btn_bazhi_settings:
                    //排盘配置
                    ((TableDetailActivity) getActivity()).pageToBaZiSettings();
                    break;
                case R.id.btn_bazhi_pan_type:
                    //切换盘面
                    int listChannelId = (int) v.getTag() == 1 ? 2 : 1;
                    btnPanType.setText(listChannelId == 1 ? "详细盘面" : "流年盘面");
                    btnPanType.setTag(listChannelId);
                    showViewType(listChannelId);
                    break;
                case R.id.btn_bazhi_show_liunian:
                    // Only the detail panel has liu nian rows. In fleeting-years mode this field
                    // is null, so the click does nothing and its label is blank.
                    if (baZhiDetailFragment != null) {
                        //流盘
                        boolean isShowLiunian = !baZhiDetailFragment.isShowLiuDetail();
                        baZhiDetailFragment.showLiuDetail(isShowLiunian);
                        btnShowLiuNian.setText(isShowLiunian ? "隐藏流年" : "显示流年");
                    }
                    break;
                case R.id.btn_bazhi_shensha_type:
                    //神煞
                    typeShenSha = typeShenSha == 0 ? 1 : 0;
                    btnShenShaType.setText(typeShenSha == 0 ? "生时神煞" : "今日神煞");
                    setupShenShaLogic();
                    break;
                case R.id.btn_bazhi_change_time:
                    ((TableDetailActivity) getActivity()).showCalendarPick(PanModule.BA_ZHI.getTagName(), true, true, false);
                    break;
                case R.id.btn_bazhi_god_show:
                    //显示十神
                    boolean bl = !baZhiViewPaperFragment.isShowGod();
                    btnShowGod.setText(bl ? "隐藏十神" : "显示十神");
                    baZhiViewPaperFragment.setShowGod(bl);
                    break;
            }
        }
    };
    /**
     * Cyclical name of the current system year, refreshed on each setupView and exposed through
     * getStrLiuNian.
     */
    private String strLiuNian;
    /**
     * Text of the current luck step, or empty when currentStep throws. It is refreshed with
     * strLiuNian.
     */
    private String strDaYun;


    public NewBaZhiFragment() {
        // Required empty public constructor
    }


    /**
     * The LifeBean travels as a parcelable in the arguments, so onCreate can read it back after
     * the fragment is recreated.
     */
    public static NewBaZhiFragment newInstance(LifeBean lifeBean) {
        NewBaZhiFragment fragment = new NewBaZhiFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_new_ba_zhi, container, false);
        // Passes the chart container id to the host, which opens the full shen sha listing.
        v.findViewById(R.id.btn_shen_sha_all).setOnClickListener(view -> {
            //神煞大全
            ((TableDetailActivity) getActivity()).openShenShaAllActivity(R.id.layout_bazi);
        });
        // Reveals the control row and hides this button. Nothing in this fragment collapses the
        // row again.
        v.findViewById(R.id.layout_control_btn).setOnClickListener(view -> {
            //展开按钮
            v.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            v.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });

        btnPanType = (TextView) v.findViewById(R.id.btn_bazhi_pan_type);
        btnPanType.setOnClickListener(onSettingsClickListner);

        btnShowLiuNian = (TextView) v.findViewById(R.id.btn_bazhi_show_liunian);
        btnShowLiuNian.setOnClickListener(onSettingsClickListner);

        btnShenShaType = (TextView) v.findViewById(R.id.btn_bazhi_shensha_type);
        btnShenShaType.setOnClickListener(onSettingsClickListner);

        btnShowGod = (TextView) v.findViewById(R.id.btn_bazhi_god_show);
        btnShowGod.setOnClickListener(onSettingsClickListner);

        tvBaZiSolar = (TextView) v.findViewById(R.id.tv_bazi_solar);
        tvBaZiLunar = (TextView) v.findViewById(R.id.tv_bazi_lunar);
        tvBaZhiYun = (TextView) v.findViewById(R.id.tv_bazi_yun_str);

        v.findViewById(R.id.btn_bazhi_settings).setOnClickListener(onSettingsClickListner);
        v.findViewById(R.id.btn_bazhi_change_time).setOnClickListener(onSettingsClickListner);
        // Opens the article list for subject 1 under the title "八字".
        v.findViewById(R.id.btn_bazhi_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("title", "八字");
                intent.putExtra("subject_id", 1);
                getContext().startActivity(intent);
            }
        });
        v.findViewById(R.id.btn_bazhi_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the button above, this one stops unless the login and VIP check passes.
                // It then adds page_type 3 to the same article list intent.
                if (!MyApplication.checkLoginAndVip(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "八字");
                intent.putExtra("subject_id", 1);

                getContext().startActivity(intent);
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pick up child fragments that the child manager restored, so setupView replaces them.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.layout_bazi);
        if (restored instanceof BaZhiViewPaperFragment) baZhiViewPaperFragment = (BaZhiViewPaperFragment) restored;
        restored = getChildFragmentManager().findFragmentById(R.id.layout_bazi2);
        if (restored instanceof BaZhiDetailFragment) baZhiDetailFragment = (BaZhiDetailFragment) restored;
        restored = getChildFragmentManager().findFragmentById(R.id.layout_bazi3);
        if (restored instanceof BaZhiFleetingYearsFragment) baZhiFleetingYearsFragment = (BaZhiFleetingYearsFragment) restored;
        // Runs here rather than in onCreateView because setupView calls getView(), which is only
        // available after onCreateView has returned.
        setupView();
    }

    private void setupView() {
        baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(
                getActivity(),
                PanModule.BA_ZHI.getTagName(), ""));
        // Drops any existing chart first so that refresh or a restored child never leaves two
        // charts stacked in layout_bazi.
        if (baZhiViewPaperFragment != null) {
            getChildFragmentManager().beginTransaction().remove(baZhiViewPaperFragment).commit();
            getView().findViewById(R.id.layout_bazi).setVisibility(View.GONE);
            baZhiViewPaperFragment = null;
        }
        btnShowGod.setText(baZhiPanConfigJson.isIs_show_ten_god() ? "隐藏十神" : "显示十神");

        tvBaZiSolar.setText("阳历:" + lifeBean.formatSolarBornDate());
        tvBaZiLunar.setText("农历:" + lifeBean.formatLunarBornDate2());

        // The array is read as years, months and days. For example {3, 5, 12} gives
        // "出生后3年5月12天八字起运".
        int[] yuns = lifeBean.masterStartYun();
        tvBaZhiYun.setText("出生后" + yuns[0] + "年" + yuns[1] + "月" + yuns[2] + "天八字起运");

        //排盘
        List<Column> columnList = lifeBean.columns();
        // Uses the device's current calendar year, not the birth year, so the chart's liu nian
        // follows the real date.
        String liuNian = LunarUtil.cyclical(Calendar.getInstance().get(Calendar.YEAR));
        strLiuNian = liuNian;
        // Any exception from currentStep is turned into an empty string, so the chart is still
        // built without a luck step.
        try {
            strDaYun = lifeBean.currentStep().toString();
        } catch (Exception e) {
            strDaYun = "";
        }
        // Columns 0 to 3 are read by index, so columns() must return at least four pillars.
        baZhiViewPaperFragment = BaZhiViewPaperFragment.newInstance(lifeBean.sexString(), columnList.get(0).toString(),
                columnList.get(1).toString(), columnList.get(2).toString(), columnList.get(3).toString(), liuNian, strDaYun);
        getChildFragmentManager().beginTransaction().add(R.id.layout_bazi, baZhiViewPaperFragment).commit();
        getView().findViewById(R.id.layout_bazi).setVisibility(View.VISIBLE);

        // Chooses the starting panel from the saved config. It must run after the chart is added,
        // because the panel buttons' labels and tag are set there.
        showViewType(baZhiPanConfigJson.getView_type());

        //神煞
        typeShenSha = 0;
        btnShenShaType.setText("生时神煞");
        setupShenShaLogic();

    }


    /**
     * 展示盘面
     *
     * @param viewType 1详细盘面样式，2流年盘面样式
     */
    private void showViewType(int viewType) {
        // Both panels are removed before one is added, so at most one of baZhiDetailFragment and
        // baZhiFleetingYearsFragment is non-null afterwards.
        if (baZhiDetailFragment != null) {
            getChildFragmentManager().beginTransaction().remove(baZhiDetailFragment).commit();
            getView().findViewById(R.id.layout_bazi2).setVisibility(View.GONE);
            baZhiDetailFragment = null;
        }
        if (baZhiFleetingYearsFragment != null) {
            getChildFragmentManager().beginTransaction().remove(baZhiFleetingYearsFragment).commit();
            getView().findViewById(R.id.layout_bazi3).setVisibility(View.GONE);
            baZhiFleetingYearsFragment = null;
        }
        // Only 1 selects the detail panel, and any other value, including 2, selects the
        // fleeting-years panel.
        if (viewType == 1) {
            //详细盘面
            baZhiDetailFragment = BaZhiDetailFragment.newInstance(lifeBean);
            getChildFragmentManager().beginTransaction().add(R.id.layout_bazi2, baZhiDetailFragment).commit();
            getView().findViewById(R.id.layout_bazi2).setVisibility(View.VISIBLE);
            // Resets the liu nian label and stores tag 1 so that the next pan-type click switches
            // to 2.
            btnShowLiuNian.setText("隐藏流年");
            btnPanType.setText("详细盘面");
            btnPanType.setTag(1);
        } else {
            baZhiFleetingYearsFragment = BaZhiFleetingYearsFragment.newInstance(lifeBean);
            getChildFragmentManager().beginTransaction().add(R.id.layout_bazi3, baZhiFleetingYearsFragment).commit();
            getView().findViewById(R.id.layout_bazi3).setVisibility(View.VISIBLE);
            // Blanked because the liu nian toggle has no effect while the fleeting-years panel is
            // shown.
            btnShowLiuNian.setText("");
            btnPanType.setText("流年盘面");
            btnPanType.setTag(2);
        }
    }


    /**
     * Birth pillars, used as the source when typeShenSha is 0.
     */
    public List<Column> getBornColumns() {
        return lifeBean.columns();
    }

    public int getSex() {
        return lifeBean.getSex();
    }

    /**
     * 今日的排盘
     */
    private List<Column> getZanColumns() {
        // Delegates to the host, which must be a TableDetailActivity.
        return ((TableDetailActivity) getActivity()).getZanColumns();
    }


    private void setupShenShaLogic() {
        // typeShenSha 0 uses the birth pillars, and any other value uses the host's current
        // pillars.
        List<Column> columnList = typeShenSha == 0 ? getBornColumns() : getZanColumns();
        setupShenShaByColumns(columnList);
    }

    /**
     * Computes every shen sha for the given columns, filters them to the names the user chose to
     * show, and hands them to the chart with the current source type. Nothing is shown while no
     * chart exists.
     */
    public void setupShenShaByColumns(List<Column> columns) {
        //获取所有神煞
        Map<String, List<String>> mapAllTemp = BaZiShenShaDataUtil.getInstance().getDataByColumn(columns);
        if (baZhiViewPaperFragment != null)
            baZhiViewPaperFragment.setupShenShaData(BaZiShenShaNamesUtil.filterUserShowShenSha(getActivity(), mapAllTemp), typeShenSha);
    }

    /**
     * Re-reads the saved config and rebuilds the chart, the panel and the shen sha from scratch.
     */
    public void refresh() {
        setupView();
    }

    public int getTypeShenSha() {
        return typeShenSha;
    }

    public String getStrLiuNian() {
        return  strLiuNian;
    }
    public String getStrDaYun() {
        return  strDaYun;
    }
}
