/*
 * Binds btn_payment_complete in the fragment's view to onButtonPaymentCompleteClick through a
 * debounced listener; unbind removes that listener and drops both references.
 */
package ru.fenrivex.physical.ui.main.payments.docs.verify;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.fenrivex.physical.R;

public class AbstractSignedDocumentFragment_ViewBinding implements Unbinder {
    private AbstractSignedDocumentFragment target;

    private View btnPaymentCompleteView;

    public AbstractSignedDocumentFragment_ViewBinding(final AbstractSignedDocumentFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent; the text names the target method in that
        // error.
        btnPaymentCompleteView = Utils.findRequiredView(source, R.id.btn_payment_complete, "method 'onButtonPaymentCompleteClick'");
        btnPaymentCompleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonPaymentCompleteClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails fast because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btnPaymentCompleteView.setOnClickListener(null);
        btnPaymentCompleteView = null;
    }
}
