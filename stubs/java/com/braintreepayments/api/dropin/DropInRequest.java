// Stand-in for the Braintree drop-in request (billing is not rebuilt here): its intent opens
// DropInActivity, which pays nothing and comes back canceled.
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    /** No client token, amount, 3D Secure, Android Pay or Venmo in the stand-in: these only keep the chain. */
    public DropInRequest clientToken(String clientToken) {
        return this;
    }

    public DropInRequest requestThreeDSecureVerification(boolean requested) {
        return this;
    }

    public DropInRequest amount(String amount) {
        return this;
    }

    public DropInRequest disableAndroidPay() {
        return this;
    }

    public DropInRequest disableVenmo() {
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class);
    }
}
