/*
 * Holds a fixed, in-memory table of 64 YaoDivination entries and answers lookups against it. all()
 * rebuilds the whole table on every call, using divination() to stamp each Yao array with its
 * entry's group and title and wrap it. Each public lookup (by title, by code, the group head for a
 * code or for a relation name) walks a freshly built list and returns the first match or null, so
 * no state is kept between calls. A separate 18-key map, also rebuilt on every call, lets
 * findLiuHe tag some titles with one of two value strings.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * YaoDivination是爻卦元工厂
 */
public class YaoDivinationFactory {
    /** 初始化一个对象的方法 */
    public static YaoDivinationFactory shared() {
        // Each call constructs a new factory and nothing is cached. The class declares no fields,
        // so every instance answers every lookup the same way. Callers may keep one instance or
        // call shared() each time with identical results.
        YaoDivinationFactory instance = new YaoDivinationFactory();
        return instance;
    }

    /** 由卦名返回一个元 */
    public YaoDivination findByTitle(final String title) {
        // Linear search over a list that all() builds from scratch for this call, so each lookup
        // pays for constructing all 64 entries. title is the receiver of equals, so a null title
        // throws NullPointerException on the first comparison, while a null stored title just
        // fails to match. Example: the title passed at index 3 of the first group is found after
        // three comparisons.
        for (YaoDivination yaoDivination : this.all()) {
            if (title.equals(yaoDivination.getTitle())) {
                return yaoDivination;
            }
        }
        // Reached when no entry's title equals the argument, an empty string included; callers
        // must handle null.
        return null;
    }

    /** 由字码返回一个元 */
    public YaoDivination find(final String code) {
        // Same first-match scan as findByTitle, but against getCode(). divination() never sets a
        // code, so whether an entry can be matched depends on what YaoDivination itself returns
        // from getCode(). A null code throws NullPointerException at equals.
        for (YaoDivination yaoDivination : this.all()) {
            if (code.equals(yaoDivination.getCode())) {
                return yaoDivination;
            }
        }
        // Null when no entry yields an equal code.
        return null;
    }

    /** 由字码找到同组的首卦 */
    public YaoDivination findGroupFirst(String code) {
        // Resolves the code first so its group can be read. The code must match an entry: if find
        // returns null, the group comparison below dereferences it and throws NullPointerException
        // instead of returning null.
        YaoDivination first = this.find(code);
        // A second, independent call to all(), so the object returned here is a different instance
        // from first even when the code names an index-1 entry itself. Compare results by their
        // fields, not with ==. Example: a code for the index-5 entry of the first group yields
        // that group's index-1 entry, the very first element of the list.
        for (YaoDivination yaoDivination : this.all()) {
            if (yaoDivination.getGroup().equals(first.getGroup())) {
                // Index 1 marks the head of a group. all() registers one index-1 entry for each of
                // its eight group strings, placed first within its group.
                if (yaoDivination.getGroupIndex() == 1) {
                    return yaoDivination;
                }
            }
        }
        // Reached only if the group has no index-1 entry. Every group string used in all() has
        // one.
        return null;
    }

    /** 由关系找到对应组的首卦 */
    public YaoDivination findGroupRelationFirst(final String relationName) {
        // Maps a relation name to a group string through Const_Yao.groupRelationGroup(), and the
        // result is cast to String, so a non-String value throws ClassCastException here. If the
        // lookup gives null, equals(null) is false for every entry by the Object contract, and the
        // method falls through to null.
        String groupName = (String) Const_Yao.groupRelationGroup().get(relationName);
        // The group string must equal, character for character, one of the group strings passed to
        // divination() in all(). Any other spelling matches nothing.
        for (YaoDivination yaoDivination : this.all()) {
            if (yaoDivination.getGroup().equals(groupName)) {
                // Same head-of-group test as findGroupFirst: the entry registered with index 1.
                if (yaoDivination.getGroupIndex() == 1) {
                    return yaoDivination;
                }
            }
        }
        // Null when the relation leads to no group present in all().
        return null;
    }

