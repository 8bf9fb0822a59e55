/*
 * Connects an OrderHistoryFragment to its layout. The constructor assigns the history RecyclerView
 * and reads the title string from the view's resources. unbind nulls only the view field, once,
 * and leaves the title string in place.
 */
package ch.jalsarix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
  private OrderHistoryFragment target;

  @UiThread
  public OrderHistoryFragment_ViewBinding(OrderHistoryFragment target, View source) {
    this.target = target;

    target.orderHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.orderHistoryRecyclerView, "field 'orderHistoryRecyclerView'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_history);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderHistoryFragment target = this.target;
    // Guards against a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderHistoryRecyclerView = null;
  }
}
