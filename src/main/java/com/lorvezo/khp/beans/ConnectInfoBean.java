/*
 * Carries the settings for one VPN connection attempt: a server object of type a, an encryption
 * flag, a username and password, and a timeout. Values come in through the full constructor or the
 * setters and go out through the getters; the class keeps no rules between fields and validates
 * nothing.
 */
package com.lorvezo.khp.beans;

import j.a.a.f.a;

/**
 * 功能：连接 VPN 时使用的连接数据
 * 说明：
 *      ConnectInfoBean
 *      openVpnServer 连接的节点数据
 *      isEncrypt 是否加密
 *      username 用户名
 *      password 密码
 *      connectTimeout 连接超时时间
 */
public class ConnectInfoBean {
    private a openVpnServer;
    private boolean isEncrypt;
    private String username;
    private String password;
    /**
     * Stored exactly as given; no unit or range is enforced here, and the no-arg constructor
     * leaves it at 0.
     */
    private int connectTimeout;

    public ConnectInfoBean() {

    }

    public ConnectInfoBean(a openVpnServer, boolean isEncrypt, String username, String password, int connectTimeout) {
        this.openVpnServer = openVpnServer;
        this.isEncrypt = isEncrypt;
        this.username = username;
        this.password = password;
        this.connectTimeout = connectTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public a getOpenVpnServer() {
        return openVpnServer;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    public boolean isEncrypt() {
        return isEncrypt;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setEncrypt(boolean encrypt) {
        isEncrypt = encrypt;
    }

    public void setOpenVpnServer(a openVpnServer) {
        this.openVpnServer = openVpnServer;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // Renders every field, username and password included; connectTimeout is wrapped in single
        // quotes like the string fields even though it is an int, and openVpnServer prints through
        // its own toString.
        return "ConnectInfoBean{" +
                "openVpnServer=" + openVpnServer +
                ", isEncrypt=" + isEncrypt +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", connectTimeout='" + connectTimeout + '\'' +
                '}';
    }
}
