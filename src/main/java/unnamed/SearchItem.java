/*
 * Mutable holder for one text value, read through getTitle and written through setTitle.
 */
package unnamed;

/**
 * One search suggestion.
 */
public class SearchItem {
    public String title;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
