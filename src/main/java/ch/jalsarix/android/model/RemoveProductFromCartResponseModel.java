package ch.jalsarix.android.model;

/**
 * Data of a removed cart entry. Only its presence is checked.
 */
public class RemoveProductFromCartResponseModel {
}
