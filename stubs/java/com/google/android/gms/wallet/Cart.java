// Stand-in for Google Wallet's Cart (com.google.android.gms.wallet; billing is not rebuilt here).
// The app builds one only in an uncalled method.
package com.google.android.gms.wallet;

public class Cart {
    private String currencyCode;
    private String totalPrice;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final Cart cart = new Cart();

        public Builder setCurrencyCode(String currencyCode) {
            cart.currencyCode = currencyCode;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            cart.totalPrice = totalPrice;
            return this;
        }

        public Cart build() {
            return cart;
        }
    }
}
