/*
 * Declares a password view's operations: setting, reading and clearing text, changing visibility
 * and type, and registering a change listener.
 */
package com.dorsario.component.editText;

interface PasswordView {
    void clearPassword();
    void setPassword(String psw);
    String getPassWord();
    void togglePasswordVisibility();
    void setPasswordVisibility(boolean visible);
    void setPasswordType(PasswordType passwordType);
    void setOnPasswordChangedListener(GridPasswordView.OnPasswordChangedListener listener);
}
