/*
 * Abstract base for LiuRen detail pages, so a host can treat them alike: push a new ask date,
 * refresh them, and get their pan view, table utility and listener hook.
 */
package com.alvara.mewtwo.activity.table.fragment;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;

import java.util.Date;

public abstract class BaseLiuRenDetailFragment extends Fragment {
  public abstract void onAskDateChange(final Date dateTime);

  public abstract void refresh();

  public abstract LiuRenPanView getPanView();

  public abstract LiuRenTableUtil getLiuRenTableUtil();

  public abstract void setOnLiuRenDetailFragmentListener(LiuRenDetailFragment.OnLiuRenDetailFragmentListener listener);
}
