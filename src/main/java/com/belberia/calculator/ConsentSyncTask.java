/*
 * Deferred task that sets up IapManager with the app's IAP settings, then loads purchase receipts
 * through central data for the main activity, handing on the stored callback.
 */
package com.belberia.calculator;

import common.app.base.monetization.IapManager;
import com.dionhardy.lib.centraldata.CentralData;
import com.dionhardy.lib.utility.AppUtils;

class ConsentSyncTask implements Runnable {
    final MainActivity activity;
    final MainActivity mainActivity;
    final Runnable callback;

    ConsentSyncTask(MainActivity activity, MainActivity mainActivity, Runnable callback) {
        this.activity = activity;
        this.mainActivity = mainActivity;
        this.callback = callback;
    }

    @Override
    public void run() {
        //now sync
        IapManager.setup(AppUtils.iapSettings);
        CentralData.loadReceipts(mainActivity, callback, true);
    }
}
