/*
 * Contract for opening this app's page in a store.
 */
package ru.fenrivex.physical.updater;

public interface AppUpdater {
    void openInStore();
}
