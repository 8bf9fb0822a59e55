/*
 * Declares an empty model type with no fields or behavior.
 */
package ch.jalsarix.android.model;

public class CreateOrderModel {

}
