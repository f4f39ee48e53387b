package com.galvarel.carservice.user.bean;

/**
 * One row of the industry picker: the industry's name and whether it is the picked one.
 */
public class IndustryData {

    private String name;
    /**
     * False until set. The row carries its own state so a holder can show the pick when it binds.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
