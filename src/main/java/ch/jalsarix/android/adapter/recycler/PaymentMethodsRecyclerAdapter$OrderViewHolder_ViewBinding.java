/*
 * Wires the payment method holder's radio button to the row view with its id and sets it back to
 * null on unbind, which may run only once per binding.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class PaymentMethodsRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private PaymentMethodsRecyclerAdapter.OrderViewHolder target;

  @UiThread
  public PaymentMethodsRecyclerAdapter$OrderViewHolder_ViewBinding(
      PaymentMethodsRecyclerAdapter.OrderViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not an AppCompatRadioButton.
    target.paymentMethodRadioButton = Utils.findRequiredViewAsType(source, R.id.paymentMethodRadioButton, "field 'paymentMethodRadioButton'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodsRecyclerAdapter.OrderViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodRadioButton = null;
  }
}
