/*
 * Takes the SMS Retriever result broadcast, pulls a numbered one-time code out of the message text
 * and hands it to the rest of the app. onReceive reads the status extra and goes on only when its
 * code is SUCCESS. It then parses the message with PATTERN into a Data, posts value and code
 * number to the auth code manager, and sends EVENT_SMS_RECEIVED through LocalBroadcastManager with
 * the value under EXTRA_SMS_CODE. Every failure inside onReceive is logged and stops processing.
 */
package ru.fenrivex.physical.google.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.fenrivex.physical.App;

import spike.i.I;

import timber.log.Timber;

public class SmsReceiver extends BroadcastReceiver {
    // Matches "N<code number>: <code value>" in the SMS text
    private static final Pattern PATTERN = Pattern.compile("N\\s*(\\d+)\\s*:\\s*(\\d+)");

    public static final String EVENT_SMS_RECEIVED = "ru.fenrivex.physical.SMS_RECEIVED";
    public static final String EXTRA_SMS_CODE = "code";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            // Without extras there is neither status nor message to read, so the broadcast is
            // dropped.
            if (extras == null) {
                Timber.d("onReceive() failed, extras is null");
                return;
            }

            I.of(extras.get(SmsRetriever.EXTRA_STATUS))
                    .nonNull()
                    .map(s -> (Status) s)
                    .filter(status -> status.getStatusCode() == CommonStatusCodes.SUCCESS)
                    .map(status -> parse((String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE)))
                    .nonNull()
                    .withEach(
                            data -> {
                                App.core()
                                        .getAuthCodeManager()
                                        .post(data.value, data.codeNumber);
                                Timber.tag("SmsReceiver").d("onReceive: %s", data.codeNumber);
                                // A local broadcast reaches only receivers registered through
                                // LocalBroadcastManager in this process.
                                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                                Intent event = new Intent(EVENT_SMS_RECEIVED);
                                event.putExtra(EXTRA_SMS_CODE, data.value);
                                broadcastManager.sendBroadcast(event);
                            }
                    );
        } catch (Exception e) {
            // A failed cast, a missing message or any other exception from the steps above ends
            // here, so nothing is posted or broadcast.
            Timber.e(e, "onReceive:");
        }
    }

    /**
     * find() accepts the code anywhere in the text: "Code N3: 481516" gives codeNumber "3" and
     * value "481516". The first match wins, and no match returns null, so nothing is posted. A
     * null message makes matcher() throw, and onReceive catches that.
     */
    private static Data parse(String value) {
        Matcher matcher = PATTERN.matcher(value);
        return matcher.find() ? new Data(matcher) : null;
    }

    /**
     * Both groups stay strings, so leading zeros in the code survive.
     */
    static class Data {
        final String codeNumber;
        final String value;

        Data(Matcher matcher) {
            this.codeNumber = matcher.group(1);
            this.value = matcher.group(2);
        }
    }
}
