/*
 * Holds one AeraJsonBean reference, null until set, which the getter and setter pass through
 * unchanged.
 */
package com.ixdano.jyfz.bean;

/**
 * 省市区联动实体
 */
public class AreaBean {

    private AeraJsonBean aeraJsonBean;

    public AeraJsonBean getAeraJsonBean() {
        return aeraJsonBean;
    }

    public void setAeraJsonBean(AeraJsonBean aeraJsonBean) {
        this.aeraJsonBean = aeraJsonBean;
    }
}
