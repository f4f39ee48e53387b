package com.dorsario.component.editText;

/**
 * What a GridPasswordView accepts; named by {@link PasswordView} only.
 */
public enum PasswordType {
}
