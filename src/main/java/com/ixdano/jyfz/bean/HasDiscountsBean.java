/*
 * Wraps a list of goods ids under data; the ids are boxed Integers, and an absent list reads as
 * null.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class HasDiscountsBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<Integer> goods_ids;

        public List<Integer> getGoods_ids() {
            return goods_ids;
        }
    }
}
