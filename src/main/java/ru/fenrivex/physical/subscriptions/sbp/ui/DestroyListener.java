/*
 * Gives an intent to start once the host activity finishes, or null.
 */
package ru.fenrivex.physical.subscriptions.sbp.ui;

import android.content.Intent;

public interface DestroyListener {
    Intent done();
}
