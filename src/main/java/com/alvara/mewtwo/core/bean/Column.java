/*
 * Wraps a two-character stem-branch string, splitting it once into a Sky and a Ground and
 * answering every query from those parts or from Const tables keyed by the whole string. Cycle
 * queries go through Const maps, the sound-element queries build a fresh NaYinSong, and ten-god
 * queries hand the sky or ground to TenGodRelationUtil. Nothing changes a Column after
 * construction; step returns a new one.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.TenGodRelationUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Column implements Serializable {

    private String skyGround;
    private Sky sky;
    private Ground ground;


    /**
     * The first character becomes the sky and the second the ground, e.g. "甲子" gives 甲 and 子. A
     * string shorter than two characters makes substring throw, and any characters beyond the
     * second are ignored.
     */
    public Column(String skyGround) {
        this.skyGround = skyGround;
        this.sky = Sky.getByDisplayName(skyGround.substring(0,1));
        this.ground = Ground.getByDisplayName(skyGround.substring(1,2));
    }
    public String toString() {
        return skyGround;
    }

    public Sky getSky() {
        return sky;
    }

    public Ground getGround() {
        return ground;
    }

    public List<String> getLoopLine(){
        return Const.LOOP_FIND_LINE(skyGround);
    }



    //获取这个柱子旬空
    public String getLoopBlank(){
        return Const.LOOP_BLANK_MAP().get(skyGround);
    }

    //获取这个柱子所属旬的首
    public String getLoopFirst(){
        return Const.LOOP_FIRST_MAP().get(skyGround);
    }

    //获取这个柱子所属旬的终
    public String getLoopEnd(){
        return Const.LOOP_END_MAP().get(skyGround);
    }

    //获取这个柱子所在遁旬的六仪
    public String getLoopFirstSixYi(){

        //获取这个柱子所属旬的甲是什么类型
        final String first = this.getLoopFirst();
        // 戊 is the default for 甲子 and for any first value not matched below. Each later line
        // overrides only on its own exact match, e.g. 甲申 yields 庚. If the lookup gives null,
        // first.equals throws.
        String sixYi = first.equals("甲戌") ? "己" :"戊";
        sixYi = first.equals("甲申") ? "庚" : sixYi;

        sixYi = first.equals("甲午") ? "辛" : sixYi;
        sixYi = first.equals("甲辰") ? "壬" : sixYi;

        sixYi = first.equals("甲寅") ? "癸" : sixYi;

        return sixYi;
    }

    public String getNaYinString(){
        return (new NaYinSong(skyGround)).getElementStr();
    }

    public int getNaYinNumber() {
        return (new NaYinSong(skyGround)).getNumber();
    }

    public NaYinSong getNaYinSong(){
        return new NaYinSong(skyGround);

    }

    /**
     * 获取干和支的十神关系
     */
    public Map<String, TenGod> getTenGod(GroundSkyInterface gsi){
        Map<String, TenGod> map = new HashMap<>();
        map.put("sky", TenGodRelationUtil.relation(sky, gsi));
        map.put("ground", TenGodRelationUtil.relation(ground, gsi));

        return map;
    }

    public TenGod getSkyTenGod(GroundSkyInterface gsi){
        return TenGodRelationUtil.relation(sky, gsi);
    }


    /**
     * 获取十二长生中的状态
     */
    public Persist12 getPersist12(Sky sky){
        // The row is chosen by the passed stem's index, not this column's own sky, and the entry
        // within it by this column's branch index.
        return Const.PERSIST_12_MAP().get(sky.getIndex())[ground.getIndex()];
    }

    //筛选出伏头:甲子, 己卯, 甲午, 己酉
    public boolean zr_isSYFuTou(){
        return (skyGround.equals("甲子") || skyGround.equals("己卯") || skyGround.equals("甲午") ||skyGround.equals("己酉"));
    }


    //判断天干是不是甲或己(伏头)
    public boolean cb_isFuTou(){
        return (sky.getDisplayName().equals("甲") || sky.getDisplayName().equals("己"));
    }

    //判断干支落在那一层:
    public YuanLayer cb_yuanLayer(){
        // 寅申巳亥 give middle and 辰未戌丑 give down. Every other branch, such as 子, falls to up.
        if( ground.getDisplayName().equals("寅")
                || ground.getDisplayName().equals("申")
                || ground.getDisplayName().equals("巳")
                || ground.getDisplayName().equals("亥")){
            return YuanLayer.YUAN_LAYER_MIDDLE;
        } else if( ground.getDisplayName().equals("辰")
                || ground.getDisplayName().equals("未")
                || ground.getDisplayName().equals("戌")
                || ground.getDisplayName().equals("丑")){
            return YuanLayer.YUAN_LAYER_DOWN;
        } else {
            return YuanLayer.YUAN_LAYER_UP;
        }
    }

    public String getGroundDisplayName(){
        return ground.getDisplayName();
    }
    public String getSkyDisplayName(){
        return sky.getDisplayName();
    }

    public Column step(List<String> loopColumnList, int step){
        // indexOf matches the full two-character text. When it is absent, -1 is used as the
        // starting point.
        int index = loopColumnList.indexOf(skyGround);
        return new Column(loopColumnList.get(StepUtil.mod(index + step, 60)));
    }



}
