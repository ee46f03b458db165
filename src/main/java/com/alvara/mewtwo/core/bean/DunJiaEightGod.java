/*
 * Lists eight gods plus three extra ones, each with a display name and a number, together with
 * three fixed orderings. circleIndexArray is the eight-god ring. flyIndexArrayYang and
 * flyIndexArrayYin are nine-step flying orders that differ only in positions five and seven: yang
 * uses 勾陈 and 朱雀 where yin uses 白虎 and 玄武. reverse produces a reversed copy of any of these
 * arrays.
 */
package com.alvara.mewtwo.core.bean;

/**
 * 奇门八神
 */
public enum DunJiaEightGod {

    DunJiaSixGod_1("值符", 1),

    DunJiaSixGod_2("螣蛇", 2),

    DunJiaSixGod_3("太阴", 3),

    DunJiaSixGod_4("六合", 4),

    DunJiaSixGod_5("白虎", 5),

    DunJiaSixGod_6("玄武", 6),

    DunJiaSixGod_7("九地", 7),

    DunJiaSixGod_8("九天", 8),

    /**
     * The numbers 55 and 66 keep 勾陈 and 朱雀 distinct from 白虎 (5) and 玄武 (6), so no two constants
     * share a number.
     */
    DunJiaSixGod_55("勾陈", 55),

    DunJiaSixGod_66("朱雀", 66),

    DunJiaSixGod_9("太常", 9);

    //固定的顺时针顺序
    public static DunJiaEightGod[] circleIndexArray = {
            DunJiaEightGod.DunJiaSixGod_1, //值1
            DunJiaEightGod.DunJiaSixGod_2, //螣2
            DunJiaEightGod.DunJiaSixGod_3, //阴3
            DunJiaEightGod.DunJiaSixGod_4, //合4
            DunJiaEightGod.DunJiaSixGod_5, //虎5
            DunJiaEightGod.DunJiaSixGod_6, //玄6
            DunJiaEightGod.DunJiaSixGod_7, //地7
            DunJiaEightGod.DunJiaSixGod_8,  //天8
    };

    //阳遁飞宫顺序
    public static DunJiaEightGod[] flyIndexArrayYang = {
            DunJiaEightGod.DunJiaSixGod_1, //值1
            DunJiaEightGod.DunJiaSixGod_2, //螣2
            DunJiaEightGod.DunJiaSixGod_3, //阴3
            DunJiaEightGod.DunJiaSixGod_4, //合4
            DunJiaEightGod.DunJiaSixGod_55, //勾陈
            DunJiaEightGod.DunJiaSixGod_9, //太常9
            DunJiaEightGod.DunJiaSixGod_66, //朱雀
            DunJiaEightGod.DunJiaSixGod_7,  //地7
            DunJiaEightGod.DunJiaSixGod_8,  //天8
    };


    //阴遁飞宫顺序
    public static DunJiaEightGod[] flyIndexArrayYin = {
            DunJiaEightGod.DunJiaSixGod_1, //值1
            DunJiaEightGod.DunJiaSixGod_2, //螣2
            DunJiaEightGod.DunJiaSixGod_3, //阴3
            DunJiaEightGod.DunJiaSixGod_4, //合4
            DunJiaEightGod.DunJiaSixGod_5, //白虎5
            DunJiaEightGod.DunJiaSixGod_9, //太常9
            DunJiaEightGod.DunJiaSixGod_6,  //玄6
            DunJiaEightGod.DunJiaSixGod_7,  //九地7
            DunJiaEightGod.DunJiaSixGod_8,  //天8
    };



    private String displayName;
    private int index;

    DunJiaEightGod(String displayName, int index){
        this.displayName = displayName;
        this.index = index;

    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex(){
        return index;
    }

    //反转方法
    public static DunJiaEightGod[] reverse(DunJiaEightGod[] array, int circleNum){

        // The result has length circleNum and takes the first circleNum entries of array in
        // reverse. For example, with 8 entries item 0 lands at 7 and item 7 at 0. Reversing a
        // nine-step flying order needs circleNum 9. A circleNum above the array length throws, and
        // 0 gives an empty array.
        DunJiaEightGod[] newArray = new DunJiaEightGod[circleNum];

        int j = circleNum;
        for(int i =0; i < circleNum; i++){
            j = j-1;
            newArray[j] = array[i];
        }

        return newArray;
    }


}
