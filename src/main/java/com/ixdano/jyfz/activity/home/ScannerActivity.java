/*
 * Runs the ZXing-based CaptureActivity with its own layout and returns the ViewfinderView found in
 * that layout, so the library draws its scanning frame there.
 */
package com.ixdano.jyfz.activity.home;

import android.os.Bundle;

import com.ixdano.jyfz.R;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.view.ViewfinderView;

public class ScannerActivity extends CaptureActivity {

    ViewfinderView viewfinderView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        viewfinderView = (ViewfinderView) findViewById(R.id.scanner);

    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }
}
