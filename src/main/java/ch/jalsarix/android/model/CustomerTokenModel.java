package ch.jalsarix.android.model;

import java.io.Serializable;

/**
 * The customer's API token. storeOfToken is set on the client before saving, so the session can
 * tell which store the token belongs to; the server does not send it.
 */
public class CustomerTokenModel implements Serializable {

    private String token;

    private StoreModel storeOfToken;

    public String getToken() {
        return token;
    }

    public StoreModel getStoreOfToken() {
        return storeOfToken;
    }

    public void setStoreOfToken(StoreModel storeOfToken) {
        this.storeOfToken = storeOfToken;
    }

}
