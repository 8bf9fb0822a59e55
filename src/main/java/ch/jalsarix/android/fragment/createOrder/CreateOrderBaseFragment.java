/*
 * Base for the order-creation steps; each subclass layout must supply the previous and next text
 * views bound here.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.widget.TextView;

import butterknife.BindView;

import ch.jalsarix.android.R;
import ch.jalsarix.android.fragment.BaseFragment;

public class CreateOrderBaseFragment extends BaseFragment {
    @BindView(R.id.previousTextView)
    TextView previousTextView;
    @BindView(R.id.nextTextView)
    TextView nextTextView;
}
