/*
 * Builds a LiuRen pro page from a LifeBean passed through its arguments. newInstance parcels the
 * bean, onCreate reads it back, and onCreateView inflates the layout and keeps its two frame
 * containers, layoutContainer and layoutContainerClass.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;

public class DaLiuRenProFragment extends Fragment {
  private static final String LIFE_BEAN = "life_bean";
  private LifeBean lifeBean;
  private LiuRenTableUtil liuRenTableUtil;
  private LiuRenPanView liuRenPanView;
  private FrameLayout layoutContainer;
  private FrameLayout layoutContainerClass;
  private View panClassView;
  private String jieYue = null;

  /**
   * The framework re-creates fragments through this no-argument constructor, so inputs arrive only
   * through the arguments set in newInstance.
   */
  public DaLiuRenProFragment() {
    // Required empty public constructor
  }

  /**
   * Stores the bean as a Parcelable so it survives the fragment being re-created.
   */
  public static DaLiuRenProFragment newInstance(LifeBean lifeBean) {
    DaLiuRenProFragment fragment = new DaLiuRenProFragment();
    Bundle args = new Bundle();
    args.putParcelable(LIFE_BEAN, lifeBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments lifeBean stays null.
    if (getArguments() != null) {
      lifeBean = getArguments().getParcelable(LIFE_BEAN);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_da_liu_ren_pro, container, false);
    // These container references point into the view inflated here and are valid only while that
    // view exists.
    layoutContainer = view.findViewById(R.id.layout_container);
    layoutContainerClass = view.findViewById(R.id.layout_container_class);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
