/*
 * Holds one store product or purchase as plain public fields, with all strings non-null by
 * default, and can copy its title from a matching store listing.
 */
package common.app.base.monetization;

import java.util.List;

/**
 * A product of the in-app store, or a purchase of one.
 */
public class IapProduct {
    public String productId = "";
    public String sku = "";
    public String title = "";
    public String description = "";
    public String price = "";
    public String receipt = "";
    public String purchaseTime = "";
    public String cancelTime = "";
    public boolean cancelled = false;
    public boolean consumable = false;

    public boolean isConsumable() {
        return consumable;
    }

    /**
     * Takes the title from the store's product with the same id; unchanged when none matches.
     */
    public void fillTitle(List<IapProduct> storeProducts) {
        // Ids match ignoring case and the first match wins: "PRO" takes the title of a listing
        // with id "pro". An empty list changes nothing, and a null list throws
        // NullPointerException.
        for (IapProduct product : storeProducts) {
            if (product.productId.equalsIgnoreCase(productId)) {
                title = product.title;
                return;
            }
        }
    }
}
