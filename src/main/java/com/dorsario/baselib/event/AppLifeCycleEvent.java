/*
 * Event that carries an app lifecycle change, coded as one of the two int constants below.
 */
package com.dorsario.baselib.event;

public class AppLifeCycleEvent implements Event {
    public static final int EVENT_ENTER_FOREGROUND = 0;
    public static final int EVENT_ENTER_BACKGROUND = 1;

    public int event;

    public AppLifeCycleEvent(int event){
        this.event = event;
    }
}
