/*
 * Callback for IapManager's first load; it logs completion and then runs the init runnable's
 * stored callback, skipping that step when the callback is null.
 */
package com.belberia.calculator;

import com.dionhardy.lib.utility.Logger;

class IapFirstLoadCallback implements Runnable {
    final IapInitRunnable initRunnable;

    IapFirstLoadCallback(IapInitRunnable initRunnable) {
        this.initRunnable = initRunnable;
    }

    @Override
    public void run() {
        Runnable runnable = initRunnable.runnable;
        Logger.debug("iap", "first load finished");
        
        if (runnable != null)
        	runnable.run();
    }
}
