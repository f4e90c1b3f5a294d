/*
 * Serializable redirect settings handed to the signed-document screen as its draft.
 */
package ru.fenrivex.physical.ui.main.payments.docs.create.sbp;

import java.io.Serializable;

public class SbpDocumentDraft implements Serializable {
    public String redirectUrl;
    public long redirectTimeout;
}
