/*
 * Pairs a node name with its delay. Only the two-argument constructor exists, so both values are
 * given at creation; setDelay lets a new measurement replace the old one without building a new
 * object.
 */
package com.lorvezo.khp.beans;

/**
 * 功能：代理节点及其延迟
 * 说明：
 *      Proxy
 *      noteName 节点名称
 *      delay 节点延迟
 */
public class Proxy {
    private String noteName;
    private long delay;

    public Proxy(String noteName, long delay) {
        this.noteName = noteName;
        this.delay = delay;
    }

    public long getDelay() {
        return delay;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    @Override
    public String toString() {
        return "Proxy{" +
                "noteName='" + noteName + '\'' +
                ", delay=" + delay +
                '}';
    }
}
