package com.belberia.calculator;

import android.content.Context;

import com.dionhardy.lib.utility.Logger;

class IapFirstLoadCallback implements Runnable {
    final IapInitRunnable initRunnable;

    IapFirstLoadCallback(IapInitRunnable _r) {
        this.initRunnable = _r;
    }

    @Override
    public void run() {
        IapInitRunnable r2 = initRunnable;
        Context context = r2.context;
        Runnable runnable = r2.runnable;
        Logger.debug("iap", "first load finished");
        
        // The runnable may be null; then only the log line is written.
        if (runnable != null)
        	runnable.run();
    }
}
