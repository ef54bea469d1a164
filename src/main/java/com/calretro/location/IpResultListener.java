/*
 * Receives the decoded answer from GetIPLocation on its worker thread, not the main thread.
 */
package com.calretro.location;

public interface IpResultListener {
    void onResult(LocationIPResult result);
}
