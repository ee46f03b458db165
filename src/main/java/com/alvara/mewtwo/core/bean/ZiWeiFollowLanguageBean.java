/*
 * Carries the state of one step of a chain: the step code, the temple it starts from, the temples
 * passed and the target, plus per-round and running totals of 禄, 权, 科 and 忌 and extra output text.
 * The static factories set step codes 21 to 24 and fill only the temples and 忌 counters; every
 * other field keeps its default.
 */
package com.alvara.mewtwo.core.bean;

import java.util.ArrayList;
import java.util.List;

public class ZiWeiFollowLanguageBean {
    public int step = 1;//每一步会经历的命令
    public ZiWeiTemple fromTemple = null;//来源宫
    public List<ZiWeiTemple> withTemple = new ArrayList<>();//经过哪些宫位
    public ZiWeiTemple toTemple = null;//前往哪个宫
    /**
     * Starts at -1, outside any ground index, until a target ground is set.
     */
    public int toGroundIndex = -1;//地支回到指定地支;

    public int firstNumLu = 0;//当前轮次的禄数
    public int firstNumQuan = 0;//当前轮次的权数
    public int firstNumKe = 0;//当前轮次的科数
    public int firstNumJi = 0;//当前轮次的忌数

    public int numLu = 0;//总共产生的禄数
    public int numQuan = 0;//总共产生的权数
    public int numKe = 0;//总共产生的科数
    public int numJi = 0;//总共产生的忌数

    public StringBuilder otherBuilder = new StringBuilder();//备用输出语
    public List<String> languages = new ArrayList<>();

    //拆忌神形成的循环
    public static ZiWeiFollowLanguageBean initJiLoopIn21(ZiWeiTemple fromTemple, ZiWeiTemple toTemple, int firstNumKi,int currentNumKi) {
        // numJi is the running total firstNumKi plus currentNumKi, e.g. 1 and 2 give 3, while
        // firstNumJi keeps only the first-round count.
        ZiWeiFollowLanguageBean bean = new ZiWeiFollowLanguageBean();
        bean.step = 21;
        bean.fromTemple = fromTemple;
        bean.toTemple = toTemple;
        bean.firstNumJi = firstNumKi;
        bean.numJi = firstNumKi+currentNumKi;
        return bean;
    }


    public static ZiWeiFollowLanguageBean initJiLoopEndLoop22(ZiWeiTemple fromTemple, ZiWeiTemple toTemple, int firstNumKi,int currentNumKi) {
        // Same fill as the step-21 factory; only the step code 22 differs.
        ZiWeiFollowLanguageBean bean = new ZiWeiFollowLanguageBean();
        bean.step = 22;
        bean.fromTemple = fromTemple;
        bean.toTemple = toTemple;
        bean.firstNumJi = firstNumKi;
        bean.numJi = firstNumKi+currentNumKi;
        return bean;
    }

    public static ZiWeiFollowLanguageBean initJiLoopEndLoop23(ZiWeiTemple fromTemple) {
        // Points both temples at fromTemple and leaves every counter at 0.
        ZiWeiFollowLanguageBean bean = new ZiWeiFollowLanguageBean();
        bean.step = 23;
        bean.fromTemple = fromTemple;
        bean.toTemple = fromTemple;
        return bean;
    }


    public static ZiWeiFollowLanguageBean initJiLoopIn24(ZiWeiTemple fromTemple, ZiWeiTemple toTemple, int firstNumKi,int currentNumKi,int currentNumKi2) {
        // Adds a second current count to the total, e.g. 1, 2 and 1 give numJi 4.
        ZiWeiFollowLanguageBean bean = new ZiWeiFollowLanguageBean();
        bean.step = 24;
        bean.fromTemple = fromTemple;
        bean.toTemple = toTemple;
        bean.firstNumJi = firstNumKi;
        bean.numJi = firstNumKi+currentNumKi+currentNumKi2;
        return bean;
    }


}
