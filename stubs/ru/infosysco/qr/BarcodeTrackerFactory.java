// Stand-in for ru.infosysco.qr, which no registry serves.
package ru.infosysco.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.List;

import ru.infosysco.qr.camera.GraphicOverlay;

public class BarcodeTrackerFactory {
    private final BarcodeGraphicTracker.BarcodeUpdateListener listener;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeGraphic> overlay, BarcodeGraphicTracker.BarcodeUpdateListener listener) {
        this.listener = listener;
    }

    void onUpdate(List<Barcode> barcodes) {
        if (barcodes.size() == 1) listener.onBarcodeDetected(barcodes.get(0));
    }
}
