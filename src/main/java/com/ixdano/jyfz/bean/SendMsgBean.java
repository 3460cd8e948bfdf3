/*
 * Holds one text field, message, read only through getMessage; nothing sets it here.
 */
package com.ixdano.jyfz.bean;

public class SendMsgBean {

    private String message;

    public String getMessage() {
        return message;
    }
}
