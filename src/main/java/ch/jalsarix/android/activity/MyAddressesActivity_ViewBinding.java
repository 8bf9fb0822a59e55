/*
 * Connects MyAddressesActivity's annotated fields, click handler and strings to its layout. It
 * looks up the recycler view and add button under the source view, routes the button's clicks to
 * onClick and reads two strings from resources. unbind clears the view references and the click
 * listener and can succeed only once.
 */
package ch.jalsarix.android.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class MyAddressesActivity_ViewBinding implements Unbinder {
  private MyAddressesActivity target;

  private View view7f090022;

  @UiThread
  public MyAddressesActivity_ViewBinding(MyAddressesActivity target) {
    // Uses the window's decor view as the root, so setContentView must run before
    // ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAddressesActivity_ViewBinding(final MyAddressesActivity target, View source) {
    this.target = target;

    View view;
    target.myAddressesRecyclerView = Utils.findRequiredViewAsType(source, R.id.myAddressesRecyclerView, "field 'myAddressesRecyclerView'", RecyclerView.class);
    // The same view serves as the bound field and as the click source, which is why it is also
    // kept in view7f090022.
    view = Utils.findRequiredView(source, R.id.addNewAddressButton, "field 'addNewAddressButton' and method 'onClick'");
    target.addNewAddressButton = Utils.castView(view, R.id.addNewAddressButton, "field 'addNewAddressButton'", Button.class);
    view7f090022 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The strings are read once at bind time and are not cleared by unbind.
    Resources res = source.getContext().getResources();
    target.deleteAddressAlertText = res.getString(R.string.alert_delete_address);
    target.addressDeletedText = res.getString(R.string.address_deleted);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAddressesActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myAddressesRecyclerView = null;
    target.addNewAddressButton = null;

    view7f090022.setOnClickListener(null);
    view7f090022 = null;
  }
}
