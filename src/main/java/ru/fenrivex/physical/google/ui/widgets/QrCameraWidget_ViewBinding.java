/*
 * A Butter Knife binding that fills QrCameraWidget's preview, overlay and flash button fields from
 * a source view. It routes flash button clicks to onButtonFlashClick through a debouncing
 * listener. unbind undoes all of it once.
 */
package ru.fenrivex.physical.google.ui.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.fenrivex.physical.R;
import ru.infosysco.qr.camera.CameraSourcePreview;
import ru.infosysco.qr.camera.GraphicOverlay;

public class QrCameraWidget_ViewBinding implements Unbinder {
    private QrCameraWidget target;

    private View btnFlashView;

    public QrCameraWidget_ViewBinding(QrCameraWidget target) {
        // With one argument, the widget itself is searched for the child views.
        this(target, target);
    }

    public QrCameraWidget_ViewBinding(final QrCameraWidget target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing or the view has the wrong type, naming the
        // field in the message.
        target.cameraSourcePreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'cameraSourcePreview'", CameraSourcePreview.class);
        target.cameraOverlay = Utils.findRequiredViewAsType(source, R.id.cameraOverlay, "field 'cameraOverlay'", GraphicOverlay.class);
        view = Utils.findRequiredView(source, R.id.btn_flash, "field 'btnFlash' and method 'onButtonFlashClick'");
        target.btnFlash = view;
        btnFlashView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonFlashClick();
            }
        });
    }

    @Override
    public void unbind() {
        QrCameraWidget target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cameraSourcePreview = null;
        target.cameraOverlay = null;
        target.btnFlash = null;

        // Removing the listener stops the button from holding a reference back to the widget.
        btnFlashView.setOnClickListener(null);
        btnFlashView = null;
    }
}
