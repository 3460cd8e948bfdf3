/*
 * Holds one goods choice with its id, name and image path, a choose flag, and a list of text items
 * that each carry their own choose flag. Every field has a setter, so the object is built and
 * toggled in memory.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

/**
 * One goods of the qualification picker, built in OrderConfirmActivity; not read from JSON.
 */
public class QualificationGoodsBean {

    /**
     * goods_id is a String here while the order beans keep goods_id as an int, so values taken
     * from them need converting.
     */
    private String goods_id;
    private String goods_name;
    private String img_path;
    private boolean choose;
    /**
     * Null until setItemTextBean is called, so iterate it only after it is set.
     */
    private List<ItemTextBean> itemTextBean;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public List<ItemTextBean> getItemTextBean() {
        return itemTextBean;
    }

    public void setItemTextBean(List<ItemTextBean> itemTextBean) {
        this.itemTextBean = itemTextBean;
    }

    public static class ItemTextBean {

        private String text;
        /**
         * This choose flag is separate from the goods-level one; nothing here keeps them in step.
         */
        private boolean choose;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
