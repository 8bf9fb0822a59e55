/*
 * Adds the result step's bindings on top of the shared previous and next views. It attaches a
 * debouncing listener to next and reads the done text from source's resources. unbind detaches
 * that listener, then the superclass clears the shared fields.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class CreateOrderResultFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  private CreateOrderResultFragment target;

  private View view7f090154;

  @UiThread
  public CreateOrderResultFragment_ViewBinding(final CreateOrderResultFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no argument, so the tapped view is not passed on.
        target.onClick();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.doneOrderText = res.getString(R.string.done_order);
  }

  @Override
  public void unbind() {
    CreateOrderResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090154.setOnClickListener(null);
    view7f090154 = null;

    super.unbind();
  }
}
