/*
 * Holds splash screen settings: the longest allowed animation time and whether the start ad is
 * shown on first entry. The class only stores the values; no unit or limit is applied to
 * animationMaxTime, and the no-arg constructor leaves it 0 and the flag false.
 */
package com.lorvezo.khp.beans;

/**
 * 功能：splash 页面的配置信息实体类
 * 说明：
 *      SplashConfigModel
 *      animationMaxTime 闪屏时最大的动画时间
 *      firstIntoIsShowStartAd 首次进入时是否展示启动页广告
 */
public class SplashConfigModel {
    private int animationMaxTime;
    private boolean firstIntoIsShowStartAd;

    public SplashConfigModel() {

    }

    public SplashConfigModel(int animationMaxTime, boolean firstIntoIsShowStartAd) {
        this.animationMaxTime = animationMaxTime;
        this.firstIntoIsShowStartAd = firstIntoIsShowStartAd;
    }

    public int getAnimationMaxTime() {
        return animationMaxTime;
    }

    public boolean isFirstIntoIsShowStartAd() {
        return firstIntoIsShowStartAd;
    }

    public void setAnimationMaxTime(int animationMaxTime) {
        this.animationMaxTime = animationMaxTime;
    }

    public void setFirstIntoIsShowStartAd(boolean firstIntoIsShowStartAd) {
        this.firstIntoIsShowStartAd = firstIntoIsShowStartAd;
    }
}
