/*
 * Opens the app's store listing in a new task. The link R.string.market_link is used when the
 * package com.android.vending is installed, and R.string.link is used otherwise.
 */
package ru.fenrivex.physical.google.updater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ru.fenrivex.physical.R;
import ru.fenrivex.physical.updater.AppUpdater;

public class GoogleAppUpdater implements AppUpdater {

    private final Context context;

    public GoogleAppUpdater(Context context) {
        this.context = context;
    }

    @Override
    public void openInStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);

            intent.setData(Uri.parse(context.getString(R.string.market_link)));
        } catch (Exception ex) {
            // Any exception from the package lookup, including the package not being installed,
            // selects the fallback link.
            intent.setData(Uri.parse(context.getString(R.string.link)));
        }

        context.startActivity(intent);
    }

}
