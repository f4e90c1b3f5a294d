/*
 * A camera view that scans barcodes with ML Kit and passes each decoded result to the widget's
 * callback. initialize sets up Firebase. startScan builds a scanner for the formats from
 * getDesiredBarcodeFormats, wraps it in a tracker factory and processor, builds a back-facing
 * CameraSource and starts the preview into the overlay. Each detected barcode is mapped by
 * SpimpliestCyrMapper before delivery. stopScan stops and releases the preview. The flash button
 * flips the torch through switchFlashlight, and that method does nothing until startScan has
 * stored cameraSource.
 */
package ru.fenrivex.physical.google.ui.widgets;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.FirebaseApp;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.io.IOException;

import ru.fenrivex.physical.R;
import ru.fenrivex.physical.ui.widgets.AbstractQrCameraWidget;
import ru.infosysco.qr.BarcodeGraphic;
import ru.infosysco.qr.BarcodeGraphicTracker;
import ru.infosysco.qr.BarcodeProcessor;
import ru.infosysco.qr.BarcodeTrackerFactory;
import ru.infosysco.qr.SpimpliestCyrMapper;
import ru.infosysco.qr.camera.CameraSource;
import ru.infosysco.qr.camera.CameraSourcePreview;
import ru.infosysco.qr.camera.GraphicOverlay;

public class QrCameraWidget extends AbstractQrCameraWidget {

    @BindView(R.id.preview)
    CameraSourcePreview cameraSourcePreview;

    @BindView(R.id.cameraOverlay)
    GraphicOverlay<BarcodeGraphic> cameraOverlay;

    @BindView(R.id.btn_flash)
    View btnFlash;

    private CameraSource cameraSource;

    public QrCameraWidget(Context context) {
        super(context);
    }

    public QrCameraWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QrCameraWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QrCameraWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initialize() {
        FirebaseApp.initializeApp(getContext());
    }

    @Override
    public void startScan(Point screenResolution,  Bundle args) throws IOException {
        BarcodeScannerOptions scannerOptions = new BarcodeScannerOptions.Builder()
                .setBarcodeFormats(getDesiredBarcodeFormats())
                .build();
        BarcodeScanner barcodeDetector = BarcodeScanning.getClient(scannerOptions);
        BarcodeTrackerFactory barcodeFactory = new BarcodeTrackerFactory(cameraOverlay, new BarcodeGraphicTracker.BarcodeUpdateListener() {
            @Override
            public void onBarcodeDetected(Barcode barcode) {
                // A detection is dropped when no callback is set or the callback's get() returns
                // null.
                if (callback != null && callback.get() != null) {
                    callback.get().onResult(SpimpliestCyrMapper.CYR_MAPPER.map(barcode));
                }
            }

            // Multiple-barcode and missing-barcode events are deliberately ignored.
            @Override
            public void onMultipleBarcodesDetected() {}

            @Override
            public void onBarcodeMissing() {}
        });

        BarcodeProcessor barcodeProcessor = new BarcodeProcessor(barcodeDetector, barcodeFactory);
        // Preview size and frame rate are requests built from screenResolution, for example
        // 1080x1920 at 15 fps, with continuous autofocus on the back camera.
        cameraSource = new CameraSource.Builder(getContext(), barcodeProcessor)
                .setFacing(Camera.CameraInfo.CAMERA_FACING_BACK)
                .setRequestedPreviewSize(screenResolution.x, screenResolution.y)
                .setRequestedFps(15.0f)
                .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE).build();

        // The button is shown unselected before the preview starts and becomes selected only after
        // start returns. If start throws IOException, the button stays unselected and the
        // exception goes to the caller.
        btnFlash.setVisibility(View.VISIBLE);
        btnFlash.setSelected(false);
        cameraSourcePreview.start(cameraSource, cameraOverlay);
        btnFlash.setSelected(true);
    }

    @Override
    public void stopScan() {
        // The preview is stopped before it is released.
        cameraSourcePreview.stop();
        cameraSourcePreview.release();
    }

    @Override
    protected int getLayout() {
        return R.layout.widget_qr_camera;
    }


    @Override
    protected int getDesiredBarcodeFormats() {
        // With simple codes no format bits are set (all formats); otherwise QR, PDF417 and Aztec
        // are combined into one bitmask.
        if (withSimpleCodes) {
            return 0;
        } else {
            return Barcode.FORMAT_QR_CODE | Barcode.FORMAT_PDF417 | Barcode.FORMAT_AZTEC;
        }
    }

    @OnClick(R.id.btn_flash)
    void onButtonFlashClick() {
        // The button's selected state takes switchFlashlight's return value.
        btnFlash.setSelected(switchFlashlight());
    }

    @Override
    public boolean switchFlashlight() {
        if(this.cameraSource != null) {
            // A null mode counts as on and gets switched off.
            boolean isOff = Camera.Parameters.FLASH_MODE_OFF.equals(this.cameraSource.getFlashMode());
            if(isOff) {
                this.cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                this.cameraSource.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            // Returns true only when the torch was just switched off. Mode "off" becomes torch and
            // returns false, so the button is unselected. Torch becomes off and returns true, so
            // the button is selected, matching the selected state set after the preview starts.
            return !isOff;
        }

        // Before startScan has run there is no camera source, so nothing changes and the button
        // ends up unselected.
        return false;
    }
}
