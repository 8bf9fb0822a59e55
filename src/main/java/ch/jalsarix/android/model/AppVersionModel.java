package ch.jalsarix.android.model;

/**
 * Data of the version check. Only the envelope's success flag is read.
 */
public class AppVersionModel {
}
