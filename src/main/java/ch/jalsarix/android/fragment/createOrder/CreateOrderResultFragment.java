/*
 * Final order-creation step. On view creation it resets the stored cart item count and total to
 * zero, clears the selected coupon, hides the previous button and relabels next with the done
 * text. A tap on next hands the step name to the current CreateOrderActivity to move on.
 */
package ch.jalsarix.android.fragment.createOrder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.CreateOrderActivity;
import ch.jalsarix.android.helper.SessionHelper;
import ch.jalsarix.android.helper.SharedPrefsHelper;

public class CreateOrderResultFragment extends CreateOrderBaseFragment {
    public static final String FRAGMENT_NAME = "orderResultFragment";

    @BindString(R.string.done_order)
    String doneOrderText;

    public static CreateOrderResultFragment newInstance() {
        return new CreateOrderResultFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_order_result, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @OnClick({R.id.nextTextView})
    protected void onClick() {
        // The activity is looked up at tap time, so it must then be a CreateOrderActivity or the
        // cast throws.
        CreateOrderActivity createOrderActivity = (CreateOrderActivity) BaseActivity.currentActivity;
        createOrderActivity.onNextClicked(FRAGMENT_NAME);
    }

    /**
     * The reset repeats every time the view is created, not only the first time.
     */
    private void initViews() {
        SharedPrefsHelper.setCartItemCount(0);
        SharedPrefsHelper.setCartTotalPrice("0");
        SessionHelper.clearSelectedCoupon();
        previousTextView.setVisibility(View.GONE);
        // doneOrderText is already filled here because binding ran just before initViews.
        nextTextView.setText(doneOrderText);
    }
}
