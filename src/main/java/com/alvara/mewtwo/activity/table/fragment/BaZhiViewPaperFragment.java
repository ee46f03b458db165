/*
 * Hosts a pager of chart pages built by BaZhiDetailAdapter from seven strings passed through the
 * argument bundle, with three dots marking the position. onCreate restores those strings,
 * onCreateView binds the pager and dot views, and onViewCreated reads the saved ten-god setting,
 * builds the adapter and listens for page changes. The show-god flag and the shen-sha map and type
 * are held here and pushed to the current page when it is selected or when the owner calls
 * setShowGod or setupShenShaData. setShowGod needs the adapter, so it must be called only after
 * onViewCreated has run.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.adapter.BaZhiDetailAdapter;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.List;
import java.util.Map;

public class BaZhiViewPaperFragment extends Fragment {
  /**
   * Bundle keys shared by newInstance and onCreate; each string must be written and read under the
   * same key or it comes back null.
   */
  private static final String SEX = "sex";
  private static final String COLUMN_YEAR = "column_year";
  private static final String COLUMN_MONTH = "column_month";
  private static final String COLUMN_DAY = "column_day";
  private static final String COLUMN_HOUR = "column_hour";
  private static final String COLUMN_LIU_NIAN = "column_liu_nian";
  private static final String COLUMN_DA_YUN = "column_da_yun";
  private String strSex;
  private String strColumnYear;
  private String strColumnMonth;
  private String strColumnDay;
  private String strColumnHour;
  private String strColumnLiuNian;
  private String strColumnDaYun;

  private ViewPager viewPager;
  private ImageView ivPoint1;
  private ImageView ivPoint2;
  private ImageView ivPoint3;
  private BaZhiDetailAdapter adapter;
  /**
   * Starts true but is replaced from the saved BA_ZHI config in onViewCreated before any page is
   * shown.
   */
  private boolean showGod = true;

  /**
   * Zero until setupShenShaData is first called, and then it is handed to pages along with the
   * map.
   */
  private int typeShenSha;
  /**
   * Kept so that a page selected later still gets the latest shen-sha values in onPageSelected,
   * not only the page visible when they arrived.
   */
  private Map<String, List<String>> mapShenSha = null;

  /**
   * The framework re-creates fragments through this constructor, so every input has to travel in
   * the arguments bundle instead.
   */
  public BaZhiViewPaperFragment() {
    // Required empty public constructor
  }

  /**
   * Packs all seven values into arguments so they survive the fragment being destroyed and
   * re-created by the system.
   */
  public static BaZhiViewPaperFragment newInstance(String sex,
                                                   String columnYear,
                                                   String columnMonth,
                                                   String columnDay,
                                                   String columnHour,
                                                   String columnLiuNian,
                                                   String columnDaYun) {
    BaZhiViewPaperFragment fragment = new BaZhiViewPaperFragment();
    Bundle args = new Bundle();
    args.putString(SEX, sex);
    args.putString(COLUMN_YEAR, columnYear);
    args.putString(COLUMN_MONTH, columnMonth);
    args.putString(COLUMN_DAY, columnDay);
    args.putString(COLUMN_HOUR, columnHour);
    args.putString(COLUMN_LIU_NIAN, columnLiuNian);
    args.putString(COLUMN_DA_YUN, columnDaYun);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments every string stays null and is still passed as null to the adapter in
    // onViewCreated.
    if (getArguments() != null) {
      strSex = getArguments().getString(SEX);
      strColumnYear = getArguments().getString(COLUMN_YEAR);
      strColumnMonth = getArguments().getString(COLUMN_MONTH);
      strColumnDay = getArguments().getString(COLUMN_DAY);
      strColumnHour = getArguments().getString(COLUMN_HOUR);
      strColumnLiuNian = getArguments().getString(COLUMN_LIU_NIAN);
      strColumnDaYun = getArguments().getString(COLUMN_DA_YUN);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_ba_zhi_view_paper, container, false);
    viewPager = view.findViewById(R.id.view_paper);
    ivPoint1 = view.findViewById(R.id.iv_point_1);
    ivPoint2 = view.findViewById(R.id.iv_point_2);
    ivPoint3 = view.findViewById(R.id.iv_point_3);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The config is saved as a JSON string under the BA_ZHI module's tag name; when nothing has
    // been saved, the empty default goes to the same parser.
    String contents = SharePreUtil.getString(view.getContext(),PanModule.BA_ZHI.getTagName(), "");
    showGod = BaZhiPanConfigJson.parser(contents).isIs_show_ten_god();
    // The child fragment manager ties the pages to this fragment's lifecycle, and
    // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT puts only the visible page in the resumed state.
    adapter = new BaZhiDetailAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        strSex, strColumnYear, strColumnMonth, strColumnDay, strColumnHour, strColumnLiuNian, strColumnDaYun);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Lights the dot for the selected page and dims the other two; for example, selecting page
        // 1 gives ivPoint2 the _o icon and the rest the plain one. Any index above 2 leaves the
        // dots unchanged.
        if (i == 0) {
          ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
          ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
          ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
        }
        if (i == 1) {
          ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
          ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
          ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
        }
        if (i == 2) {
          ivPoint1.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
          ivPoint2.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian);
          ivPoint3.setBackgroundResource(R.mipmap.icon_paipan_huadong_dian_o);
        }
        // The newly selected page is given the current flag and shen-sha values, because earlier
        // changes went only to the page that was visible at the time. Every page must implement
        // BaZhiFragmentInterface, or this cast throws ClassCastException.
        BaZhiFragmentInterface bzfi = (BaZhiFragmentInterface) adapter.getFragments().get(i);
        bzfi.onGodShow(showGod);
        bzfi.setupShenShaData(mapShenSha, typeShenSha);
      }
    });
  }

  public boolean isShowGod() {
    return this.showGod;
  }

  /**
   * Stores the flag and forwards it only to the visible page; other pages pick it up when they are
   * selected. The adapter is set in onViewCreated, so calling this earlier dereferences null.
   */
  public void setShowGod(boolean showGod) {
    this.showGod = showGod;
    System.out.println("showGod: "+(showGod ? "1" : "0"));
    BaZhiFragmentInterface bzfi = (BaZhiFragmentInterface) adapter.getFragments().get(viewPager.getCurrentItem());
    bzfi.onGodShow(showGod);
  }

  /**
   * Always stores the values first, so they are kept even when no page can take them yet.
   */
  public void setupShenShaData(Map<String, List<String>> mapShenSha, int typeShenSha) {
    this.mapShenSha = mapShenSha;
    this.typeShenSha = typeShenSha;
    // Returns early when the pages do not exist yet, so the host may call this before the view is
    // built; the stored values reach a page on its next selection.
    if (adapter == null || adapter.getFragments() == null || adapter.getFragments().size() == 0)
      return;
    BaZhiFragmentInterface bzfi = (BaZhiFragmentInterface) adapter.getFragments().get(viewPager.getCurrentItem());
    if (bzfi != null) {
      bzfi.setupShenShaData(this.mapShenSha, typeShenSha);
    }
  }

  /**
   * Null until onViewCreated has built the adapter.
   */
  public BaZhiDetailAdapter getAdapter() {
    return this.adapter;
  }
}
