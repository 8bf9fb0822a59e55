// Stand-in for the Braintree nonce (billing is not rebuilt here): only a test makes one, to hand
// back a paid drop-in result.
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}
