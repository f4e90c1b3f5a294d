// Stand-in for ru.infosysco.qr, which no registry serves: camera frames to an ML Kit scanner.
package ru.infosysco.qr;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.common.InputImage;

public class BarcodeProcessor {
    private final BarcodeScanner scanner;
    private final BarcodeTrackerFactory factory;
    private boolean busy;

    public BarcodeProcessor(BarcodeScanner scanner, BarcodeTrackerFactory factory) {
        this.scanner = scanner;
        this.factory = factory;
    }

    // Frames that come while the scanner works on one are dropped.
    public void receiveFrame(byte[] nv21, int width, int height, int rotation) {
        if (busy) return;
        busy = true;
        scanner.process(InputImage.fromByteArray(nv21, width, height, rotation, InputImage.IMAGE_FORMAT_NV21))
                .addOnSuccessListener(factory::onUpdate)
                .addOnCompleteListener(task -> busy = false);
    }

    public void release() {
        scanner.close();
    }
}
