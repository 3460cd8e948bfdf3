/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdano.jyfz.bean;

public class JsonBean  {
}
