package ch.jalsarix.android.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Customer returned by login, register, profile and profile update, and kept in the session. Put
 * it in an Intent only while its token has no store set, since StoreModel is not Serializable.
 */
public class UserModel implements Serializable {

    @SerializedName("customer_id")
    @Expose
    private String id;

    private String firstname;
    private String lastname;
    private String email;
    private String telephone;
    private String fullname;

    @SerializedName("pizzapass_count")
    @Expose
    private String pizzapassCount;

    @SerializedName("kebappass_count")
    @Expose
    private String kebappassCount;

    private CustomerTokenModel token;

    /**
     * Fills the missing strings with "". The token is left as it came.
     */
    public void checkNull() {
        if (id == null) {
            id = "";
        }
        if (firstname == null) {
            firstname = "";
        }
        if (lastname == null) {
            lastname = "";
        }
        if (email == null) {
            email = "";
        }
        if (telephone == null) {
            telephone = "";
        }
        if (fullname == null) {
            fullname = "";
        }
        if (pizzapassCount == null) {
            pizzapassCount = "";
        }
        if (kebappassCount == null) {
            kebappassCount = "";
        }
    }

    public String getId() {
        return id;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPizzapassCount() {
        return pizzapassCount;
    }

    public String getKebappassCount() {
        return kebappassCount;
    }

    public CustomerTokenModel getToken() {
        return token;
    }

}
