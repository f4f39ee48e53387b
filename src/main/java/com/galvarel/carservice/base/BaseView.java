/*
 * View contract that receives its presenter through setPresenter.
 */
package com.galvarel.carservice.base;

public interface BaseView<T> {
    void setPresenter(T t);
}
