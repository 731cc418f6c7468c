/*
 * Immutable login result holding the user id, the signature and the time string. The constructor
 * sets all three and checks none, so any of them may be null.
 */
package com.obmetro.sdk.entity.response;

public class ResponseLoginData {
    private final String uid;
    private final String vsign;
    private final String time;

    public ResponseLoginData(String uid, String vsign, String time) {
        this.uid = uid;
        this.vsign = vsign;
        this.time = time;
    }

    public String getUid() {
        return uid;
    }

    public String getVsign() {
        return vsign;
    }

    public String getTime() {
        return time;
    }

    // the login signature stays out of the log
    @Override
    public String toString() {
        return "ResponseLoginData{uid='" + uid + "', time='" + time + "'}";
    }
}
