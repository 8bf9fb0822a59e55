/*
 * Connects ShippingMethodFragment to its layout. It looks up the info text and the method list,
 * routes clicks on the next view to the no-argument onClick, and loads the alert string. unbind
 * detaches that listener, clears the view references and throws if called twice.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ShippingMethodFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private ShippingMethodFragment target;

  private View view7f090154;

  @UiThread
  public ShippingMethodFragment_ViewBinding(final ShippingMethodFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.shipmentMethodInfoTextView = Utils.findRequiredViewAsType(source, R.id.shipmentMethodInfoTextView, "field 'shipmentMethodInfoTextView'", TextView.class);
    target.shippingMethodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.shippingMethodsRecyclerView, "field 'shippingMethodsRecyclerView'", RecyclerView.class);
    // The next view has no fragment field. It is kept only in view7f090154 so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view because this is the only view wired to it.
        target.onClick();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.chooseShippingMethodText = res.getString(R.string.alert_choose_shipping_method);
  }

  @Override
  public void unbind() {
    ShippingMethodFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shipmentMethodInfoTextView = null;
    target.shippingMethodsRecyclerView = null;

    view7f090154.setOnClickListener(null);
    view7f090154 = null;

    // The base class bindings are cleared after this class's own.
    super.unbind();
  }
}
