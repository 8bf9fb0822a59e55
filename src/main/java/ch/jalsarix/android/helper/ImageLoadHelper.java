/*
 * Loads an image URL into an ImageView through Picasso, first swapping a null or empty URL for a
 * non-empty placeholder string.
 */
package ch.jalsarix.android.helper;

import android.widget.ImageView;

import ch.jalsarix.android.activity.BaseActivity;

import com.squareup.picasso.Picasso;

public class ImageLoadHelper {
    public static void loadImage(ImageView view, String url) {
        if (url == null || url.isEmpty()) {
            url = "empty";
        }
        Picasso.with(BaseActivity.currentActivity).load(url).into(view);
    }
}
