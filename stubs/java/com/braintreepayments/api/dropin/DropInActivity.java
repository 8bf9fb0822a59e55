// Stand-in for the Braintree drop-in screen (billing is not rebuilt here): it takes no payment and
// finishes at once with RESULT_CANCELED. Only a test hands back a paid DropInResult.
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.os.Bundle;

public class DropInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
