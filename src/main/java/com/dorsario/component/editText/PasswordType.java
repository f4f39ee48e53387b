package com.dorsario.component.editText;

import android.text.InputType;

/**
 * What a GridPasswordView accepts: digits or text, with the matching keyboard.
 */
public enum PasswordType {
    NUMBER(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD),
    TEXT(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD),
    TEXTVISIBLE(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD),
    TEXTWEB(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);

    final int inputType;

    PasswordType(int inputType) {
        this.inputType = inputType;
    }
}
