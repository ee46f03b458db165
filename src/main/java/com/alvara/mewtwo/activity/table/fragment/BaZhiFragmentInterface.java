/*
 * Callbacks each pager page implements so its host can push ten-god visibility and shen-sha data
 * into it.
 */
package com.alvara.mewtwo.activity.table.fragment;

import java.util.List;
import java.util.Map;

public interface BaZhiFragmentInterface {
  void onGodShow(boolean showGod);

  void setupShenShaData(Map<String, List<String>> mapShenSha, int typeShenSha);
}
