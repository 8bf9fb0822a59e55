// Stand-in for the Braintree drop-in result (billing is not rebuilt here). The app only reads one;
// a test builds a paid one with the constructor and returns it under the extra name the app reads.
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.dropin.utils.PaymentMethodType;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {
    private final PaymentMethodType paymentMethodType;
    private final PaymentMethodNonce paymentMethodNonce;

    public DropInResult(PaymentMethodType paymentMethodType, PaymentMethodNonce paymentMethodNonce) {
        this.paymentMethodType = paymentMethodType;
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public PaymentMethodType getPaymentMethodType() {
        return paymentMethodType;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentMethodType.name());
        dest.writeString(paymentMethodNonce.getNonce());
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel source) {
            return new DropInResult(PaymentMethodType.valueOf(source.readString()), new PaymentMethodNonce(source.readString()));
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
