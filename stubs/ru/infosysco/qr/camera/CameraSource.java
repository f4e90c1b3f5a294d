// Stand-in for ru.infosysco.qr, which no registry serves: drives android.hardware.Camera.
package ru.infosysco.qr.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ru.infosysco.qr.BarcodeProcessor;

public class CameraSource {
    private final BarcodeProcessor processor;
    int facing;
    int width;
    int height;
    int milliFps;
    String focusMode;
    private Camera camera;

    CameraSource(BarcodeProcessor processor) {
        this.processor = processor;
    }

    public static class Builder extends CameraSource {

        public Builder(Context context, BarcodeProcessor processor) {
            super(processor);
        }

        public Builder setFacing(int facing) {
            this.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            milliFps = (int) (fps * 1000);
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            this.focusMode = focusMode;
            return this;
        }

        public CameraSource build() {
            return this;
        }
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = Camera.getNumberOfCameras();
        do {
            if (--id < 0) throw new IOException("No such camera");
            Camera.getCameraInfo(id, info);
        } while (info.facing != facing);
        camera = Camera.open(id);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = Collections.min(parameters.getSupportedPreviewSizes(),
                Comparator.comparingInt(s -> Math.abs(s.width - width) + Math.abs(s.height - height)));
        parameters.setPreviewSize(size.width, size.height);
        int[] fps = Collections.min(parameters.getSupportedPreviewFpsRange(),
                Comparator.comparingInt(r -> Math.abs(r[0] - milliFps) + Math.abs(r[1] - milliFps)));
        parameters.setPreviewFpsRange(fps[0], fps[1]);
        if (parameters.getSupportedFocusModes().contains(focusMode)) parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
        // Turns frames upright in portrait.
        camera.setDisplayOrientation(info.orientation);
        camera.setPreviewCallback((data, c) -> processor.receiveFrame(data, size.width, size.height, info.orientation));
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        return this;
    }

    public void stop() {
        if (camera == null) return;
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void release() {
        stop();
        processor.release();
    }

    public String getFlashMode() {
        return camera == null ? null : camera.getParameters().getFlashMode();
    }

    public void setFlashMode(String mode) {
        if (camera == null) return;
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }
}
