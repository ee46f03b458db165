package com.alvara.mewtwo.core.utils;

public class ZiWeiGeJuDataUtil {

    public static class ZiWeiGeJuBean {

        /**
         * Package-private factory, so only code in this package builds this entry. Each call
         * returns a new bean, so a caller can change it without affecting other callers.
         */
        static ZiWeiGeJuBean JuFengSiShaGe() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle("巨逢四煞格");
            bean.setStatus("凶");
            // One string: "\n" breaks lines and "\n\n" separates the header, 条件, 说明 and 特点
            // sections, so whatever displays it must keep line breaks. The first line repeats the
            // title inside 【】.
            bean.setContent("【巨逢四煞格】多官司-紫微斗数格局\n" +
                    "作者: 墨言\n\n" +
                    "条件： \n" +
                    "巨门落陷守命宫，火铃羊陀四煞之一守命宫，同时会齐四煞。 \n" +
                    "或巨门落陷守身宫，火铃羊陀四煞之一守身宫，同时会齐四煞。 \n" +
                    "若巨门化忌，更一生出入法庭。 \n" +
                    "见羊陀，男女邪淫。 \n" +
                    "见火铃，死于外道。因此将这两种性质加起来，便成为【决配千里】的凶命。 \n" +
                    "一般来说巨门守命见到四煞，除非四煞全见到，否则充其量也只是人生增加多一点波折而已。 多惹官非。\n\n" +
                    "说明： \n" +
                    "古歌有云： \n" +
                    "【巨门落陷在身宫，四煞偏于命里逢，若是吉星无救解，必遭流配远方中。】不能以此命格为犯罪者，说不定是受冤逃亡；犯不犯罪，是另一回事。 \n" +
                    "【巨火擎羊，防遭缢死】 \n" +
                    "【巨门四煞于身命、疾厄，羸黄困弱。】 \n" +
                    "【巨门身命逢之为忌，对宫火铃白虎共伴，无帝禄，决配天涯。】 \n" +
                    "【巨门火铃，逢恶限，死于外道。】 \n" +
                    "【巨门火铃，无紫微禄存压制，决配千里，遭凶。】 \n" +
                    "【巨门火铃，三合煞凑，必遭火厄。】 \n" +
                    "【巨门守命，见羊陀，男女邪淫。】 \n" +
                    "【巨门四煞陷而凶。】 \n\n" +
                    "特点： \n" +
                    "多惹官非。 \n" +
                    "贫穷多灾，多是非，并具犯罪倾向，恶者恐至残废、坐牢、凶死。 \n" +
                    "女命，心性狠毒，淫贱无耻，极克夫。 \n" +
                    "巨火擎羊，防遭缢死； \n" +
                    "巨门四煞于身命、疾厄，羸黄困弱； \n" +
                    "巨门火铃，逢恶限，死于外道； \n" +
                    "巨门火铃，无紫微禄存压制，决配千里，遭凶； \n" +
                    "巨门火铃，三合煞凑，必遭火厄； \n" +
                    "巨门守命，巨门四煞陷而凶。 \n" +
                    "丁年生人，多是非，富贵艰难。 ");


            return bean;
        }
    }

    /**
     * Holds three string fields with no checks. Each stays null until its setter is called.
     */
    public static class ZiWeiGeJuBodyBean {
        private String star;

        private String ground;

        private String temple;

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        public String getTemple() {
            return temple;
        }

        public void setTemple(String temple) {
            this.temple = temple;
        }
    }

}
