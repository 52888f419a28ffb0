/*
 * Runs when IapManager reports that init has finished. It takes the context and callback held by
 * the owning IapInitRunnable, applies the IAP settings again, then has central data load receipts
 * with that callback.
 */
package com.belberia.calculator;

import android.content.Context;

import common.app.base.monetization.IapManager;
import com.dionhardy.lib.centraldata.CentralData;
import com.dionhardy.lib.utility.AppUtils;
import com.dionhardy.lib.utility.Logger;

class IapReceiptLoader implements Runnable {
    final IapInitRunnable initRunnable;

    IapReceiptLoader(IapInitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void run() {
        Context context = initRunnable.context;
        Runnable runnable = initRunnable.runnable;
        Logger.debug("iap", "init finished, start iap receipt load");
        //iab receipt
        IapManager.setup(AppUtils.iapSettings);
        //perform iap load and nested callback
        CentralData.loadReceipts(context, runnable, true);
    }
}
