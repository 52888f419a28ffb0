/*
 * Deferred task that starts IAP initialization on a background thread for the main activity,
 * passing on the stored callback; it opens no dialog itself.
 */
package com.belberia.calculator;

class ShowConsentTask implements Runnable {
    final MainActivity activity;
    final MainActivity mainActivity;
    final Runnable callback;

    ShowConsentTask(MainActivity activity, MainActivity mainActivity, Runnable callback) {
        this.activity = activity;
        this.mainActivity = mainActivity;
        this.callback = callback;
    }

    @Override
    public void run() {
        ConsentManager.initIap(mainActivity, callback);
    }
}
