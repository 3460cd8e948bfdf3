/*
 * Wraps an express trace: a list of ShippingDataBean entries, each with a time and a description.
 */
package com.ixdano.jyfz.bean;

import java.util.List;

public class ShippingInfoBean {

    private List<ShippingDataBean> data;

    public List<ShippingDataBean> getData() {
        return data;
    }
}
