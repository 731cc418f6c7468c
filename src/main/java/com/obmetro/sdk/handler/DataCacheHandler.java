/*
 * One process-wide instance holds the age-tips flag and its icon. setAgeTips writes both together,
 * and before any call the flag reads false and the icon reads null.
 */
package com.obmetro.sdk.handler;

/**
 * The config that the platform sends at init.
 */
public class DataCacheHandler {
    private static final DataCacheHandler INSTANCE = new DataCacheHandler();
    private boolean ageTipsShow;
    private String ageTipsIcon;

    public static DataCacheHandler getInstance() {
        return INSTANCE;
    }

    public void setAgeTips(boolean show, String icon) {
        ageTipsShow = show;
        ageTipsIcon = icon;
    }

    public boolean isAgeTipsShow() {
        return ageTipsShow;
    }

    public String getAgeTipsIcon() {
        return ageTipsIcon;
    }
}
