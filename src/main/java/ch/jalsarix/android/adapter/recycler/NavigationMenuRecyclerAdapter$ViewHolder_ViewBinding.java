/*
 * Connects the category name field of a navigation menu row holder to its text view by resource
 * id, failing at lookup if the view is missing or not a TextView. unbind nulls the field again and
 * throws if called a second time.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.adapter.recycler.NavigationMenuRecyclerAdapter.ViewHolder;

public class NavigationMenuRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ViewHolder target;

  @UiThread
  public NavigationMenuRecyclerAdapter$ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    target.categoryNameItem = Utils.findRequiredViewAsType(source, R.id.categoryNameItem, "field 'categoryNameItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryNameItem = null;
  }
}
