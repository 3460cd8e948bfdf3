package com.ixdano.jyfz.bean;

/**
 * OrderConfirmActivity parses the change-address reply into it but reads nothing from it.
 */
public class ChangeAddressBean {
}
