package com.ixdano.jyfz.cart;

import com.ixdano.jyfz.utils.MathUtil;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/**
 * The MathUtil rules that the order confirmation and payment screens rest on. Amounts in
 * cents travel as text and are shown in yuan through div3(x, "100", 2); the totals shown are in
 * OrderConfirmTest (through OrderConfirmActivity) and CartTest (the cart's own float total).
 */
public class MathUtilTest {

    @Test
    public void textResultsKeepTheScaleAndRoundHalfUp() {
        assertEquals("123.45", MathUtil.div3("12345", "100", 2));
        assertEquals("0.33", MathUtil.div3("1", "3", 2));
        assertEquals("0.67", MathUtil.div3("2", "3", 2));
        assertEquals("0.01", MathUtil.div3("1", "200", 2));
        assertEquals("8.5", MathUtil.div3("85", "10", 1));
        assertEquals("12.50", MathUtil.add3("12.5", "0", 2));
        assertEquals("0.01", MathUtil.add3("0.005", "0", 2));
        assertEquals("59.70", MathUtil.mul3("19.90", "3", 2));
        assertEquals("-15.00", MathUtil.sub3("0", "15", 2));
        assertEquals("85.00", MathUtil.add3("100.00", "-15.00", 2));
        assertEquals("100000000.00", MathUtil.add3("99999999.99", "0.01", 2));
    }

    @Test
    public void sumsOfDecimalTextAreExact() {
        assertEquals(0.3, MathUtil.add("0.1", "0.2"), 0);
        assertEquals(0.3, MathUtil.add("0.1", 0.2), 0);
        assertEquals(-5.5, MathUtil.sub("12.5", "18"), 0);
        assertEquals(59.7, MathUtil.mul("19.9", "3"), 0);
        assertEquals(0.4, MathUtil.div(300, 750), 0);
        // OrderConfirmActivity adds a double total back as text: "" + 0.3 is "0.3".
        assertEquals("11500.30", MathUtil.add3("11500", MathUtil.add("0.1", "0.2") + "", 2));
    }

    @Test
    public void missingAmountsCountAsZeroAndOtherTextIsRefused() {
        // null, "", blank and "null" ("" + null) are what beans without the amount give the callers.
        assertEquals("2500.00", MathUtil.add3(null, "2500", 2));
        assertEquals("2500.00", MathUtil.add3("2500", "", 2));
        assertEquals("2500.00", MathUtil.add3(" ", "2500", 2));
        assertEquals("0.00", MathUtil.div3("" + null, "100", 2));
        assertEquals(12.5, MathUtil.add("12.5", (String) null), 0);
        assertEquals("0.00", MathUtil.mul3("", "3", 2));
        assertThrows(NumberFormatException.class, () -> MathUtil.add3("false", "800", 2));
        assertThrows(NumberFormatException.class, () -> MathUtil.div3("12,50", "100", 2));
    }

    @Test
    public void dividingByZeroGivesZero() {
        assertEquals("0.00", MathUtil.div3("12345", "0", 2));
        assertEquals("0.00", MathUtil.div3("12345", "", 2));
        assertEquals(0, MathUtil.div(5, 0), 0);
    }
}
