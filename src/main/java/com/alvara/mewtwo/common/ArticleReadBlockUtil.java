/*
 * Keeps in-memory read counts that cap reads at three for the global list and three per pan key.
 * Once a list holds that many ids, its check returns false and records nothing. Ids are not
 * deduplicated, so reading the same article again uses another slot.
 */
package com.alvara.mewtwo.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleReadBlockUtil {

    private static ArticleReadBlockUtil instance;

    private Integer ARTICLE_BLOCK_TIMES = 3;

    /**
     * Takes the value of ARTICLE_BLOCK_TIMES when the object is built; reassigning that field
     * later does not change this one.
     */
    private Integer PAN_ARTICLE_BLOCK_TIMES = ARTICLE_BLOCK_TIMES;

    private List<Integer> readArticleList = new ArrayList<>();

    private Map<String, List<Integer>> readPanArticleMap = new HashMap<>();

    public static ArticleReadBlockUtil getInstance() {
        if (instance == null) {
            instance = new ArticleReadBlockUtil();
        }
        return instance;
    }

    public boolean checkPanArticleRead(String panKey, int id) {
        if (readPanArticleMap.containsKey(panKey)) {
            List<Integer> readList = readPanArticleMap.get(panKey);
            if (readList.size() >= PAN_ARTICLE_BLOCK_TIMES) {
                return false;
            } else {
                readList.add(id);
                readPanArticleMap.put(panKey, readList);
            }
        } else {
            List<Integer> readList = new ArrayList<>();
            readList.add(id);
            readPanArticleMap.put(panKey, readList);
        }
        return true;
    }

    public boolean checkArticleRead(int id) {
        if (readArticleList.size() >= ARTICLE_BLOCK_TIMES) {
            return false;
        } else {
            readArticleList.add(id);
        }
        return true;
    }
}