    /** 由卦名查到其六冲或六合 */
    public String findLiuHe(final String title) {
        // Builds the map anew on this call, so each lookup costs 18 puts into a new HashMap.
        Map<String, String> liuHe = this.liuHe();
        // Titles that are not keys, including every title in all() that liuHe() omits, give null
        // rather than a default. A null title also gives null, because HashMap accepts null in
        // containsKey.
        if (!liuHe.containsKey(title)) {
            return null;
        }
        // Always one of the two value strings stored in liuHe().
        return liuHe.get(title);
    }

    /** 六冲六合查询表 */
    private Map<String, String> liuHe() {
        // Table of 18 titles, each spelled exactly like a title passed to divination() in all(),
        // so renaming a title there needs the same change here or the lookup silently returns
        // null. The ten keys above the divider map to one value string and the eight below it to
        // the other. Because the map is rebuilt per call, nothing a caller does can alter later
        // results.
        Map<String, String> map = new HashMap<String, String>();
        // These eight keys are the titles of the eight index-1 entries in all(), one per group, in
        // the same order as the groups are added.
        map.put("\u4e7e\u4e3a\u5929", "\u516d\u51b2");
        map.put("\u5151\u4e3a\u6cfd", "\u516d\u51b2");
        map.put("\u79bb\u4e3a\u706b", "\u516d\u51b2");
        map.put("\u9707\u4e3a\u96f7", "\u516d\u51b2");
        map.put("\u5dfd\u4e3a\u98ce", "\u516d\u51b2");
        map.put("\u574e\u4e3a\u6c34", "\u516d\u51b2");
        map.put("\u826e\u4e3a\u5c71", "\u516d\u51b2");
        map.put("\u5764\u4e3a\u5730", "\u516d\u51b2");
        // These two keys are the index-5 titles of the fifth and eighth groups in all().
        map.put("\u5929\u96f7\u65e0\u5984", "\u516d\u51b2");
        map.put("\u96f7\u5929\u5927\u58ee", "\u516d\u51b2");
        //--------------------------------------------------
        map.put("\u5929\u5730\u5426", "\u516d\u5408");
        map.put("\u5730\u5929\u6cf0", "\u516d\u5408");
        map.put("\u706b\u5c71\u65c5", "\u516d\u5408");
        map.put("\u5c71\u706b\u8d32", "\u516d\u5408");
        map.put("\u5730\u96f7\u590d", "\u516d\u5408");
        map.put("\u96f7\u5730\u8c6b", "\u516d\u5408");
        map.put("\u6cfd\u6c34\u56f0", "\u516d\u5408");
        map.put("\u6c34\u6cfd\u8282", "\u516d\u5408");
        // Returned map is private to findLiuHe, which only reads it.
        return map;
    }

