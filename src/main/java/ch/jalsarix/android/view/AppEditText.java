/*
 * Builds a labeled text input from an inflated layout holding a hint label, an EditText and a
 * bottom line. The XML constructor reads four AppEditText attributes. init applies them in this
 * order: hint, optional navy colors, an optional length limit, then the keyboard type that
 * setInputType chooses by name. Tapping anywhere on the layout focuses the field and asks for the
 * soft keyboard. The multiline and address types also add a watcher that breaks lines at 40
 * characters.
 */
package ch.jalsarix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.jalsarix.android.R;
import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.helper.PasswordHelper;

public class AppEditText extends LinearLayout implements View.OnClickListener {

    private View rootView;

    private TextView hintTextView;

    private EditText editText;

    private RelativeLayout bottomLineLayout;

    private boolean isPasswordHidden = true;

    private String hint;

    private String edittextTheme;

    private String inputType;

    private int characterCount;

    private Typeface typeFace;

    public AppEditText(Context context) {
        super(context);
        init(context);
    }

    public AppEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AppEditText, 0, 0);
        try {
            // The styleable indices are 2 for the hint, 0 for the maximum length (-1 means no
            // limit), 3 for the input type name and 1 for the theme name.
            hint = ta.getString(2);
            characterCount = ta.getInt(0, -1);
            inputType = ta.getString(3);
            edittextTheme = ta.getString(1);
        } finally {
            ta.recycle();
        }
        init(context);
    }

    private void init(Context context) {
        rootView = inflate(context, R.layout.layout_pizzalink_edittext, this);

        hintTextView = rootView.findViewById(R.id.hintTextView);
        editText = (EditText) rootView.findViewById(R.id.editText);
        bottomLineLayout = rootView.findViewById(R.id.bottomLineLayout);

        hintTextView.setText(hint);

        if (edittextTheme != null && edittextTheme.equals("navy")) {
            // The color is resolved through BaseActivity.currentActivity, which must be set before
            // a navy field is inflated.
            int navy = ContextCompat.getColor(BaseActivity.currentActivity, R.color.navigation_drawer_background);

            hintTextView.setTextColor(navy);
            editText.setTextColor(navy);
            bottomLineLayout.setBackgroundColor(navy);
        }

        if (characterCount != -1) {
            InputFilter.LengthFilter filterLength = new InputFilter.LengthFilter(characterCount);
            // setFilters replaces the whole filter array. This limit is therefore dropped later if
            // setInputType picks "postcode", which installs its own filter.
            editText.setFilters(new InputFilter[]{filterLength});
        }

        setInputType();

        // rootView is this layout itself, because inflate with a parent attaches the layout and
        // returns it. Taps on the label or the line therefore also focus the field.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusEditText();
            }
        });
    }

    private void setInputType() {
        // With no input-type attribute, as in the code-only constructor, the field falls to the
        // default case: text with sentence capitalization and no suggestions.
        if (inputType == null)
            inputType = "text";

        switch (inputType) {
            case "password":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case "phone":
                editText.setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "email":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "name":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "number":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            case "multiline":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);


                // Only the multiline and address types get the 40-character line-break watcher.
                goNextLineWhenEndOfLine();
                break;
            case "address":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_WORDS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                goNextLineWhenEndOfLine();
                break;
            case "postcode":
                // The limit is four characters, typed on a number keyboard.
                InputFilter.LengthFilter filterLength = new InputFilter.LengthFilter(4);
                editText.setFilters(new InputFilter[]{filterLength});
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        hideShowPassword();
    }

    /**
     * Switches between two input types on each call. While the flag is true, which is its starting
     * value, it sets the password variation alone; otherwise it sets the text class plus the
     * password variation. It then flips the flag, so the next call takes the other branch.
     */
    private void hideShowPassword() {
        if (isPasswordHidden) {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        isPasswordHidden = !isPasswordHidden;
        editText.setTypeface(typeFace);

    }

    private void focusEditText() {
        editText.requestFocus();
        // BaseActivity.currentActivity must be non-null here, because the input method service is
        // taken from it and not from this view's context.
        InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void setHint(int resId) {
        // This takes a string resource id, and its text replaces the hint that was read from the
        // attributes.
        hintTextView.setText(resId);
    }

    // Inserts a line break once the text fills 40 characters per line
    private void goNextLineWhenEndOfLine() {
        editText.addTextChangedListener(new TextWatcher() {
            // Whether the last change removed text, so that a deleted line break stays deleted.
            private boolean isDeletion;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs before afterTextChanged for the same edit. A backspace reports before
                // 1 and count 0, so it counts as a deletion and no line break is added back.
                isDeletion = count < before;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the 40th character of one line gives 40 == 1 * 40, so a newline
                // is appended. The append fires this callback again with length 41, which is no
                // multiple of 40, so it does not repeat.
                if (!isDeletion && editText.getText().length() == editText.getLineCount() * 40)
                    editText.append("\n");
            }
        });
    }

    public boolean isEmpty() {
        return editText.getText().toString().isEmpty();
    }

    public boolean isEmail() {
        // matches requires the whole text to fit the pattern, not just part of it.
        return PasswordHelper.EMAIL_ADDRESS_PATTERN.matcher(editText.getText()).matches();
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public TextView getHintTextView() {
        return hintTextView;
    }

    public EditText getEditText() {
        return editText;
    }
}
