// Stand-in for Braintree's PayPal request (billing is not rebuilt here); the app builds one and
// does not attach it.
package com.braintreepayments.api.models;

public class PayPalRequest {
    private final String amount;
    private String currencyCode;

    public PayPalRequest(String amount) {
        this.amount = amount;
    }

    public PayPalRequest currencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
        return this;
    }
}
