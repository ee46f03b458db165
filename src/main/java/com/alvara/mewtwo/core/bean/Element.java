/*
 * Models the five elements as an enum with a display name and index, plus a static lookup from
 * display name to constant. KE and SHENG find this element's name in a Const loop array, step
 * along it with StepUtil.mod and turn the name found back into a constant through that lookup. The
 * forward and back helpers fix the step at plus or minus one, relation combines those four
 * neighbours to classify a pair, and getColor maps the index to a hex colour string.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.utils.StepUtil;

import java.util.HashMap;
import java.util.Map;

/*
 *
 * 五行
 *
 */
public enum Element {

    ELEMENT_0("金",0),
    ELEMENT_1("木",1),
    ELEMENT_2("水",2),
    ELEMENT_3("火",3),
    ELEMENT_4("土",4);

    private String displayName;
    private int index;

    private Element(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
    }


    public String getDisplayName() {
        return displayName;
    }
    public int getIndex() { return index; }


    /**
     * Overloads Object.equals instead of overriding it, compares by index and throws
     * NullPointerException on a null argument; relation calls this overload.
     */
    public boolean equals(Element other){
        return this.index == other.index;
    }

    //不能返回Null
    public String toString(){
        return this.displayName;
    }



    /**
     * The static block below fills this map once; enum constants are created before it runs, so
     * values() already holds all five.
     */
    private static Map<String, Element> displayNameToValueMap = new HashMap<>();

    static {
        for (Element element : Element.values()) {
            Element.displayNameToValueMap.put(element.displayName, element);
        }
    }

    public static Element getByDisplayName(String displayName) {
        if(!Element.displayNameToValueMap.containsKey(displayName)) return null;
        else return Element.displayNameToValueMap.get(displayName);
    }

    public static boolean contain(String displayName) {
        // The map never stores null values, so this matches a containsKey check.
        return Element.displayNameToValueMap.get(displayName) != null ? true : false;
    }
    public static final int COUNT = Element.values().length;




    /*
    * 常用操作
    */

    //相克
    //step:正数前进，负数后退
    public Element KE(int step){
        // Stays 0 if this display name is not among the first five loop entries, and the walk then
        // starts from the loop's first slot.
        int startIndex = 0;
        for (int i = 0; i < 5; i++) {
            String name = Const.ELEMENT_KE_LOOP[i];
            if(name.equals(this.displayName)) {
                startIndex = i;
                break;
            }
        }
        // Adds the signed step and reduces it with StepUtil.mod against the loop length; for
        // example, start 4 and step 1 on a five-entry loop pass 5 to mod.
        int index = StepUtil.mod(startIndex+step, Const.ELEMENT_KE_LOOP.length);
        String name = Const.ELEMENT_KE_LOOP[index];
        return Element.getByDisplayName(name);
    }

    //相生
    public Element SHENG(int step){
        int startIndex = 0;
        for (int i = 0; i < 5; i++) {
            String name = Const.ELEMENT_SHENG_LOOP[i];
            if(name.equals(this.displayName)) {
                startIndex = i;
                break;
            }
        }
        // Same walk as KE, but over the generation loop.
        int index = StepUtil.mod(startIndex+step, Const.ELEMENT_SHENG_LOOP.length);
        String name = Const.ELEMENT_SHENG_LOOP[index];
        return Element.getByDisplayName(name);
    }


    public Element keForward(){
        return this.KE(1);
    }
    public Element keBack(){
        return this.KE(-1);
    }
    public Element shengForward(){
        return this.SHENG(1);
    }
    public Element shengBack(){
        return this.SHENG(-1);
    }

    //关系：1我生他，2我克他，3他生我，4他克我，0其他
    public int relation(Element other) {
        // Checks run in this order and the first match wins, so a pair that matches two neighbours
        // gets the lower code.
        if(this.shengForward().equals(other)){
            return 1;
        }
        else if(this.keForward().equals(other)){
            return 2;
        }
        else if(this.shengBack().equals(other)){
            return 3;
        }
        else if(this.keBack().equals(other)){
            return 4;
        }
        else {
            return 0;
        }
    }


    public String getColor() {

        switch (this.index){
            case 0:
                return "#d1d1d1";
            case 1:
                return "#49e313";
            case 2:
                return "#1e1d1d";
            case 3:
                return "#ff3000";
            case 4:
                return "#ffe35f";
            // Only reached for an index outside 0..4, which none of the five constants has.
            default:
                return "#d1d1d1";
        }
    }
}
