package com.lorvera.lovelocketphoto;

/**
 * One entry of the more-apps lists: the icon shown by AppAdapter, its name and the store URL that
 * AppViewHolder opens.
 */
public class AppInfo {

    private int iconResId;
    private String name;
    private String url;

    public AppInfo(int iconResId, String name, String url) {
        this.iconResId = iconResId;
        this.name = name;
        this.url = url;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
