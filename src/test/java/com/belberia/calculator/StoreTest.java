/*
 * Exercises the store and purchase-history sections of the settings screen. Each test adds
 * products to the two lists IapManager returns, opens settings through SettingsTest, and checks
 * the rows built from those products: their titles, summaries, enabled state and price text. Both
 * tests share the same static lists, so stock empties them and calls IapManager.init before each
 * test, and every test adds its products before opening settings.
 */
package com.belberia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.widget.TextView;

import common.app.base.monetization.IapManager;
import common.app.base.monetization.IapProduct;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The in-app store in Settings, with the billing stand-in stocked here. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    static final List<IapProduct> store = IapManager.getStoreProducts(), history = IapManager.getHistoryProducts();

    /**
     * The description is the title plus " info" and the receipt is "R-" plus the id, so id GOLD
     * with title Gold gets "Gold info" and "R-GOLD", which are the texts the assertions look for.
     * The product is appended to the list and also returned, so a caller can add the same object a
     * second time.
     */
    static IapProduct add(List<IapProduct> list, String id, String title, String price, boolean consumable) {
        IapProduct p = new IapProduct();
        p.productId = id;
        p.title = title;
        p.description = title + " info";
        p.price = price;
        p.consumable = consumable;
        p.receipt = "R-" + id;
        list.add(p);
        return p;
    }

    /**
     * Inflates the preference's row against the settings list view and reads the text of its
     * pref_iap_price_right view, which the tests expect to be a price such as 1.99 or the word
     * Purchased.
     */
    static String widget(AppSettingsUI settings, Preference pref) {
        return ((TextView) pref.getView(null, settings.getListView()).findViewById(R.id.pref_iap_price_right)).getText().toString();
    }

    @Before
    public void stock() {
        // Clearing in place keeps the list objects that the static fields hold, so both tests
        // start from empty lists.
        store.clear();
        history.clear();
        IapManager.init(RuntimeEnvironment.getApplication(), false, () -> { }, () -> { });
    }

    @Test
    public void listsProductsAndFailsPurchase() throws Exception {
        store.add(add(store, "GOLD", "Gold", "1.99", false)); // offered twice, listed once
        add(store, "COINS", "Coins", "0.49", true);
        add(history, "COINS", "", "", true);
        AppSettingsUI settings = SettingsTest.openSettings();
        // billing set up at start answers the calculator's handler without error
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After idleFor has moved the looper's clock on two seconds, real time passes too, and the
        // next idle runs whatever was posted in the meantime.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        PreferenceGroup offered = (PreferenceGroup) settings.findPreference("pref_cat_store_iap");
        // The store list holds three entries, GOLD twice and COINS once, and these give two rows.
        assertEquals(2, offered.getPreferenceCount());
        Preference gold = settings.findPreference("pref_iap_purchase_now_GOLD");
        assertEquals("Gold", gold.getTitle());
        // GOLD was added with consumable false and gets "(bought once)" under its description,
        // while COINS, which is consumable, gets "(can be bought again)".
        assertEquals("Gold info\n(bought once)", gold.getSummary());
        assertEquals("1.99", widget(settings, gold));
        assertEquals("Coins info\n(can be bought again)", settings.findPreference("pref_iap_purchase_now_COINS").getSummary());
        // The COINS history entry was added with an empty title, yet its row shows Coins, and its
        // summary holds the receipt R-COINS that add made.
        Preference bought = ((PreferenceGroup) settings.findPreference("pref_cat_store_history")).getPreference(0);
        assertEquals("Coins", bought.getTitle());
        assertTrue(bought.getSummary().toString().contains("R-COINS"));

        SettingsTest.click(gold);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(SettingsTest.message(confirm).startsWith("Gold, cost: 1.99"));
        // Accepting the confirmation ends in the failure message once the looper has run; nothing
        // in this test makes a purchase succeed.
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The purchase failed", SettingsTest.message(ShadowAlertDialog.getLatestAlertDialog()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchasedItemsAndTitles() throws Exception {
        add(store, "PRO", "Pro", "2.99", false);
        add(store, "GEMS", "Gems", "0.99", true);
        add(store, "EXTRA", "Extra", "0.99", false);
        add(store, "FREE", "Free", "", false);
        add(history, "pro", "", "", false);
        add(history, "GEMS", "", "", true);
        add(history, "ADVERTS", "", "", false);
        add(history, "X9", "", "", false);
        AppSettingsUI settings = SettingsTest.openSettings();

        Preference pro = settings.findPreference("pref_iap_purchase_now_PRO");
        // PRO is non-consumable and appears in history only as pro, yet its row is expected to be
        // disabled, with Purchased shown in place of the price.
        assertFalse(pro.isEnabled());
        assertEquals("Purchased", widget(settings, pro));
        // GEMS is in history too but is consumable, so it stays enabled; EXTRA was never bought.
        assertTrue(settings.findPreference("pref_iap_purchase_now_GEMS").isEnabled());
        assertTrue(settings.findPreference("pref_iap_purchase_now_EXTRA").isEnabled());
        // FREE was added with an empty price and is expected to get no row.
        assertNull(settings.findPreference("pref_iap_purchase_now_FREE"));

        PreferenceGroup bought = (PreferenceGroup) settings.findPreference("pref_cat_store_history");
        // Every history entry has an empty title. The expected titles are Pro for pro, matched to
        // PRO despite the case; Gems; No Adverts for ADVERTS, though no such product is stocked;
        // and the bare id for X9.
        String[] titles = {"Pro", "Gems", "No Adverts", "X9"};
        for (int i = 0; i < titles.length; i++)
            assertEquals(titles[i], bought.getPreference(i).getTitle());

        // billing not ready: no store
        Thread.sleep(500);
        // Sets IapManager's private static ready field through reflection; null works as the
        // target only because the field is static.
        Field ready = IapManager.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.set(null, false);
        settings.loadStoreItems();
        assertNull(settings.findPreference("pref_cat_store_iap"));
        assertNull(settings.findPreference("pref_cat_store_history"));
    }
}
