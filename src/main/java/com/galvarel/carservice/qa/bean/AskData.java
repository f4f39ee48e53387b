/*
 * Holds one integer qaId with a getter and a setter.
 */
package com.galvarel.carservice.qa.bean;

public class AskData {

    private int qaId;

    public int getQaId() {
        return qaId;
    }

    public void setQaId(int qaId) {
        this.qaId = qaId;
    }
}
