/*
 * Wires the two text views of an order price row holder to the views with matching ids in the row,
 * and sets them back to null on unbind. Unbind may run once per binding; a second call throws.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class OrderPriceRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderPriceRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderPriceRecyclerAdapter$ViewHolder_ViewBinding(OrderPriceRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if the row lacks this id or the view is not a TextView.
    target.totalNameTextView = Utils.findRequiredViewAsType(source, R.id.totalNameTextView, "field 'totalNameTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPriceRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalNameTextView = null;
    target.totalPriceTextView = null;
  }
}
