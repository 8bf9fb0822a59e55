/*
 * Tags a coupon as personal, general or of unknown kind.
 */
package ch.jalsarix.android.model;

public enum CouponType {

    PERSONAL, GENERAL, UNKNOWN

}
