// Stand-in for ru.infosysco.qr, which no registry serves.
package ru.infosysco.qr;

import com.google.mlkit.vision.barcode.common.Barcode;

public class BarcodeGraphicTracker {

    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);

        void onMultipleBarcodesDetected();

        void onBarcodeMissing();
    }
}
