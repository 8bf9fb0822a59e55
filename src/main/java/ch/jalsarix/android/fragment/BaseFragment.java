/*
 * Base for the app's fragments: it forwards toolbar logo and title settings to the shared current
 * activity, cast to MainActivity, and does nothing when no activity is set.
 */
package ch.jalsarix.android.fragment;

import androidx.fragment.app.Fragment;

import ch.jalsarix.android.activity.BaseActivity;
import ch.jalsarix.android.activity.MainActivity;

public class BaseFragment extends Fragment {

    public void setPizzalinkToolbarFields(boolean showToolbarLogo, String title) {
        MainActivity mainActivity = (MainActivity) BaseActivity.currentActivity;
        if (mainActivity == null) return;
        mainActivity.setPizzalinkToolbarFields(showToolbarLogo, title);
    }
}
