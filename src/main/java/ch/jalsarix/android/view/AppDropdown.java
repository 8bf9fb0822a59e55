/*
 * Shows a hint label above a value text in an inflated layout used as a dropdown field. The XML
 * constructor takes the hint from the first AppDropdown styleable attribute. The value is only set
 * and read as plain text, through setText and getText. The root is marked clickable so the whole
 * row takes taps as one unit.
 */
package ch.jalsarix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.jalsarix.android.R;

public class AppDropdown extends LinearLayout {

    private View rootView;

    private TextView hintTextView;

    private TextView textview;

    private String hint;

    private Typeface typeFace;

    public AppDropdown(Context context) {
        super(context);
        init(context);
    }

    public AppDropdown(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppDropdown, 0, 0);
        try {
            hint = ta.getString(0);
        } finally {
            ta.recycle();
        }
        init(context);

    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_pizzalink_dropdown, this);

        hintTextView = rootView.findViewById(R.id.hintTextView);
        textview = rootView.findViewById(R.id.textview);

        rootView.setClickable(true);

        // A null hint, from the code-only constructor or an unset attribute, shows as empty text.
        hintTextView.setText(hint);
    }

    public boolean isEmpty() {
        // Only a value with no characters counts as empty; a value made of spaces counts as
        // content.
        return textview.getText().toString().isEmpty();
    }

    public String getText() {
        return textview.getText().toString();
    }

    public void setText(String text) {
        textview.setText(text);
    }

    @SuppressWarnings("unused")
    private void onZoneDropdownClicked(View view) {
        Log.i("vdknvkd", "v\u0131j\u0131wf");
    }

    @SuppressWarnings("unused")
    private void onCountryDropdownClicked(View view) {
        Log.i("vdknvkd", "v\u0131j\u0131wf");
    }
}
