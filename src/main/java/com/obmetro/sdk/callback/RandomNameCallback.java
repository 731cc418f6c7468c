package com.obmetro.sdk.callback;

/**
 * Callback of the register screen's random name button.
 */
public interface RandomNameCallback {
    void random(String username, String password);
}
