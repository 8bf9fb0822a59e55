/*
 * Connects the order date, order total and repeat order text fields of an order history row holder
 * to their views by resource id, and nulls them again in unbind. Each lookup fails when a view is
 * missing or is not a TextView, so the holder never runs with a null field after binding.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.OrderHistoryRecyclerAdapter.OrderViewHolder;

public class OrderHistoryRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderViewHolder target;

  @UiThread
  public OrderHistoryRecyclerAdapter$OrderViewHolder_ViewBinding(OrderViewHolder target,
      View source) {
    this.target = target;

    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'orderDateTextView'", TextView.class);
    target.orderTotalTextView = Utils.findRequiredViewAsType(source, R.id.orderTotalTextView, "field 'orderTotalTextView'", TextView.class);
    target.repeatOrderTextView = Utils.findRequiredViewAsType(source, R.id.repeatOrderTextView, "field 'repeatOrderTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewHolder target = this.target;
    // A null target means the bindings were already cleared; only the first unbind call gets past
    // this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderDateTextView = null;
    target.orderTotalTextView = null;
    target.repeatOrderTextView = null;
  }
}
