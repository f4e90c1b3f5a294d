/*
 * Hosts the SBP signed fragment, whose arguments are this activity's intent extras, and when
 * finishing starts the intent that fragment returns if it is a DestroyListener.
 */
package ru.fenrivex.physical.subscriptions.sbp.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SbpSubscriptionSignedActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, AbstractSbpSubscriptionSignedFragment.class, getIntent().getExtras()).commitNow();
        }
    }

    @Override
    public void finish() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        Intent next = fragment instanceof DestroyListener ? ((DestroyListener) fragment).done() : null;
        super.finish();
        if (next != null) startActivity(next);
    }
}
