/*
 * Fills the six views of a cart row holder by id under the row's root view, and clears them again
 * on unbind. Each lookup requires the view to exist with the stated type. unbind may be called
 * once; a second call throws.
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

public class CartRecyclerAdapter$CartProductViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. It is null after unbind.
   */
  private CartRecyclerAdapter.CartProductViewHolder target;

  @UiThread
  public CartRecyclerAdapter$CartProductViewHolder_ViewBinding(
      CartRecyclerAdapter.CartProductViewHolder target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the view is absent or of
    // another type.
    target.cartProductCountTextView = Utils.findRequiredViewAsType(source, R.id.cartProductCountTextView, "field 'cartProductCountTextView'", TextView.class);
    target.cartProductCategoryNameTextView = Utils.findRequiredViewAsType(source, R.id.cartProductCategoryNameTextView, "field 'cartProductCategoryNameTextView'", TextView.class);
    target.cartProductNameTextView = Utils.findRequiredViewAsType(source, R.id.cartProductNameTextView, "field 'cartProductNameTextView'", TextView.class);
    target.cartProductTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.cartProductTotalPriceTextView, "field 'cartProductTotalPriceTextView'", TextView.class);
    target.removeProductFromCartImageView = Utils.findRequiredViewAsType(source, R.id.removeProductFromCartImageView, "field 'removeProductFromCartImageView'", ImageView.class);
    target.cartProductInfoTextView = Utils.findRequiredViewAsType(source, R.id.cartProductInfoTextView, "field 'cartProductInfoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartRecyclerAdapter.CartProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's fields are cleared. This binding sets no listeners, so there are none to
    // remove.
    target.cartProductCountTextView = null;
    target.cartProductCategoryNameTextView = null;
    target.cartProductNameTextView = null;
    target.cartProductTotalPriceTextView = null;
    target.removeProductFromCartImageView = null;
    target.cartProductInfoTextView = null;
  }
}
