/*
 * Abstract SBP variant of the signed-document fragment, with no members of its own.
 */
package ru.fenrivex.physical.ui.main.payments.docs.verify;

public abstract class SbpSignedDocumentFragment extends AbstractSignedDocumentFragment {
}
