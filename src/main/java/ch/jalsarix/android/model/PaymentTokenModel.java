/*
 * Holds a payment token, and getToken returns an empty string when the token is missing.
 */
package ch.jalsarix.android.model;

public class PaymentTokenModel {

    private String token;

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
