/*
 * Presenter contract with a single start() entry point.
 */
package com.galvarel.carservice.base;

public interface BasePresenter {
    void start();
}
