/*
 * Holds a boolean status and a message string, with no data block.
 */
package com.ixdano.jyfz.bean;

public class MsgBean {

    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
