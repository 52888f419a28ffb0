/*
 * Background task that configures IapManager and then initializes it with a receipt loader and a
 * first-load callback, both of which read this object's context and callback. Only if init
 * succeeds does it request a refresh with the same callback.
 */
package com.belberia.calculator;

import android.content.Context;

import common.app.base.monetization.IapManager;
import com.dionhardy.lib.utility.AppUtils;
import com.dionhardy.lib.utility.Logger;

final class IapInitRunnable implements Runnable {
    final Context context;
    final Runnable runnable;

    IapInitRunnable(Context context, Runnable runnable) {
        this.context = context;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        Logger.debug("iap", "get latest iap - " + (IapManager.isReady() ? "refresh" : "init"));
        
      //iab init
        IapManager.setup(AppUtils.iapSettings);
        boolean bInitSuccess = IapManager.init(context, false, new IapReceiptLoader(this), new IapFirstLoadCallback(this));
        
        if (bInitSuccess == true)
        	IapManager.refresh(context, runnable, false);
    }
}
