/*
 * Shows personal coupons one per row with code, total, used and remaining amounts and an active
 * flag. The used amount is not stored but computed on each bind: the currency is stripped from the
 * total and remaining strings, both are parsed, subtracted and formatted back with a CHF prefix.
 * The context supplies the yes and no strings for the status.
 */
package ch.jalsarix.android.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.helper.PriceHelper;
import ch.jalsarix.android.model.PersonalCouponModel;

import java.util.ArrayList;

public class PersonalCouponCodesRecyclerAdapter extends RecyclerView.Adapter<PersonalCouponCodesRecyclerAdapter.ViewHolder> {

    /**
     * Used only to look up the yes and no strings.
     */
    private Context context;
    private ArrayList<PersonalCouponModel> personalCouponCodeList = new ArrayList<>();

    public PersonalCouponCodesRecyclerAdapter(Context _context, ArrayList<PersonalCouponModel> _personalCouponCodeList) {
        this.context = _context;
        this.personalCouponCodeList = _personalCouponCodeList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflation goes through the static current activity, which must be set when rows are
        // created.
        View v = LayoutInflater.from(BaseActivity.currentActivity).inflate(R.layout.row_personal_coupon_code, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        PersonalCouponModel personalCouponModel = personalCouponCodeList.get(position);

        holder.personalCouponCodeTextView.setText(personalCouponModel.getCode());
        // getAmount fills the total column and getTotal the remaining column; the subtraction
        // below uses the same pairing.
        holder.personalCouponTotalAmountTextView.setText(personalCouponModel.getAmount());
        holder.personalCouponRemainingAmountTextView.setText(personalCouponModel.getTotal());

        // Example: stripped strings 50.00 and 12.50 parse to 50.0 and 12.5, so used shows as CHF
        // 37.50; a value that fails to parse counts as 0.
        double total = doubleWithTwoFractionPlacesFromString(PriceHelper.removeCurrencyFromPrice(personalCouponModel.getAmount()));
        double remaining = doubleWithTwoFractionPlacesFromString(PriceHelper.removeCurrencyFromPrice(personalCouponModel.getTotal()));

        holder.personalCouponUsedAmountTextView.setText(doubleToStringWithCurrency(total - remaining));

        String status = personalCouponCodeList.get(position).isActive() ? context.getString(R.string.yes) : context.getString(R.string.no);
        holder.personalCouponStatusTextView.setText(status);
    }

    @Override
    public int getItemCount() {
        return personalCouponCodeList.size();
    }

    /**
     * Parses the whole string with no rounding; on any failure, including null input, it prints
     * the stack trace and returns 0.
     */
    private double doubleWithTwoFractionPlacesFromString(String value) {
        double returnValue = 0;
        try {
            returnValue = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    private String doubleToStringWithCurrency(double total) {

        String returnString = "";
        // round to cents so that floating point noise of the subtraction is not shown
        returnString = String.valueOf(Math.round(total * 100) / 100.0);

        // After rounding to cents, String.valueOf leaves one or two digits after the point, so a
        // single digit gets a zero added: 37.5 becomes 37.50, 2.0 becomes 2.00, 37.25 stays.
        int indexOfDecimalPoint = returnString.indexOf(".");
        if (indexOfDecimalPoint != -1) {
            if ((returnString.length() - indexOfDecimalPoint) == 2) {
                returnString = returnString.concat("0");
            }
        }

        // The prefix is always CHF.
        returnString = "CHF " + returnString;

        return returnString;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.personalCouponCodeTextView)
        TextView personalCouponCodeTextView;

        @BindView(R.id.personalCouponTotalAmountTextView)
        TextView personalCouponTotalAmountTextView;

        @BindView(R.id.personalCouponUsedAmountTextView)
        TextView personalCouponUsedAmountTextView;

        @BindView(R.id.personalCouponRemainingAmountTextView)
        TextView personalCouponRemainingAmountTextView;

        @BindView(R.id.personalCouponStatusTextView)
        TextView personalCouponStatusTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
