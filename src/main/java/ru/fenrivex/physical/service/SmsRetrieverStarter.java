/*
 * Contract for starting SMS retrieval on behalf of an activity.
 */
package ru.fenrivex.physical.service;

import android.app.Activity;

public interface SmsRetrieverStarter {
    void startSmsRetriever(Activity activity);
}
