/*
 * Scans a code with the camera widget and returns its text: onCreate sets up the widget with this
 * activity as callback and the simple-codes flag from the intent, onResume starts scanning at the
 * display size once camera permission is granted, and onPause stops it.
 */
package ru.fenrivex.physical.ui.scan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;

import java.io.IOException;

import ru.fenrivex.physical.R;
import ru.fenrivex.physical.ui.widgets.AbstractQrCameraWidget;

public class ScanActivity extends Activity implements AbstractQrCameraWidget.Callback {
    public static final String EXTRA_WITH_SIMPLE_CODES = "with_simple_codes";
    public static final String EXTRA_RESULT = "result";

    private AbstractQrCameraWidget qrCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        qrCamera = findViewById(R.id.qr_camera);
        qrCamera.initialize();
        qrCamera.setCallback(this);
        // Defaults to false when the extra is absent.
        qrCamera.setWithSimpleCodes(getIntent().getBooleanExtra(EXTRA_WITH_SIMPLE_CODES, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Returns without scanning; the permission dialog pauses this activity, so onResume
            // runs again and retries after the user answers.
            requestPermissions(new String[] {Manifest.permission.CAMERA}, 0);
            return;
        }
        Point screenResolution = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenResolution);
        try {
            qrCamera.startScan(screenResolution, getIntent().getExtras());
        } catch (IOException e) {
            // A camera that fails to start ends the screen with no result set, so the caller gets
            // RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onPause() {
        qrCamera.stopScan();
        super.onPause();
    }

    @Override
    public void onResult(String text) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, text));
        finish();
    }
}
