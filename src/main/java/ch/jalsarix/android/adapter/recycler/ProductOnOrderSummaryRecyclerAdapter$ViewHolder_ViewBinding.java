/*
 * Wires the four text views of an order summary product row, count, name, properties and price, to
 * the views with matching ids, and sets them back to null on unbind. The holder fields are
 * assigned directly, so they need package access. A second unbind throws.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ProductOnOrderSummaryRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductOnOrderSummaryRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProductOnOrderSummaryRecyclerAdapter$ViewHolder_ViewBinding(
      ProductOnOrderSummaryRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming its field, if the id is missing from the row or the view is not a
    // TextView.
    target.productCountTextView = Utils.findRequiredViewAsType(source, R.id.productCountTextView, "field 'productCountTextView'", TextView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productPropertiesTextView = Utils.findRequiredViewAsType(source, R.id.productPropertiesTextView, "field 'productPropertiesTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductOnOrderSummaryRecyclerAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productCountTextView = null;
    target.productNameTextView = null;
    target.productPropertiesTextView = null;
    target.productPriceTextView = null;
  }
}
