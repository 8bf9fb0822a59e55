/*
 * Wraps an inflated Button in a LinearLayout and styles it as enabled or disabled. The XML
 * constructor reads the flag and the label first, then init inflates the layout, sets the label
 * and applies the look. setEnabled(Context, boolean) later changes the flag and reapplies the same
 * styling.
 */
package ch.jalsarix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ch.jalsarix.android.R;

public class AppButton extends LinearLayout {

    private View rootView;

    private Button pizzalinkButton;

    private boolean isEnabled;

    private String text;

    public AppButton(Context context) {
        super(context);
        init(context);
    }

    public AppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppButton, 0, 0);
        try {
            // Index 0 is the enabled flag and defaults to true. The code-only constructor skips
            // this read, so its field stays false and the button starts with the disabled look.
            isEnabled = ta.getBoolean(0, true);
            text = ta.getString(1);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_pizzalink_button, this);

        pizzalinkButton = (Button) rootView.findViewById(R.id.pizzalinkButton);

        pizzalinkButton.setText(text);

        setButtonAppearance(context);
    }

    /**
     * This overloads View.setEnabled rather than overriding it. It changes only the stored flag
     * and the colors, not the view's own enabled state.
     */
    public void setEnabled(Context context, boolean enabled) {
        isEnabled = enabled;

        setButtonAppearance(context);
    }

    public void setOnClickListenrer(OnClickListener onClickListener) {
        // rootView is this layout itself, because inflate with a parent attaches the layout and
        // returns that parent.
        rootView.setOnClickListener(onClickListener);
    }

    private void setButtonAppearance(Context context) {
        if (isEnabled) {
            pizzalinkButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_enabled_red));
            pizzalinkButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            pizzalinkButton.setBackground(ContextCompat.getDrawable(context, R.drawable.background_button_disabled));
            pizzalinkButton.setTextColor(ContextCompat.getColor(context, R.color.venus));
        }
    }
}
