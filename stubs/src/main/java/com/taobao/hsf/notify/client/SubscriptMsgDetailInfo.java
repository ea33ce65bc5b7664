/* Stand-in for the msgbroker client, written from its callers here: not the real client. */
package com.taobao.hsf.notify.client;

public class SubscriptMsgDetailInfo {

    private boolean persistence;

    private int waterMark;

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setWaterMark(int waterMark) {
        this.waterMark = waterMark;
    }

    @Override
    public String toString() {
        return "persistence=" + persistence + ", waterMark=" + waterMark;
    }
}
