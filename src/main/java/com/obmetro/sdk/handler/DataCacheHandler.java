package com.obmetro.sdk.handler;

/**
 * The config that the platform sends at init.
 */
public class DataCacheHandler {
    private static final DataCacheHandler INSTANCE = new DataCacheHandler();
    private boolean ageTipsShow;
    private String ageTipsIcon;

    public static DataCacheHandler i() {
        return INSTANCE;
    }

    /** sets whether the age-rating icon shows, and its address */
    public void a(boolean show, String icon) {
        ageTipsShow = show;
        ageTipsIcon = icon;
    }

    /** whether the age-rating icon shows */
    public boolean e() {
        return ageTipsShow;
    }

    /** the age-rating icon's address */
    public String f() {
        return ageTipsIcon;
    }
}
