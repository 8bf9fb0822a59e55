/*
 * Finds the address radio button in a shipment-address row and stores it into the holder, then
 * nulls it on unbind. unbind clears target first, so a second call throws IllegalStateException.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ShippingAddressesRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
    private ShippingAddressesRecyclerAdapter.OrderViewHolder target;

    @UiThread
    public ShippingAddressesRecyclerAdapter$OrderViewHolder_ViewBinding(ShippingAddressesRecyclerAdapter.OrderViewHolder target,
                                                                        View source) {
        this.target = target;

        // Throws if the row has no shipmentAddressRadioButton or that view is not an
        // AppCompatRadioButton.
        target.shipmentAddressRadioButton = Utils.findRequiredViewAsType(source, R.id.shipmentAddressRadioButton, "field 'shipmentAddressRadioButton'", AppCompatRadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShippingAddressesRecyclerAdapter.OrderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipmentAddressRadioButton = null;
    }
}
