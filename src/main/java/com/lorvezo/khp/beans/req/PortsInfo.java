/*
 * Describes one port of a server line: its number as an int, an availability status, a connection
 * duration and a connection type, with no rules on their values. ServerInfo holds a list of these
 * for each line it reports.
 */
package com.lorvezo.khp.beans.req;

public class PortsInfo {

    /**
     * 端口名称
     */
    private  int kahoPortName;
    /**
     * 可用状态
     */
    private  int kahoStatus;
    /**
     * 连接时长
     */
    private  long kahoTimes;
    /**
     * 连接类型
     */
    private  int kahoConnetType;

    public PortsInfo() {

    }

    /**
     * Stores the four values in the given order; the three int arguments can be swapped without a
     * compile error.
     */
    public PortsInfo(int kahoPortName, int kahoStatus, long kahoTimes, int kahoConnetType) {
        this.kahoPortName = kahoPortName;
        this.kahoStatus = kahoStatus;
        this.kahoTimes = kahoTimes;
        this.kahoConnetType = kahoConnetType;
    }

    public int getKahoConnetType() {
        return kahoConnetType;
    }

    public int getKahoPortName() {
        return kahoPortName;
    }

    public int getKahoStatus() {
        return kahoStatus;
    }

    public long getKahoTimes() {
        return kahoTimes;
    }

    public void setKahoConnetType(int kahoConnetType) {
        this.kahoConnetType = kahoConnetType;
    }

    public void setKahoPortName(int kahoPortName) {
        this.kahoPortName = kahoPortName;
    }

    public void setKahoStatus(int kahoStatus) {
        this.kahoStatus = kahoStatus;
    }

    public void setKahoTimes(long kahoTimes) {
        this.kahoTimes = kahoTimes;
    }

    @Override
    public String toString() {
        // Prints all four fields on one line, which is what appears inside ServerInfo's own text.
        return "PortsInfo{" +
                "kahoPortName=" + kahoPortName +
                ", kahoStatus=" + kahoStatus +
                ", kahoTimes=" + kahoTimes +
                ", kahoConnectType=" + kahoConnetType +
                '}';
    }
}
