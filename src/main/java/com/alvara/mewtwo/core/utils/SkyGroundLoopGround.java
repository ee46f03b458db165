/*
 * Builds a 5×12 table of Gan+Zhi strings and, given a Column, returns the entry one row down at
 * the same Zhi position, wrapping the last row back to the first. Because the Gan index keeps
 * counting across rows instead of restarting, each row-to-row step keeps the Zhi and advances the
 * Gan index by 2 mod 10.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SkyGroundLoopGround {

    Map<Integer, List<String>> mapRow = new HashMap();
    List<String> stringList = new ArrayList<>();
    public SkyGroundLoopGround() {
        List<String> row;
        int skyIndex=0;

        // Row i, column j holds Gan[(12i + j) % 10] + Zhi[j]; e.g. row 1 starts at Gan[2] because
        // twelve steps have already passed, and row 4 to row 0 goes from Gan[8] to Gan[0].
        for (int i=0; i<5; i++) {
            row = new ArrayList<>();
            for (int j=0; j<12; j++) {
                String skyString = Const.Gan[skyIndex];
                String groundString = Const.Zhi[j];
                stringList.add(skyString+groundString);
                row.add(skyString+groundString);

                skyIndex++;
                if (skyIndex > 9) skyIndex = 0;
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
                // All 60 strings are distinct, so at most one row matches; the break leaves only
                // the inner loop. If nothing matches, fromRow stays 0 and row 1 is returned.
                if (value.equals(column.toString())) {
                    fromRow = (int)entry.getKey();
                    break;
                }
            }
        }

        int nextRow = fromRow + 1;
        if (nextRow == 5) nextRow = 0;

        // The ground index must lie in 0..11 to address a row entry.
        return mapRow.get(nextRow).get(column.getGround().getIndex());
    }
}
