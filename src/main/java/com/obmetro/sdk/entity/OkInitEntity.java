/*
 * Init options with a single debug flag, which is false until set.
 */
package com.obmetro.sdk.entity;

public class OkInitEntity {
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
