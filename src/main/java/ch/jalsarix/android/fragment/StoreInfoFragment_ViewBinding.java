/*
 * Binds StoreInfoFragment's WebView and title string from the inflated view tree. In unbind it
 * drops the target and clears the WebView field; because the target is nulled first, any second
 * unbind throws. The title string is left set, as it holds no view.
 */
package ch.jalsarix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class StoreInfoFragment_ViewBinding implements Unbinder {
  private StoreInfoFragment target;

  @UiThread
  public StoreInfoFragment_ViewBinding(StoreInfoFragment target, View source) {
    this.target = target;

    target.storeInfoWebView = Utils.findRequiredViewAsType(source, R.id.storeInfoWebView, "field 'storeInfoWebView'", WebView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.fragmentTitle = res.getString(R.string.bottom_nav_menu_item_info);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeInfoWebView = null;
  }
}
