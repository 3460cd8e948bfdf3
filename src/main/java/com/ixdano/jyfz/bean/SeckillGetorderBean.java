/*
 * Declares an empty class; it carries no fields or methods.
 */
package com.ixdano.jyfz.bean;

public class SeckillGetorderBean {
}
