// Stand-in for the Braintree drop-in request (billing is not rebuilt here): its intent opens
// DropInActivity, which pays nothing and comes back canceled. The token and amount go along as
// extras so the caller's values can be checked.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {
    public static final String EXTRA_CLIENT_TOKEN = "com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN";
    public static final String EXTRA_AMOUNT = "com.braintreepayments.api.dropin.EXTRA_AMOUNT";

    private String clientToken;
    private String amount;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    /** No 3D Secure, Android Pay or Venmo in the stand-in: these three only keep the chain. */
    public DropInRequest requestThreeDSecureVerification(boolean requested) {
        return this;
    }

    public DropInRequest amount(String amount) {
        this.amount = amount;
        return this;
    }

    public DropInRequest disableAndroidPay() {
        return this;
    }

    public DropInRequest disableVenmo() {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class)
                .putExtra(EXTRA_CLIENT_TOKEN, clientToken)
                .putExtra(EXTRA_AMOUNT, amount);
    }
}
