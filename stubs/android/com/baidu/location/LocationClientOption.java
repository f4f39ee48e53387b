/*
 * Stand-in for the Baidu Location SDK's request options: kept, not acted on.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode { Hight_Accuracy }

    public void setCoorType(String coorType) { }
    public void setIsNeedAddress(boolean need) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setLocationMode(LocationMode mode) { }
    public void setOpenGps(boolean open) { }
    public void setScanSpan(int millis) { }
}
