/*
 * Application that, once onCreate runs, plants Timber's debug tree and publishes itself through
 * the static core(), so other code can reach the three process-wide services it holds: an
 * auth-code store, an SMS-retriever starter and an app updater. The services are built with the
 * instance, before onCreate, but core() returns null until onCreate has set it.
 */
package ru.fenrivex.physical;

import android.app.Application;

import ru.fenrivex.physical.google.service.GoogleSmsRetrieverStarter;
import ru.fenrivex.physical.google.updater.GoogleAppUpdater;
import ru.fenrivex.physical.service.AuthCodeManager;
import ru.fenrivex.physical.service.SmsRetrieverStarter;
import ru.fenrivex.physical.updater.AppUpdater;

import timber.log.Timber;

public class App extends Application {
    private static App core;

    private final AuthCodeManager authCodeManager = new AuthCodeManager();
    private final SmsRetrieverStarter smsRetrieverStarter = new GoogleSmsRetrieverStarter();
    private final AppUpdater appUpdater = new GoogleAppUpdater(this);

    public static App core() {
        return core;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        core = this;
    }

    public AuthCodeManager getAuthCodeManager() {
        return authCodeManager;
    }

    public SmsRetrieverStarter getSmsRetrieverStarter() {
        return smsRetrieverStarter;
    }

    public AppUpdater getAppUpdater() {
        return appUpdater;
    }
}
