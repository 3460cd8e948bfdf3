/*
 * Models a response envelope: an int code, a boolean status and a message string around one
 * DataBean, which holds two instruction strings and one nested record of many string fields, a few
 * int ids and a string list. All members are bare getter/setter pairs, so nothing is validated,
 * converted or derived, and every value comes back exactly as set. Reading a nested value goes
 * getData(), then getYpk_instructions(), then the field, and each step can return null because
 * object fields start null. Unlike CredentialsBean, none of these classes implements Serializable,
 * so handing an instance to ObjectOutputStream throws NotSerializableException.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class GoodsInstructionsBean {

    /**
     * A new instance holds code 0 and status false, so a check on either alone cannot tell an
     * unset value from a received one.
     */
    private int code;
    private boolean status;
    /**
     * Null until set, and kept apart from status, so a false status does not mean a message is
     * present.
     */
    private String message;
    /**
     * Null until set, so any caller going through getData() must check it before reading the
     * nested fields.
     */
    private DataBean data;

    /**
     * Returns the stored int as is; no mapping from code to status takes place, so the two can
     * disagree.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Boolean getter with an is-prefix, so JavaBeans introspection reports the property as status.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the live DataBean, so edits made to it change this envelope too.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the payload; its three fields are independent, and a present ypk_instructions says
     * nothing about whether the two instruction strings are set.
     */
    public static class DataBean {

        /**
         * instructions and mobile_instructions are separate strings; the getter of one never falls
         * back to the other when it is null.
         */
        private String instructions;
        private String mobile_instructions;
        /**
         * Null until set; this nested record is the only typed part of the payload, the other two
         * fields being plain text.
         */
        private YpkInstructionsBean ypk_instructions;

        public String getInstructions() {
            return instructions;
        }

        public void setInstructions(String instructions) {
            this.instructions = instructions;
        }

        public String getMobile_instructions() {
            return mobile_instructions;
        }

        public void setMobile_instructions(String mobile_instructions) {
            this.mobile_instructions = mobile_instructions;
        }

        public YpkInstructionsBean getYpk_instructions() {
            return ypk_instructions;
        }

        public void setYpk_instructions(YpkInstructionsBean ypk_instructions) {
            this.ypk_instructions = ypk_instructions;
        }

        /**
         * Nested static, so it can be created without a DataBean instance; every string field
         * starts null, every int starts 0, and slides starts null.
         */
        public static class YpkInstructionsBean {

            /**
             * Plain int id; 0 is both the default and a value a caller could set, so it cannot
             * mark absence on its own.
             */
            private int id;
            /**
             * Stored next to pzwh_overdue_time, but nothing ties the two: clearing pzwh leaves the
             * overdue time as it was.
             */
            private String pzwh;
            private String ypbwm;
            /**
             * Kept as a string, so leading zeros in a value such as "0012" survive where an int
             * field would reduce it to 12.
             */
            private String barcode;
            private String tymc;
            private String chengfen;
            private String xingzhuang;
            private String guige;
            private String danwei;
            private String leibie;
            private String yongyaofenlei;
            private String yfyl;
            private String blfy;
            private String yyjj;
            private String ywxhzy;
            private String ywdl;
            private String yddlx;
            private String ywgl;
            private String chucang;
            private String baozhuang;
            private String yxq;
            private String scqy;
            private String jingxing;
            private String ylzy;
            /**
             * One image string next to the slides list; setting one neither fills nor clears the
             * other.
             */
            private String image;
            private String zysx;
            private String syz_gnzz;
            /**
             * Free text like its neighbours; the setter applies no length or format limit.
             */
            private String good_detail;
            private String yibaomulu;
            private String zhuzima;
            private String guanlijibie;
            private String if_yanghu;
            private String chandi;
            private String shenchanchangjia;
            /**
             * Both timestamps are raw strings with no parsing, so their format is whatever was
             * set, and comparing them compares text.
             */
            private String created_at;
            private String updated_at;
            /**
             * tag_type and the three *_shop_tag fields are separate strings; no code here derives
             * one from another.
             */
            private String tag_type;
            /**
             * gc_id and gc_id_1 to gc_id_3 are four separate ints, each 0 until set; nothing
             * enforces that gc_id equals any of the three numbered ones.
             */
            private int gc_id;
            private int gc_id_1;
            private int gc_id_2;
            private int gc_id_3;
            /**
             * Kept as a string, so any check on whether this time has passed must parse it first;
             * an unparsable value is stored without complaint.
             */
            private String pzwh_overdue_time;
            /**
             * Separate from zysx; setting either leaves the other unchanged.
             */
            private String yh_zysx;
            private String yf_shop_tag;
            private String yc_shop_tag;
            private String zbzy_shop_tag;
            /**
             * Each name pairs with the int of the same prefix only by naming; setGc_id_1 does not
             * update gc_id_1_name, so a caller changing one should set both.
             */
            private String gc_id_1_name;
            private String gc_id_2_name;
            private String gc_id_3_name;
            /**
             * Null until set rather than empty, so iterating getSlides() without a null check
             * throws NullPointerException on a record that never received slides.
             */
            private List<String> slides;

            /**
             * Getters here return fields directly; this one returns 0 for a record never given an
             * id.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPzwh() {
                return pzwh;
            }

            public void setPzwh(String pzwh) {
                this.pzwh = pzwh;
            }

            public String getYpbwm() {
                return ypbwm;
            }

            public void setYpbwm(String ypbwm) {
                this.ypbwm = ypbwm;
            }

            public String getBarcode() {
                return barcode;
            }

            public void setBarcode(String barcode) {
                this.barcode = barcode;
            }

            public String getTymc() {
                return tymc;
            }

            public void setTymc(String tymc) {
                this.tymc = tymc;
            }

            public String getChengfen() {
                return chengfen;
            }

            public void setChengfen(String chengfen) {
                this.chengfen = chengfen;
            }

            public String getXingzhuang() {
                return xingzhuang;
            }

            public void setXingzhuang(String xingzhuang) {
                this.xingzhuang = xingzhuang;
            }

            public String getGuige() {
                return guige;
            }

            public void setGuige(String guige) {
                this.guige = guige;
            }

            public String getDanwei() {
                return danwei;
            }

            public void setDanwei(String danwei) {
                this.danwei = danwei;
            }

            public String getLeibie() {
                return leibie;
            }

            public void setLeibie(String leibie) {
                this.leibie = leibie;
            }

            public String getYongyaofenlei() {
                return yongyaofenlei;
            }

            public void setYongyaofenlei(String yongyaofenlei) {
                this.yongyaofenlei = yongyaofenlei;
            }

            public String getYfyl() {
                return yfyl;
            }

            public void setYfyl(String yfyl) {
                this.yfyl = yfyl;
            }

            public String getBlfy() {
                return blfy;
            }

            public void setBlfy(String blfy) {
                this.blfy = blfy;
            }

            public String getYyjj() {
                return yyjj;
            }

            public void setYyjj(String yyjj) {
                this.yyjj = yyjj;
            }

            public String getYwxhzy() {
                return ywxhzy;
            }

            public void setYwxhzy(String ywxhzy) {
                this.ywxhzy = ywxhzy;
            }

            public String getYwdl() {
                return ywdl;
            }

            public void setYwdl(String ywdl) {
                this.ywdl = ywdl;
            }

            public String getYddlx() {
                return yddlx;
            }

            public void setYddlx(String yddlx) {
                this.yddlx = yddlx;
            }

            public String getYwgl() {
                return ywgl;
            }

            public void setYwgl(String ywgl) {
                this.ywgl = ywgl;
            }

            public String getChucang() {
                return chucang;
            }

            public void setChucang(String chucang) {
                this.chucang = chucang;
            }

            public String getBaozhuang() {
                return baozhuang;
            }

            public void setBaozhuang(String baozhuang) {
                this.baozhuang = baozhuang;
            }

            public String getYxq() {
                return yxq;
            }

            public void setYxq(String yxq) {
                this.yxq = yxq;
            }

            public String getScqy() {
                return scqy;
            }

            public void setScqy(String scqy) {
                this.scqy = scqy;
            }

            public String getJingxing() {
                return jingxing;
            }

            public void setJingxing(String jingxing) {
                this.jingxing = jingxing;
            }

            public String getYlzy() {
                return ylzy;
            }

            public void setYlzy(String ylzy) {
                this.ylzy = ylzy;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getZysx() {
                return zysx;
            }

            public void setZysx(String zysx) {
                this.zysx = zysx;
            }

            public String getSyz_gnzz() {
                return syz_gnzz;
            }

            public void setSyz_gnzz(String syz_gnzz) {
                this.syz_gnzz = syz_gnzz;
            }

            public String getGood_detail() {
                return good_detail;
            }

            public void setGood_detail(String good_detail) {
                this.good_detail = good_detail;
            }

            public String getYibaomulu() {
                return yibaomulu;
            }

            public void setYibaomulu(String yibaomulu) {
                this.yibaomulu = yibaomulu;
            }

            public String getZhuzima() {
                return zhuzima;
            }

            public void setZhuzima(String zhuzima) {
                this.zhuzima = zhuzima;
            }

            public String getGuanlijibie() {
                return guanlijibie;
            }

            public void setGuanlijibie(String guanlijibie) {
                this.guanlijibie = guanlijibie;
            }

            public String getIf_yanghu() {
                return if_yanghu;
            }

            public void setIf_yanghu(String if_yanghu) {
                this.if_yanghu = if_yanghu;
            }

            public String getChandi() {
                return chandi;
            }

            public void setChandi(String chandi) {
                this.chandi = chandi;
            }

            public String getShenchanchangjia() {
                return shenchanchangjia;
            }

            public void setShenchanchangjia(String shenchanchangjia) {
                this.shenchanchangjia = shenchanchangjia;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getTag_type() {
                return tag_type;
            }

            public void setTag_type(String tag_type) {
                this.tag_type = tag_type;
            }

            public int getGc_id() {
                return gc_id;
            }

            public void setGc_id(int gc_id) {
                this.gc_id = gc_id;
            }

            public int getGc_id_1() {
                return gc_id_1;
            }

            public void setGc_id_1(int gc_id_1) {
                this.gc_id_1 = gc_id_1;
            }

            public int getGc_id_2() {
                return gc_id_2;
            }

            public void setGc_id_2(int gc_id_2) {
                this.gc_id_2 = gc_id_2;
            }

            public int getGc_id_3() {
                return gc_id_3;
            }

            public void setGc_id_3(int gc_id_3) {
                this.gc_id_3 = gc_id_3;
            }

            /**
             * Returns the raw string untouched; callers compare or parse it themselves.
             */
            public String getPzwh_overdue_time() {
                return pzwh_overdue_time;
            }

            public void setPzwh_overdue_time(String pzwh_overdue_time) {
                this.pzwh_overdue_time = pzwh_overdue_time;
            }

            public String getYh_zysx() {
                return yh_zysx;
            }

            public void setYh_zysx(String yh_zysx) {
                this.yh_zysx = yh_zysx;
            }

            public String getYf_shop_tag() {
                return yf_shop_tag;
            }

            public void setYf_shop_tag(String yf_shop_tag) {
                this.yf_shop_tag = yf_shop_tag;
            }

            public String getYc_shop_tag() {
                return yc_shop_tag;
            }

            public void setYc_shop_tag(String yc_shop_tag) {
                this.yc_shop_tag = yc_shop_tag;
            }

            public String getZbzy_shop_tag() {
                return zbzy_shop_tag;
            }

            public void setZbzy_shop_tag(String zbzy_shop_tag) {
                this.zbzy_shop_tag = zbzy_shop_tag;
            }

            /**
             * Returns the stored name even after gc_id_1 has changed, since no setter keeps the
             * pair in step.
             */
            public String getGc_id_1_name() {
                return gc_id_1_name;
            }

            public void setGc_id_1_name(String gc_id_1_name) {
                this.gc_id_1_name = gc_id_1_name;
            }

            public String getGc_id_2_name() {
                return gc_id_2_name;
            }

            public void setGc_id_2_name(String gc_id_2_name) {
                this.gc_id_2_name = gc_id_2_name;
            }

            public String getGc_id_3_name() {
                return gc_id_3_name;
            }

            public void setGc_id_3_name(String gc_id_3_name) {
                this.gc_id_3_name = gc_id_3_name;
            }

            /**
             * Returns the live list, so adding an element to the result adds it to this record as
             * well.
             */
            public List<String> getSlides() {
                return slides;
            }

            /**
             * Stores the reference without copying, so later changes to the caller's list also
             * change this record.
             */
            public void setSlides(List<String> slides) {
                this.slides = slides;
            }
        }
    }
}
