/*
 * Asks Google Play services to start the SMS Retriever for the given activity, so a matching SMS
 * later arrives as a broadcast carrying SmsRetriever extras. Both the success and the failure of
 * the start task are ignored.
 */
package ru.fenrivex.physical.google.service;

import android.app.Activity;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;

import ru.fenrivex.physical.service.SmsRetrieverStarter;

public class GoogleSmsRetrieverStarter implements SmsRetrieverStarter {

    @Override
    public void startSmsRetriever(Activity activity) {
        SmsRetrieverClient client = SmsRetriever.getClient(activity);

        Task<Void> task = client.startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {});
        task.addOnFailureListener(e -> {});
    }

}
