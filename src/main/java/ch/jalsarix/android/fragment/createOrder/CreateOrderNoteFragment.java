/*
 * Collects the order note and the pizza-slice choice, keeping both on CreateOrderActivity rather
 * than in the fragment. initViews must run after binding. It takes the current activity, picks the
 * note hint by shipping method, restores any saved note and choice, and reveals the slice section
 * when a cart item matches the stored pizza ids. Taps on the yes and no rows toggle the radio
 * pair. Next writes the note and the choice back to the activity before advancing, while previous
 * goes back without writing them.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.api.ApiConstants;
import ch.jalsarix.android.helper.SharedPrefsHelper;
import ch.jalsarix.android.model.cart.CartProductModel;
import ch.jalsarix.android.view.AppEditText;

import java.util.ArrayList;

/**
 * Note step of order creation. It collects a free-text note and, for a cart with pizza, a yes/no
 * slice choice, then passes both to CreateOrderActivity.
 */
public class CreateOrderNoteFragment extends CreateOrderBaseFragment {
    public static final String FRAGMENT_NAME = "createOrderNoteFragment";

    @BindView(R.id.orderNotePizzalinkEditText)
    AppEditText orderNoteAppEditText;
    @BindView(R.id.slicePizzaLayout)
    LinearLayout slicePizzaLayout;
    @BindView(R.id.yesRadioButton)
    AppCompatRadioButton yesRadioButton;
    @BindView(R.id.noRadioButton)
    AppCompatRadioButton noRadioButton;

    /**
     * This is set in initViews, so every click path depends on the view having been created first.
     */
    private CreateOrderActivity createOrderActivity;

    public static CreateOrderNoteFragment newInstance() {
        return new CreateOrderNoteFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_note, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * One handler serves all four ids and branches on the tapped view's id.
     */
    @OnClick({R.id.yesLayout, R.id.noLayout, R.id.previousTextView, R.id.nextTextView})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextTextView:
                createOrderActivity.setOrderNote(orderNoteAppEditText.getText());
                // Null while no slice choice was made.
                createOrderActivity.setSlicePizza(yesRadioButton.isChecked() || noRadioButton.isChecked() ? Boolean.valueOf(yesRadioButton.isChecked()) : null);
                createOrderActivity.onNextClicked(FRAGMENT_NAME);
                break;
            case R.id.yesLayout:
                // Both buttons are set on each tap, so exactly one stays checked whichever row was
                // tapped.
                yesRadioButton.setChecked(true);
                noRadioButton.setChecked(false);
                break;
            case R.id.noLayout:
                noRadioButton.setChecked(true);
                yesRadioButton.setChecked(false);
                break;
            case R.id.previousTextView:
                createOrderActivity.onPreviousClicked(FRAGMENT_NAME);
                break;
        }
    }

    private void initViews() {
        // The cast throws unless the current activity is a CreateOrderActivity.
        createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        // The selected shipping method's code must be non-null for equals. Pickup from store gets
        // the self-pickup hint, and every other code gets the free-shipping hint.
        int stringId = createOrderActivity.getSelectedShippingMethod().getCode().equals(ApiConstants.SHIPPING_METHOD_CODE_PICK_UP_FROM_STORE) ?
                R.string.order_note_title_for_self_pickup : R.string.order_note_title_for_free_shipping;
        orderNoteAppEditText.setHint(stringId);
        // A saved note is restored only if one was set, so a first visit shows the hint.
        if (createOrderActivity.getOrderNote() != null) {
            orderNoteAppEditText.setText(createOrderActivity.getOrderNote());
        }
        // The slice choice is offered only for a cart with pizza, and restored like the note.
        if (isCartContainsAnyPizza(createOrderActivity.getCartInfo().getProducts())) {
            slicePizzaLayout.setVisibility(View.VISIBLE);
        }
        // The saved choice is restored whether or not the slice section is shown; with no saved
        // choice, both buttons keep their layout state.
        if (createOrderActivity.getSlicePizza() != null) {
            yesRadioButton.setChecked(createOrderActivity.getSlicePizza());
            noRadioButton.setChecked(!createOrderActivity.getSlicePizza());
        }
    }

    // A cart item counts as pizza if its product id or any of its category ids is in the stored pizza id list
    private boolean isCartContainsAnyPizza(ArrayList<CartProductModel> cartProductModelArrayList) {
        // Ids are parsed with Integer.valueOf, so a non-numeric one throws, and the pizza list is
        // read again for every check. Example: with stored list [7], an item with product id 12
        // and categories "3" and "7" misses on 12 and 3, then returns true on 7. An empty cart
        // returns false.
        for (CartProductModel cartProductModel : cartProductModelArrayList) {
            if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(cartProductModel.getProductId()))) {
                return true;
            }
            for (String categoryId : cartProductModel.getCategoryList()) {
                if (SharedPrefsHelper.readPizzaCategoryIdList().contains(Integer.valueOf(categoryId))) {
                    return true;
                }
            }
        }
        return false;
    }
}
