/*
 * Starts, finishes, or instantly cancels a loading indicator driven by CommonWebView.
 */
package com.galvarel.carservice.wallet.webkit;

public interface ILoading {
    void start();
    void stop();
    void stopImmediately();
}
