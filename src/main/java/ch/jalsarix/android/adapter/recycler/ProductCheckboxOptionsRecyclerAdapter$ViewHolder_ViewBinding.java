/*
 * Wires a product option row holder's checkbox and price description text to the views with those
 * ids and nulls both on unbind, which may run only once per binding.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ProductCheckboxOptionsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductCheckboxOptionsRecyclerAdapter.ViewHolder target;

  @UiThread
  public ProductCheckboxOptionsRecyclerAdapter$ViewHolder_ViewBinding(
      ProductCheckboxOptionsRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name in its message if the row lacks this id or the view is not an
    // AppCompatCheckBox.
    target.productOptionCheckBox = Utils.findRequiredViewAsType(source, R.id.productOptionCheckBox, "field 'productOptionCheckBox'", AppCompatCheckBox.class);
    target.optionPriceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.optionPriceDescriptionTextView, "field 'optionPriceDescriptionTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCheckboxOptionsRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.productOptionCheckBox = null;
    target.optionPriceDescriptionTextView = null;
  }
}
