// Billing stand-in: the store's service can't run here. It answers unpaid: the store offers
// nothing and nothing is purchased until a test's own call fills the lists that
// getStoreProducts() and getHistoryProducts() return, and every purchase fails.
package common.app.base.monetization;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class IapManager {
    private static final List<IapProduct> storeProducts = new ArrayList<>();
    private static final List<IapProduct> historyProducts = new ArrayList<>();
    private static boolean ready = false;

    // No store is reached here: the billing settings and key are taken and not used.
    public static void setup(String iapSettings) {
    }

    public static void initialize(String key) {
    }

    public static boolean isReady() {
        return ready;
    }

    /** Readies billing and runs both callbacks. */
    public static boolean init(Context context, boolean silent, Runnable onInit, Runnable onFirstLoad) {
        ready = true;
        onInit.run();
        onFirstLoad.run();
        return true;
    }

    public static void refresh(Context context, Runnable callback, boolean silent) {
        if (callback != null)
            callback.run();
    }

    public static void refreshInventory() {
    }

    public static List<IapProduct> getStoreProducts() {
        return storeProducts;
    }

    public static List<IapProduct> getHistoryProducts() {
        return historyProducts;
    }

    public static boolean isPurchased(String productId) {
        for (IapProduct product : historyProducts)
            if (!product.cancelled && product.productId.equalsIgnoreCase(productId))
                return true;
        return false;
    }

    /** Nothing can be paid here: the purchase fails. */
    public static void purchase(Activity activity, String sku, Runnable onSuccess, Runnable onFail) {
        onFail.run();
    }
}
