/*
 * Coupon result holding a code and a message, both set by the create factory.
 */
package com.obmebex.app.values;

public class Coupom {
    public String code;
    public String message;

    public static Coupom create(String code, String message) {
        Coupom coupom = new Coupom();
        coupom.code = code;
        coupom.message = message;
        return coupom;
    }
}
