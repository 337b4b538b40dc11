// Stand-in for the Baidu location SDK: how a position is asked for.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean open) {
    }

    public void setCoorType(String type) {
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }
}
