// Stand-in for yzq zxinglibrary's ZxingConfig, which no registry here serves; only the setters
// this app calls (and the getters CaptureActivity reads).
package com.yzq.zxinglibrary.bean;

import android.support.annotation.ColorRes;

import java.io.Serializable;

/**
 * Settings for {@link com.yzq.zxinglibrary.android.CaptureActivity}, passed as the Serializable
 * extra "zxingConfig". Colours are colour resource ids; 0 keeps the built-in colour.
 */
public class ZxingConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean shake = true;
    private boolean fullScreenScan = true;
    private int reactColor;
    private int scanLineColor;

    /** Vibrate when a code is read. */
    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isShake() {
        return shake;
    }

    /** Colour of the scan frame's corners. */
    public void setReactColor(@ColorRes int reactColor) {
        this.reactColor = reactColor;
    }

    public int getReactColor() {
        return reactColor;
    }

    /** Colour of the moving scan line. */
    public void setScanLineColor(@ColorRes int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    /** true: read codes anywhere in the camera picture; false: only inside the scan frame. */
    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }

    public boolean isFullScreenScan() {
        return fullScreenScan;
    }
}