    /** 返回所有卦 */
    public List<YaoDivination> all() {
        // Raw ArrayList filled in a fixed order: eight groups, each added with indexes 1 to 8 in
        // sequence, 64 entries in all. Because every lookup returns the first match, this order
        // decides which entry wins if two ever share a title or code. Each call creates new
        // YaoDivination objects, so changes to a returned entry do not reach later calls.
        List<YaoDivination> list = new ArrayList();
        list.add(this.divination("\u4e7e", "\u4e7e\u4e3a\u5929", 1, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u58ec\u620c\u571f", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u58ec\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u7532\u8fb0\u571f", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u7532\u5b50\u6c34", "\u9633", "")}));
        // Indexes 2, 3 and 4 of this group repeat index 1's first three Yao with the same first
        // and second strings. Only positions 3 to 5 and the two markers change.
        list.add(this.divination("\u4e7e", "\u5929\u98ce\u59e4", 2, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u58ec\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u58ec\u5348\u706b", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4e11\u571f", "\u9634", "\u4e16")}));
        list.add(this.divination("\u4e7e", "\u5929\u5c71\u9041", 3, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u58ec\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u7533\u91d1", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u58ec\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5348\u706b", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u8fb0\u571f", "\u9634", "")}));
        // This title is also a liuHe() key under the second value. Its positions 3 to 5 are the
        // ones indexes 5, 6 and 7 repeat.
        list.add(this.divination("\u4e7e", "\u5929\u5730\u5426", 4, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u58ec\u620c\u571f", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u58ec\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e59\u536f\u6728", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u5df3\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u672a\u571f", "\u9634", "")}));
        // Indexes 5, 6 and 7 keep positions 3 to 5 exactly as index 4 has them, including the
        // second strings, and vary positions 0 to 2.
        list.add(this.divination("\u4e7e", "\u98ce\u5730\u89c2", 5, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u672a\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e59\u536f\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u5df3\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u672a\u571f", "\u9634", "\u5e94")}));
        list.add(this.divination("\u4e7e", "\u5c71\u5730\u5265", 6, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e19\u5b50\u6c34", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e59\u536f\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u5df3\u706b", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u672a\u571f", "\u9634", "")}));
        // Index 7 places its markers at 2 and 5, as index 5 does.
        list.add(this.divination("\u4e7e", "\u706b\u5730\u664b", 7, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5df1\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u9149\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e59\u536f\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u5df3\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u672a\u571f", "\u9634", "\u5e94")}));
        // Index 8 takes positions 0 to 2 from index 7 and positions 3 to 5 from index 1, with
        // markers at 0 and 3 as for index 4.
        list.add(this.divination("\u4e7e", "\u706b\u5929\u5927\u6709", 8, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u5df3\u706b", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5df1\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u7532\u8fb0\u571f", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u7532\u5b50\u6c34", "\u9633", "")}));
        // Second group. The same reuse holds here: indexes 2 to 4 keep index 1's positions 0 to 2,
        // indexes 5 to 7 keep index 4's positions 3 to 5, and index 8 joins index 7's first half
        // with index 1's second half.
        list.add(this.divination("\u5151", "\u5151\u4e3a\u6cfd", 1, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u672a\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e01\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u4e11\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e01\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u5df3\u706b", "\u9633", "")}));
        // A liuHe() key under the second value.
        list.add(this.divination("\u5151", "\u6cfd\u6c34\u56f0", 2, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e01\u4ea5\u6c34", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u5bc5\u6728", "\u9634", "\u4e16")}));
        list.add(this.divination("\u5151", "\u6cfd\u5730\u8403", 3, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u9149\u91d1", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e01\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e59\u536f\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u5df3\u706b", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u672a\u571f", "\u9634", "")}));
        list.add(this.divination("\u5151", "\u6cfd\u5c71\u54b8", 4, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u672a\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e01\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u7533\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u8fb0\u571f", "\u9634", "")}));
        list.add(this.divination("\u5151", "\u6c34\u5c71\u8e47", 5, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u7533\u91d1", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u8fb0\u571f", "\u9634", "\u5e94")}));
        list.add(this.divination("\u5151", "\u5730\u5c71\u8c26", 6, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u9149\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u7678\u4ea5\u6c34", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u7678\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5348\u706b", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u8fb0\u571f", "\u9634", "")}));
        list.add(this.divination("\u5151", "\u96f7\u5c71\u5c0f\u8fc7", 7, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u5348\u706b", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u8fb0\u571f", "\u9634", "\u5e94")}));
        list.add(this.divination("\u5151", "\u96f7\u6cfd\u5f52\u59b9", 8, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u620c\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u4e11\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e01\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u5df3\u706b", "\u9633", "")}));
        // Third group, laid out like the first two: eight entries with indexes ascending and
        // markers placed by index as described for the first group.
        list.add(this.divination("\u79bb", "\u79bb\u4e3a\u706b", 1, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u5df3\u706b", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u4ea5\u6c34", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5df1\u536f\u6728", "\u9633", "")}));
        // A liuHe() key under the second value.
        list.add(this.divination("\u79bb", "\u706b\u5c71\u65c5", 2, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u9149\u91d1", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e19\u8fb0\u571f", "\u9634", "\u4e16")}));
        list.add(this.divination("\u79bb", "\u706b\u98ce\u9f0e", 3, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u672a\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u4ea5\u6c34", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u4e11\u571f", "\u9634", "")}));
        list.add(this.divination("\u79bb", "\u706b\u6c34\u672a\u6d4e", 4, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u5df3\u706b", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5348\u706b", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u5bc5\u6728", "\u9634", "")}));
        list.add(this.divination("\u79bb", "\u5c71\u6c34\u8499", 5, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e19\u620c\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u5bc5\u6728", "\u9634", "\u5e94")}));
        list.add(this.divination("\u79bb", "\u98ce\u6c34\u6da3", 6, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u5df3\u706b", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u8fb0\u571f", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u5bc5\u6728", "\u9634", "")}));
        list.add(this.divination("\u79bb", "\u5929\u6c34\u8bbc", 7, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u58ec\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u58ec\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u5348\u706b", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u5bc5\u6728", "\u9634", "\u5e94")}));
        list.add(this.divination("\u79bb", "\u5929\u706b\u540c\u4eba", 8, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u58ec\u620c\u571f", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u58ec\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u4ea5\u6c34", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5df1\u536f\u6728", "\u9633", "")}));
        // Fourth group; markers follow the same placement by index.
        list.add(this.divination("\u9707", "\u9707\u4e3a\u96f7", 1, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u620c\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5e9a\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u8fb0\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5bc5\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5b50\u6c34", "\u9633", "")}));
        // A liuHe() key under the second value.
        list.add(this.divination("\u9707", "\u96f7\u5730\u8c6b", 2, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5e9a\u5348\u706b", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e59\u536f\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e59\u5df3\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e59\u672a\u571f", "\u9634", "\u4e16")}));
        list.add(this.divination("\u9707", "\u96f7\u6c34\u89e3", 3, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u7533\u91d1", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5e9a\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u8fb0\u571f", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5bc5\u6728", "\u9634", "")}));
        list.add(this.divination("\u9707", "\u96f7\u98ce\u6052", 4, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u620c\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5e9a\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u9149\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u4e11\u571f", "\u9634", "")}));
        list.add(this.divination("\u9707", "\u5730\u98ce\u5347", 5, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7678\u9149\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u7678\u4ea5\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7678\u4e11\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u4e11\u571f", "\u9634", "\u5e94")}));
        list.add(this.divination("\u9707", "\u6c34\u98ce\u4e95", 6, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u620c\u571f", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4ea5\u6c34", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u4e11\u571f", "\u9634", "")}));
        list.add(this.divination("\u9707", "\u6cfd\u98ce\u5927\u8fc7", 7, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e01\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u4ea5\u6c34", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u4e11\u571f", "\u9634", "\u5e94")}));
        list.add(this.divination("\u9707", "\u6cfd\u96f7\u968f", 8, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e01\u672a\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u8fb0\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5bc5\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5b50\u6c34", "\u9633", "")}));
        // Fifth group; markers follow the same placement by index.
        list.add(this.divination("\u5dfd", "\u5dfd\u4e3a\u98ce", 1, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u536f\u6728", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u9149\u91d1", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u4e11\u571f", "\u9634", "")}));
        list.add(this.divination("\u5dfd", "\u98ce\u5929\u5c0f\u755c", 2, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u672a\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7532\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u7532\u5b50\u6c34", "\u9633", "\u4e16")}));
        list.add(this.divination("\u5dfd", "\u98ce\u706b\u5bb6\u4eba", 3, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u5df3\u706b", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5df1\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u4e11\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u536f\u6728", "\u9633", "")}));
        list.add(this.divination("\u5dfd", "\u98ce\u96f7\u76ca", 4, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u536f\u6728", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u8f9b\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u8fb0\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5bc5\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5b50\u6c34", "\u9633", "")}));
        // A liuHe() key under the first value, one of only two non-head titles mapped there.
        list.add(this.divination("\u5dfd", "\u5929\u96f7\u65e0\u5984", 5, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u58ec\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u58ec\u7533\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u58ec\u5348\u706b", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u8fb0\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5bc5\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5b50\u6c34", "\u9633", "\u5e94")}));
        list.add(this.divination("\u5dfd", "\u706b\u96f7\u566c\u55d1", 6, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u672a\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u8fb0\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5bc5\u6728", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5b50\u6c34", "\u9633", "")}));
        list.add(this.divination("\u5dfd", "\u5c71\u96f7\u9890", 7, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u620c\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u8fb0\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5bc5\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5b50\u6c34", "\u9633", "\u5e94")}));
        list.add(this.divination("\u5dfd", "\u5c71\u98ce\u86ca", 8, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u5bc5\u6728", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u9149\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u8f9b\u4e11\u571f", "\u9634", "")}));
        // Sixth group; markers follow the same placement by index.
        list.add(this.divination("\u574e", "\u574e\u4e3a\u6c34", 1, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5b50\u6c34", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u5348\u706b", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u5bc5\u6728", "\u9634", "")}));
        // A liuHe() key under the second value.
        list.add(this.divination("\u574e", "\u6c34\u6cfd\u8282", 2, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u7533\u91d1", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e01\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e01\u5df3\u706b", "\u9633", "\u4e16")}));
        list.add(this.divination("\u574e", "\u6c34\u96f7\u5c6f", 3, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u620c\u571f", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u8fb0\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5e9a\u5bc5\u6728", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u5b50\u6c34", "\u9633", "")}));
        list.add(this.divination("\u574e", "\u6c34\u706b\u65e2\u6d4e", 4, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u5b50\u6c34", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u620a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u4ea5\u6c34", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u536f\u6728", "\u9633", "")}));
        list.add(this.divination("\u574e", "\u6cfd\u706b\u9769", 5, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u9149\u91d1", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u4ea5\u6c34", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u536f\u6728", "\u9633", "\u5e94")}));
        list.add(this.divination("\u574e", "\u96f7\u706b\u4e30", 6, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u7533\u91d1", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u4e11\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u536f\u6728", "\u9633", "")}));
        list.add(this.divination("\u574e", "\u5730\u706b\u660e\u5937", 7, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u7678\u9149\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u4ea5\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7678\u4e11\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u536f\u6728", "\u9633", "\u5e94")}));
        list.add(this.divination("\u574e", "\u5730\u6c34\u5e08", 8, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u7678\u9149\u91d1", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u4ea5\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7678\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u5348\u706b", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u620a\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u5bc5\u6728", "\u9634", "")}));
        // Seventh group; markers follow the same placement by index.
        list.add(this.divination("\u826e", "\u826e\u4e3a\u5c71", 1, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5bc5\u6728", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e19\u7533\u91d1", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u8fb0\u571f", "\u9634", "")}));
        // A liuHe() key under the second value.
        list.add(this.divination("\u826e", "\u5c71\u706b\u8d32", 2, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u620c\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5df1\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5df1\u536f\u6728", "\u9633", "\u4e16")}));
        list.add(this.divination("\u826e", "\u5c71\u5929\u5927\u755c", 3, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u5b50\u6c34", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7532\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7532\u5bc5\u6728", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5b50\u6c34", "\u9633", "")}));
        list.add(this.divination("\u826e", "\u5c71\u6cfd\u635f", 4, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e19\u5bc5\u6728", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e19\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u4e11\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u5df3\u706b", "\u9633", "")}));
        list.add(this.divination("\u826e", "\u706b\u6cfd\u777d", 5, new Yao[]{
                Yao.sharedWithLanguage("\u7236\u6bcd\u5df1\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5df1\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5df1\u9149\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u5df3\u706b", "\u9633", "\u5e94")}));
        list.add(this.divination("\u826e", "\u5929\u6cfd\u5c65", 6, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u58ec\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u58ec\u7533\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u58ec\u5348\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u536f\u6728", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u5df3\u706b", "\u9633", "")}));
        list.add(this.divination("\u826e", "\u98ce\u6cfd\u4e2d\u5b5a", 7, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u672a\u571f", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u536f\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u5df3\u706b", "\u9633", "\u5e94")}));
        list.add(this.divination("\u826e", "\u98ce\u5c71\u6e10", 8, new Yao[]{
                Yao.sharedWithLanguage("\u5b98\u9b3c\u8f9b\u536f\u6728", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u8f9b\u5df3\u706b", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u8f9b\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e19\u7533\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e19\u5348\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e19\u8fb0\u571f", "\u9634", "")}));
        // Eighth and last group. Its index-1 entry is the 57th element of the list, so
        // findGroupFirst for any code in this group compares 57 entries before returning.
        list.add(this.divination("\u5764", "\u5764\u4e3a\u5730", 1, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u7678\u9149\u91d1", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7678\u4ea5\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u536f\u6728", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u5df3\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e59\u672a\u571f", "\u9634", "")}));
        // A liuHe() key under the second value.
        list.add(this.divination("\u5764", "\u5730\u96f7\u590d", 2, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u7678\u9149\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7678\u4ea5\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u4e11\u571f", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u8fb0\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u5e9a\u5bc5\u6728", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u5e9a\u5b50\u6c34", "\u9633", "\u4e16")}));
        list.add(this.divination("\u5764", "\u5730\u6cfd\u4e34", 3, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u7678\u9149\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7678\u4ea5\u6c34", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e01\u536f\u6728", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e01\u5df3\u706b", "\u9633", "")}));
        // A liuHe() key under the second value, the index-4 title of this group.
        list.add(this.divination("\u5764", "\u5730\u5929\u6cf0", 4, new Yao[]{
                Yao.sharedWithLanguage("\u5b50\u5b59\u7678\u9149\u91d1", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7678\u4ea5\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7678\u4e11\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7532\u8fb0\u571f", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7532\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5b50\u6c34", "\u9633", "")}));
        // A liuHe() key under the first value.
        list.add(this.divination("\u5764", "\u96f7\u5929\u5927\u58ee", 5, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u5e9a\u620c\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u5e9a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u7236\u6bcd\u5e9a\u5348\u706b", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7532\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7532\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5b50\u6c34", "\u9633", "\u5e94")}));
        list.add(this.divination("\u5764", "\u6cfd\u5929\u592c", 6, new Yao[]{
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e01\u672a\u571f", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u4e01\u9149\u91d1", "\u9633", "\u4e16"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u4e01\u4ea5\u6c34", "\u9633", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7532\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7532\u5bc5\u6728", "\u9633", "\u5e94"),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5b50\u6c34", "\u9633", "")}));
        list.add(this.divination("\u5764", "\u6c34\u5929\u9700", 7, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u5b50\u6c34", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u7533\u91d1", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u7532\u8fb0\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u7532\u5bc5\u6728", "\u9633", ""),
                Yao.sharedWithLanguage("\u59bb\u8d22\u7532\u5b50\u6c34", "\u9633", "\u5e94")}));
        list.add(this.divination("\u5764", "\u6c34\u5730\u6bd4", 8, new Yao[]{
                Yao.sharedWithLanguage("\u59bb\u8d22\u620a\u5b50\u6c34", "\u9634", "\u5e94"),
                Yao.sharedWithLanguage("\u5144\u5f1f\u620a\u620c\u571f", "\u9633", ""),
                Yao.sharedWithLanguage("\u5b50\u5b59\u620a\u7533\u91d1", "\u9634", ""),
                Yao.sharedWithLanguage("\u5b98\u9b3c\u4e59\u536f\u6728", "\u9634", "\u4e16"),
                Yao.sharedWithLanguage("\u7236\u6bcd\u4e59\u5df3\u706b", "\u9634", ""),
                Yao.sharedWithLanguage("\u5144\u5f1f\u4e59\u672a\u571f", "\u9634", "")}));
        // A new mutable list per call. Callers may add to or sort it without affecting later calls
        // to all().
        return list;
    }

    /**
     * Builds one table entry. group and title are written both onto each Yao and onto the entry,
     * and index is stored as the group index that the group-head lookups test against 1.
     */
    private YaoDivination divination(String group, String title, int index, Yao[] yaos) {
        YaoDivination ret = new YaoDivination();
        // Stamps every Yao before wrapping, so each element of the entry's list carries the same
        // group and title as the entry itself.
        for (Yao yao : yaos) {
            yao.setGroup(group);
            yao.setTitle(title);
        }
        ret.setGroup(group);
        ret.setGroupIndex(index);
        ret.setTitle(title);
        // Arrays.asList returns a fixed-size list backed by the yaos array: add or remove on
        // getYaoList() throws UnsupportedOperationException, and set writes through to the array.
        ret.setYaoList(Arrays.asList(yaos));
        return ret;

    }
}
