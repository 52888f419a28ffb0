/*
 * Deferred task that calls the main activity's loadCentralData when run, for posting to a handler.
 */
package com.belberia.calculator;

class CentralDataTask implements Runnable {
    final MainActivity mainActivity;

    CentralDataTask(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {
        mainActivity.loadCentralData();
    }
}
