/*
 * Holds one payment choice as an int path plus name and style strings, unset by default: path 0,
 * strings null.
 */
package com.ixdano.jyfz.bean;

/**
 * 选择支付方式Bean
 */

public class PayDataBean {
    private int path;
    private String pay_name;
    private String pay_style;

    public int getPath() { return path; }
    public void setPath(int path) { this.path = path; }

    public String getPay_name() { return pay_name; }
    public void setPay_name(String pay_name) { this.pay_name = pay_name; }

    public String getPay_style() { return pay_style; }
    public void setPay_style(String pay_style) { this.pay_style = pay_style; }
}
