/*
 * Finds the method radio button and price text view in a shipment-method row and stores them into
 * the holder's fields, then nulls them again on unbind. unbind works once: it clears target before
 * the fields, so a second call throws IllegalStateException.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ShippingMethodsRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
    private ShippingMethodsRecyclerAdapter.OrderViewHolder target;

    @UiThread
    public ShippingMethodsRecyclerAdapter$OrderViewHolder_ViewBinding(ShippingMethodsRecyclerAdapter.OrderViewHolder target,
                                                                      View source) {
        this.target = target;

        // Each lookup throws if the row lacks this id or the view has another class. The quoted
        // field name appears only in that error.
        target.shipmentMethodRadioButton = Utils.findRequiredViewAsType(source, R.id.shipmentMethodRadioButton, "field 'shipmentMethodRadioButton'", AppCompatRadioButton.class);
        target.shipmentMethodPriceTextView = Utils.findRequiredViewAsType(source, R.id.shipmentMethodPriceTextView, "field 'shipmentMethodPriceTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShippingMethodsRecyclerAdapter.OrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what the null check above uses to detect a repeated unbind.
        this.target = null;

        target.shipmentMethodRadioButton = null;
        target.shipmentMethodPriceTextView = null;
    }
}
