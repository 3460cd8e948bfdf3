package com.ixdano.jyfz.bean;

/**
 * One entry of an express trace, an element of ShippingInfoBean.getData().
 */
public class ShippingDataBean {

    private String time;
    private String description;

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}
