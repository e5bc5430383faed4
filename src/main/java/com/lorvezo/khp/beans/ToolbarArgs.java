/*
 * Bundles what a toolbar needs: a title, an icon given as an int, and a View.OnClickListener. It
 * only stores these values; the no-arg constructor leaves the title and listener null and the icon
 * 0, so whatever applies them must cope with those defaults.
 */
package com.lorvezo.khp.beans;

import android.view.View;

/**
 * 功能：Toolbar 属性bean
 */
public class ToolbarArgs {
    /**
     * 标题
     */
    private String title;
    /**
     * 图标
     */
    private int icon;
    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener;

    public ToolbarArgs() {

    }

    public ToolbarArgs(String title, int icon, View.OnClickListener onClickListener) {
        this.title = title;
        this.icon = icon;
        this.onClickListener = onClickListener;
    }

    public int getIcon() {
        return icon;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
