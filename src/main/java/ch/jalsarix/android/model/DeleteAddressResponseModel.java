package ch.jalsarix.android.model;

/**
 * Data of a deleted address. Nothing in it is read.
 */
public class DeleteAddressResponseModel {
}
