package com.galvarel.carservice;

/**
 * One service of the home grid: its tag (what a tap opens), its name and its icon.
 */
public class FunctionInfo {

    private String tag;
    private String name;
    /**
     * Drawable resource id of the icon; 0 until set.
     */
    private int rsId;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRsId() {
        return rsId;
    }

    public void setRsId(int rsId) {
        this.rsId = rsId;
    }
}
