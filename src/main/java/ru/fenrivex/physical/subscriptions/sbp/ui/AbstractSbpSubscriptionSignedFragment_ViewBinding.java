/*
 * A Butter Knife binding for the subscription screen. It lets the parent binding handle the
 * inherited fields, then binds the redirect block, the countdown label and the redirect button,
 * whose clicks go to onClick through a debouncing listener. unbind clears its own fields before
 * the parent's.
 */
package ru.fenrivex.physical.subscriptions.sbp.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.fenrivex.physical.R;
import ru.fenrivex.physical.ui.main.payments.docs.verify.AbstractSignedDocumentFragment_ViewBinding;

public class AbstractSbpSubscriptionSignedFragment_ViewBinding extends AbstractSignedDocumentFragment_ViewBinding {
    private AbstractSbpSubscriptionSignedFragment target;

    private View redirectButtonView;

    public AbstractSbpSubscriptionSignedFragment_ViewBinding(AbstractSbpSubscriptionSignedFragment target, View source) {
        // The parent binding runs first, so inherited fields are bound before this class's fields.
        super(target, source);
        this.target = target;

        View view;
        target.redirectBlock = Utils.findRequiredView(source, R.id.redirect_block, "field 'redirectBlock'");
        target.tvRedirectTimeout = Utils.findRequiredViewAsType(source, R.id.redirect_timeout, "field 'tvRedirectTimeout'", TextView.class);
        // The button is looked up only to attach the click handler; no field holds it.
        view = Utils.findRequiredView(source, R.id.redirect_button, "method 'onClick'");
        redirectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        AbstractSbpSubscriptionSignedFragment target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.redirectBlock = null;
        target.tvRedirectTimeout = null;

        redirectButtonView.setOnClickListener(null);
        redirectButtonView = null;

        // The parent clears its own bindings last, after this class's fields and listener are
        // released.
        super.unbind();
    }
}
