/*
 * A signed-document screen for SBP subscriptions that can send the user on to a redirect URL after
 * payment. startRequest runs the parent request and then setupTimer. When the draft has a redirect
 * URL, a countdown of redirectTimeout milliseconds shows the remaining seconds and, on finish,
 * does what the redirect button does: it calls onButtonPaymentCompleteClick. done cancels any
 * running countdown and returns a view intent for the redirect URL, or null when there is none.
 * documentDraft must be an SbpDocumentDraft, or the casts throw ClassCastException.
 */
package ru.fenrivex.physical.subscriptions.sbp.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import ru.fenrivex.physical.R;
import ru.fenrivex.physical.ui.main.payments.docs.create.sbp.SbpDocumentDraft;
import ru.fenrivex.physical.ui.main.payments.docs.verify.SbpSignedDocumentFragment;

public class AbstractSbpSubscriptionSignedFragment extends SbpSignedDocumentFragment implements DestroyListener {
    @BindView(R.id.redirect_block) public View redirectBlock;
    @BindView(R.id.redirect_timeout) public TextView tvRedirectTimeout;
    protected CountDownTimer redirectTimer;

    @Override
    protected void setupViews() {}

    @Override
    protected void startRequest() {
        super.startRequest();

        setupTimer();
    }

    @OnClick(R.id.redirect_button)
    void onClick() {
        // A manual tap takes the same path as the countdown finishing.
        onButtonPaymentCompleteClick();
    }

    protected void setupTimer() {
        // With a null or empty redirect URL, no countdown starts and redirectTimer stays null.
        if (TextUtils.isEmpty(((SbpDocumentDraft) documentDraft).redirectUrl)) {
            redirectBlock.setVisibility(View.GONE);
        } else {
            redirectBlock.setVisibility(View.VISIBLE);

            // Counts down to the automatic redirect, updating the remaining seconds every second
            redirectTimer = new CountDownTimer(((SbpDocumentDraft) documentDraft).redirectTimeout, 1000) {
                @Override
                public void onTick(long millis) {
                    // Integer division truncates, so 4500 ms left shows 4 seconds.
                    tvRedirectTimeout.setText(getString(R.string.sbp_subscription_redirect, millis / 1000));
                }

                @Override
                public void onFinish() {
                    onButtonPaymentCompleteClick();
                }
            };
            redirectTimer.start();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sbp_subscription_signed_document;
    }

    @Override
    protected void setIcon() {}

    @Override
    public Intent done() {
        // Cancelling keeps onFinish from firing after done, and clearing the field lets a repeated
        // done skip this step.
        if (redirectTimer != null) {
            redirectTimer.cancel();
            redirectTimer = null;
        }

        if (!TextUtils.isEmpty(((SbpDocumentDraft) documentDraft).redirectUrl)) {
            Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(((SbpDocumentDraft) documentDraft).redirectUrl));
            // The browser view starts in a new task that is cleared before the activity is
            // launched.
            browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            return browseIntent;
        }

        return null;
    }
}
