/*
 * Connects the address text and delete icon fields of an address row holder to their views by
 * resource id. A lookup fails when either view is missing or of another type, and unbind nulls
 * both fields again.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.MyAddressesRecyclerAdapter.OrderViewHolder;

public class MyAddressesRecyclerAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private OrderViewHolder target;

  @UiThread
  public MyAddressesRecyclerAdapter$OrderViewHolder_ViewBinding(OrderViewHolder target,
      View source) {
    this.target = target;

    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    target.deleteAddressImageView = Utils.findRequiredViewAsType(source, R.id.deleteAddressImageView, "field 'deleteAddressImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewHolder target = this.target;
    // unbind clears the stored target, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressTextView = null;
    target.deleteAddressImageView = null;
  }
}
