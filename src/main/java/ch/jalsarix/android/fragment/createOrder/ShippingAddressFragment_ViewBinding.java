/*
 * Connects ShippingAddressFragment to its inflated layout. It looks up the list and the add
 * button, wires the add, previous and next views to the fragment's onClick, and loads the alert
 * text from resources. The three clicked views are kept in fields so unbind can detach their
 * listeners; unbind then clears the fragment's view references and must be called only once.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ShippingAddressFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private ShippingAddressFragment target;

  private View view7f090022;

  private View view7f0901a9;

  private View view7f090154;

  @UiThread
  public ShippingAddressFragment_ViewBinding(final ShippingAddressFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup fails with the given description if the layout lacks the id or the view
    // has the wrong type.
    target.shippingAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.shippingAddressesRecyclerView, "field 'shippingAddressesRecyclerView'", RecyclerView.class);
    // The add button is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.addNewAddressButton, "field 'addNewAddressButton' and method 'onClick'");
    target.addNewAddressButton = Utils.castView(view, R.id.addNewAddressButton, "field 'addNewAddressButton'", Button.class);
    view7f090022 = view;
    // All three views route to the same onClick, which tells them apart by view id. The debouncing
    // listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.chooseShippingAddressText = res.getString(R.string.alert_choose_shipping_address);
  }

  @Override
  public void unbind() {
    ShippingAddressFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shippingAddressesRecyclerView = null;
    target.addNewAddressButton = null;

    // Listeners are removed so the views no longer reference the fragment.
    view7f090022.setOnClickListener(null);
    view7f090022 = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;

    // The base class bindings are cleared after this class's own.
    super.unbind();
  }
}
