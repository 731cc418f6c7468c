package com.obmetro.sdk.callback;

/**
 * Callback of the register screen's random name button.
 */
public interface a {
    void random(String username, String password);
}
