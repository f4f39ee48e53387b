package com.dorsario.component.editText;

/**
 * Grid password entry. No screen shows one: only the listener type that {@link PasswordView}
 * names.
 */
public class GridPasswordView {

    /**
     * Declares no methods, so implementers receive no calls.
     */
    public interface OnPasswordChangedListener {
    }
}
