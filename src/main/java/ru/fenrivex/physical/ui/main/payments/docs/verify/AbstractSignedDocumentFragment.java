/*
 * Base for signed-document screens: onCreateView inflates the subclass layout, binds views with
 * ButterKnife, reads the draft from the arguments, then calls setupViews, setIcon and startRequest
 * in that order, so every hook sees bound views and documentDraft. Missing arguments make
 * requireArguments throw. The payment-complete click finishes the host activity.
 */
package ru.fenrivex.physical.ui.main.payments.docs.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import java.io.Serializable;

public abstract class AbstractSignedDocumentFragment extends Fragment {
    public static final String ARG_DOCUMENT_DRAFT = "document_draft";

    protected Serializable documentDraft;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        documentDraft = requireArguments().getSerializable(ARG_DOCUMENT_DRAFT);
        setupViews();
        setIcon();
        startRequest();
        return view;
    }

    protected void startRequest() {}

    protected void onButtonPaymentCompleteClick() {
        requireActivity().finish();
    }

    protected abstract int getLayout();

    protected abstract void setupViews();

    protected abstract void setIcon();
}
