/*
 * Connects the five view fields of a menu product row holder to the views in the row layout, and
 * releases them again. The constructor looks up each view by resource id under the given root and
 * casts it to the field's type. A missing or mismatched view makes the lookup throw instead of
 * leaving a null field. unbind nulls the stored target first, so it works once per binding and a
 * second call throws IllegalStateException.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.MenuProductRecyclerAdapter.MenuProductViewHolder;

public class MenuProductRecyclerAdapter$MenuProductViewHolder_ViewBinding implements Unbinder {
  private MenuProductViewHolder target;

  @UiThread
  public MenuProductRecyclerAdapter$MenuProductViewHolder_ViewBinding(
      MenuProductViewHolder target, View source) {
    this.target = target;

    target.productNameTextView = Utils.findRequiredViewAsType(source, R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productIngredientsLayout = Utils.findRequiredViewAsType(source, R.id.productIngredientsLayout, "field 'productIngredientsLayout'", RelativeLayout.class);
    target.productIngredientsTextView = Utils.findRequiredViewAsType(source, R.id.productIngredientsTextView, "field 'productIngredientsTextView'", TextView.class);
    target.productPriceTextView = Utils.findRequiredViewAsType(source, R.id.productPriceTextView, "field 'productPriceTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuProductViewHolder target = this.target;
    // The target is the only state this binding holds, so a null here means unbind has already
    // run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productNameTextView = null;
    target.productImageView = null;
    target.productIngredientsLayout = null;
    target.productIngredientsTextView = null;
    target.productPriceTextView = null;
  }
}
