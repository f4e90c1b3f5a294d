// Stand-in for ru.infosysco.qr, which no registry serves; nothing is drawn on it.
package ru.infosysco.qr.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GraphicOverlay<T> extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
