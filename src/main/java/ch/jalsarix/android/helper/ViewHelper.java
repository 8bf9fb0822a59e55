/*
 * Shows, hides or toggles the soft keyboard through the system InputMethodManager, for whichever
 * activity BaseActivity.currentActivity holds. Hiding and showing act only when a view in that
 * activity has focus.
 */
package ch.jalsarix.android.helper;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import ch.jalsarix.android.activity.BaseActivity;

public class ViewHelper
{
    public static void toogleKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // isActive() chooses the argument order for toggleSoftInput(showFlags, hideFlags). When
        // active, HIDE_IMPLICIT_ONLY is passed as the show flag; otherwise it is passed as the
        // hide flag.
        if (imm.isActive())
        {
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        }
        else
        {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard()
    {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        View view = BaseActivity.currentActivity.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard()
    {
        // Shown for the focused view, so nothing is shown when no view has focus.
        View view = BaseActivity.currentActivity.getCurrentFocus();

        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) BaseActivity.currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }
}
