/*
 * Public state shared by the flying-star follow classes: cells by index, the clicked cell, birth
 * columns and result text keyed by label.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiFlyStarFollowBaseUtil {
    public Map<String,String> mapLanguages= new HashMap<>();
    public Map<Integer, ZiWeiCell> ziWeiCellMap;
    public List<Column> bornColumn;
    public ZiWeiCell clickCell;
}
