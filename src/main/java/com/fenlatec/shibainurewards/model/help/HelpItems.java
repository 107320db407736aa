package com.fenlatec.shibainurewards.model.help;

/**
 * Immutable pair of a help topic title and the drawable resource id shown as its icon.
 */
public class HelpItems {

    private String title;
    private int icon;

    public HelpItems(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
