/*
 * Base type for picker items, each supplying its own display text.
 */
package com.dorsario.component.pickerview.bean;

public abstract class AbstractPickerBean {
    public abstract String showContent();
}
