package com.dorsario.component.base;

/**
 * 按下返回键时的方法
 */
public interface OnBackStackListener {
    /**
     * 按下返回键时调用，如果能够拦截请返回true
     * @return 是否拦截了返回事件
     */
    boolean onBackStack();
}
