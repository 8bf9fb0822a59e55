/*
 * Gson fills title and content from keys of the same names. Only after checkNull has run do the
 * getters never return null.
 */
package ch.jalsarix.android.model;

/**
 * Store information page: a title and HTML content.
 */
public class StoreInfoModel {

    private String title;

    private String content;

    public void checkNull() {
        if (title == null) {
            title = "";
        }
        if (content == null) {
            content = "";
        }
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
