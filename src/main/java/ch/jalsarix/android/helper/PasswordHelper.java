/*
 * Exposes Android's built-in e-mail address pattern under this class.
 */
package ch.jalsarix.android.helper;

import android.util.Patterns;

import java.util.regex.Pattern;

public class PasswordHelper {
    public static final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
}
