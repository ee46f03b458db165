/*
 * Mirror of the Zhi-keyed table: six rows of ten Gan+Zhi strings where the Zhi index runs on
 * across rows, so moving one row down at the same Gan position lowers the Zhi index by 2 mod 12.
 * findNextLineFromSelf finds the Column's row and returns that next-row entry, wrapping row 5 to
 * row 0.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkyGroundLoopSky {

    Map<Integer, List<String>> mapRow = new HashMap();
    List<String> stringList = new ArrayList<>();
    public SkyGroundLoopSky() {
        List<String> row;
        int groundIndex=0;

        // Row i, column j holds Gan[j] + Zhi[(10i + j) % 12]; e.g. row 1, column 0 is Gan[0] +
        // Zhi[10], and row 5 to row 0 goes from Zhi[2] to Zhi[0].
        for (int i=0; i<6; i++) {
            row = new ArrayList<>();
            for (int j=0; j<10; j++) {
                String skyString = Const.Gan[j];
                String groundString = Const.Zhi[groundIndex];
                stringList.add(skyString+groundString);
                row.add(skyString+groundString);

                groundIndex++;
                if (groundIndex > 11) groundIndex = 0;
            }
            mapRow.put(i, row);
        }
    }

    public String findNextLineFromSelf(Column column) {
        int fromRow = 0;

        Iterator iter = mapRow.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            List<String> values = (List<String>) entry.getValue();
            for (String value : values) {

                // No string repeats across the 60 cells, so only one row can match; an unmatched
                // column leaves fromRow at 0 and yields an entry from row 1.
                if (value.equals(column.toString())) {
                    fromRow = (int)entry.getKey();
                    break;
                }
            }
        }

        int nextRow = fromRow + 1;
        if (nextRow == 6) nextRow = 0;

        return mapRow.get(nextRow).get(column.getSky().getIndex());
    }

    /**
     * Returns the live list of all 60 strings in row order, not a copy.
     */
    public List<String> getStringList() {
        return stringList;
    }
}
