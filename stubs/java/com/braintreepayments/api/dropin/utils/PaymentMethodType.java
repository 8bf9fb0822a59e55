// Stand-in for the Braintree drop-in's payment method types (billing is not rebuilt here).
package com.braintreepayments.api.dropin.utils;

public enum PaymentMethodType {
    PAYPAL, ANDROID_PAY, VISA
}
