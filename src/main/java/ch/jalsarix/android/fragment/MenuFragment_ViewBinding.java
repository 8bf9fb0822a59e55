/*
 * Sets the fragment's menuProductRecyclerView from the given root view when constructed, and sets
 * it back to null on unbind; the target is kept only between the two, so a second unbind throws.
 */
package ch.jalsarix.android.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  @UiThread
  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.menuProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuProductRecyclerView, "field 'menuProductRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the field is cleared, so this binding no longer holds the fragment.
    this.target = null;

    target.menuProductRecyclerView = null;
  }
}
