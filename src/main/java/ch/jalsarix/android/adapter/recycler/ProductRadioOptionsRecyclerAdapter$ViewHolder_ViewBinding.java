/*
 * Finds the option radio button and price text view in a product option row and stores them into
 * the holder's fields, then nulls them again on unbind. The constructor fills the fields. unbind
 * can succeed only once, because it clears target first and a second call throws
 * IllegalStateException.
 */
package ch.jalsarix.android.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.jalsarix.android.R;

public class ProductRadioOptionsRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductRadioOptionsRecyclerAdapter.ViewHolder target;

    @UiThread
    public ProductRadioOptionsRecyclerAdapter$ViewHolder_ViewBinding(ProductRadioOptionsRecyclerAdapter.ViewHolder target,
                                                                     View source) {
        this.target = target;

        // findRequiredViewAsType throws if source has no view with this id or the view is not of
        // the given class. The quoted field name only labels that error.
        target.productOptionRadioButton = Utils.findRequiredViewAsType(source, R.id.productOptionRadioButton, "field 'productOptionRadioButton'", AppCompatRadioButton.class);
        target.optionPriceDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.optionPriceDescriptionTextView, "field 'optionPriceDescriptionTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductRadioOptionsRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields is what makes a repeated unbind fail at the
        // check above.
        this.target = null;

        target.productOptionRadioButton = null;
        target.optionPriceDescriptionTextView = null;
    }
}
