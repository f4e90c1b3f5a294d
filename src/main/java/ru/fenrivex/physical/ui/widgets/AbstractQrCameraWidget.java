/*
 * Base camera view for code scanning: each constructor chains to the four-argument one, which
 * inflates the subclass layout into this frame and binds its views. Owners supply a result
 * callback and a simple-codes flag, while subclasses implement scanning control, the flashlight
 * and barcode formats.
 */
package ru.fenrivex.physical.ui.widgets;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.io.IOException;
import java.lang.ref.WeakReference;

public abstract class AbstractQrCameraWidget extends FrameLayout {

    public interface Callback {
        void onResult(String text);
    }

    /**
     * Held weakly so the widget does not keep its activity alive; get() can return null, and the
     * field stays null until setCallback runs.
     */
    protected WeakReference<Callback> callback;
    protected boolean withSimpleCodes;

    public AbstractQrCameraWidget(Context context) {
        this(context, null);
    }

    public AbstractQrCameraWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractQrCameraWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AbstractQrCameraWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs during construction, before subclass fields are initialised, so getLayout must not
        // depend on them.
        inflate(context, getLayout(), this);
        ButterKnife.bind(this);
    }

    public void setCallback(Callback callback) {
        this.callback = new WeakReference<>(callback);
    }

    public void setWithSimpleCodes(boolean withSimpleCodes) {
        this.withSimpleCodes = withSimpleCodes;
    }

    public abstract void initialize();

    public abstract void startScan(Point screenResolution, Bundle args) throws IOException;

    public abstract void stopScan();

    public abstract boolean switchFlashlight();

    protected abstract int getLayout();

    protected abstract int getDesiredBarcodeFormats();
}
