/*
 * Adds the note step's bindings on top of the shared ones. The superclass constructor runs first
 * and binds the previous and next text views. This constructor then binds the note field, the
 * slice layout and both radio buttons, and attaches debouncing listeners to the yes row, no row,
 * previous and next; each listener calls the fragment's onClick with the tapped view. unbind
 * clears its own fields and listeners, then calls the superclass unbind to clear the shared
 * fields.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;
import ch.jalsarix.android.view.AppEditText;

public class CreateOrderNoteFragment_ViewBinding extends CreateOrderBaseFragment_ViewBinding {
  /**
   * This is separate from the superclass's private target and is checked first, so a repeated
   * unbind throws before it reaches the superclass.
   */
  private CreateOrderNoteFragment target;

  private View view7f09024a;

  private View view7f090155;

  private View view7f0901a9;

  private View view7f090154;

  @UiThread
  public CreateOrderNoteFragment_ViewBinding(final CreateOrderNoteFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.orderNoteAppEditText = Utils.findRequiredViewAsType(source, R.id.orderNotePizzalinkEditText, "field 'orderNoteAppEditText'", AppEditText.class);
    target.slicePizzaLayout = Utils.findRequiredViewAsType(source, R.id.slicePizzaLayout, "field 'slicePizzaLayout'", LinearLayout.class);
    target.yesRadioButton = Utils.findRequiredViewAsType(source, R.id.yesRadioButton, "field 'yesRadioButton'", AppCompatRadioButton.class);
    target.noRadioButton = Utils.findRequiredViewAsType(source, R.id.noRadioButton, "field 'noRadioButton'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.yesLayout, "method 'onClick'");
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noLayout, "method 'onClick'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The previous and next views are looked up again here for their click listeners, though the
    // superclass already holds them as fields.
    view = Utils.findRequiredView(source, R.id.previousTextView, "method 'onClick'");
    view7f0901a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextTextView, "method 'onClick'");
    view7f090154 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateOrderNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderNoteAppEditText = null;
    target.slicePizzaLayout = null;
    target.yesRadioButton = null;
    target.noRadioButton = null;

    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f0901a9.setOnClickListener(null);
    view7f0901a9 = null;
    view7f090154.setOnClickListener(null);
    view7f090154 = null;

    // This is called last, so the shared fields stay set until this class's own bindings are
    // cleared.
    super.unbind();
  }
}
