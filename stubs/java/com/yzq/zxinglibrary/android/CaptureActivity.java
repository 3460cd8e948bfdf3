// Stand-in for yzq zxinglibrary's CaptureActivity, which no registry here serves; only the
// members this app calls. Scans with the served zxing-android-embedded BarcodeView.
package com.yzq.zxinglibrary.android;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.Size;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.view.ViewfinderView;

import java.io.Serializable;
import java.util.List;

/**
 * Camera screen that reads one QR code or barcode and finishes with RESULT_OK and its text in
 * the String extra "codedContent". Takes a {@link ZxingConfig} from the extra "zxingConfig".
 * Asks for the CAMERA permission when it is missing and finishes (RESULT_CANCELED) if refused.
 */
public class CaptureActivity extends AppCompatActivity {

    private static final String INTENT_ZXING_CONFIG = "zxingConfig";
    private static final String CODED_CONTENT = "codedContent";
    private static final int REQUEST_CAMERA = 0x5A;
    private static final int DEFAULT_COLOR = 0xFF00C853;

    private ZxingConfig config;
    private BarcodeView barcodeView;
    private ViewfinderView viewfinderView;
    private boolean permissionAsked;
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra(INTENT_ZXING_CONFIG);
        config = extra instanceof ZxingConfig ? (ZxingConfig) extra : new ZxingConfig();

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        barcodeView = new BarcodeView(this);
        if (config.isFullScreenScan()) {
            barcodeView.setMarginFraction(0);
        } else {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int side = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.65f);
            barcodeView.setFramingRectSize(new Size(side, side));
        }
        root.addView(barcodeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewfinderView = new ViewfinderView(this);
        viewfinderView.setColors(color(config.getReactColor()), color(config.getScanLineColor()));
        viewfinderView.setCameraPreview(barcodeView);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                onCodeRead(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    /** The overlay drawn over the camera picture. */
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            barcodeView.resume();
        } else if (!permissionAsked) {
            permissionAsked = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA
                && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void onCodeRead(String text) {
        if (done) {
            return;
        }
        done = true;
        if (config.isShake()) {
            vibrate();
        }
        Intent data = new Intent();
        data.putExtra(CODED_CONTENT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    @SuppressWarnings("deprecation")
    private void vibrate() {
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        } catch (SecurityException e) {
            // No VIBRATE permission: read the code without the buzz.
        }
    }

    /** A colour resource id as ARGB; 0 or an unknown id gives the built-in colour. */
    private int color(int colorRes) {
        if (colorRes == 0) {
            return DEFAULT_COLOR;
        }
        try {
            return ContextCompat.getColor(this, colorRes);
        } catch (Resources.NotFoundException e) {
            return DEFAULT_COLOR;
        }
    }
}
