/*
 * Settings screen that inflates its preference list from resources, keeps list summaries in step
 * with stored values, and fills two store categories (purchase history and buyable products) from
 * IapManager. Clicks on keyed preferences open dialogs or start work whose outcome comes back as
 * TaskMessage objects to messageHandler, which switches on the message type and refreshes
 * summaries and store rows. The map iapProducts is shared state: loadStoreItems fills it, and the
 * purchase click and confirm paths look products up in it by upper-cased id. The preference change
 * listener is registered only between onResume and onPause.
 */
package com.belberia.calculator;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import app.ads.AdManager;

import com.dionhardy.lib.centraldata.CentralData;
import com.dionhardy.lib.centraldata.CentralManager;
import com.dionhardy.lib.utility.AppInfo;
import com.dionhardy.lib.utility.DialogUtils;
import com.dionhardy.lib.utility.FileUtils;
import com.dionhardy.lib.utility.Logger;
import com.dionhardy.lib.utility.ResourceUtils;
import com.dionhardy.lib.utility.StringUtils;
import com.dionhardy.lib.utility.TaskMessage;

import common.app.base.io.LocalFile;
import common.app.base.monetization.IapManager;
import common.app.base.monetization.IapProduct;
import app.theme.ThemeManager;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppSettingsUI extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

    /**
     * Assigned in onCreate; resolveListLabel and the onResume/onPause listener calls use it, so
     * they rely on onCreate having run first.
     */
    SharedPreferences preferences = null;
    protected Toolbar toolbar;
    /**
     * Holds whichever dialog was last opened through it, either the sync progress dialog or the
     * version-info dialog; the 11133 handler dismisses it and sets it back to null.
     */
    AlertDialog infoDialog = null;

    /**
     * Products offered for sale, keyed by upper-cased product id; rebuilt on each loadStoreItems
     * call and read when a purchase is clicked or confirmed.
     */
    private HashMap<String, IapProduct> iapProducts = new HashMap<String, IapProduct>();

    /**
     * Rebuilds both store categories from scratch each time, so it can be called again after a
     * key, purchase or consent change without leaving duplicate rows.
     */
    final void loadStoreItems() {
        PreferenceCategory category_iap = (PreferenceCategory) findPreference("pref_cat_store_iap");
        PreferenceCategory category_history = (PreferenceCategory) findPreference("pref_cat_store_history");

        // Returns silently when the inflated settings have no store categories.
        if (category_history == null || category_iap == null)
            return;

        category_iap.removeAll();
        category_history.removeAll();

        // Preference.getParent exists only from API 26, so on older devices the emptied categories
        // stay in place rather than being removed.
        if (!IapManager.isReady()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                category_iap.getParent().removePreference(category_iap);
                category_history.getParent().removePreference(category_history);
            }
            return;
        }

        List<IapProduct> storeProducts = IapManager.getStoreProducts();
        List<IapProduct> purchased = IapManager.getHistoryProducts();

        IapManager.refreshInventory();

        // One counter runs through both loops, so history rows get orders 1..n and store rows
        // carry on from n+1.
        int order = 0;

        IapProduct product = null;
        Preference pref = null;
        String title;

        for (int i = 0; i < purchased.size(); i++) {
            product = purchased.get(i);
            pref = new Preference(this);
            pref.setPersistent(false);

            pref.setOrder(++order);

            title = product.title;
            // When a history entry has no title, the store product list is handed to fillTitle
            // before the title is read again.
            if (StringUtils.isEmpty(title)) {
                //title not set - take it from the store list
                product.fillTitle(storeProducts);
                title = product.title;
            }
            // Fallback when still untitled: PROMODE gets an empty title, ADVERTS gets the fixed
            // text No Adverts, and any other product shows its raw id.
            if (StringUtils.isEmpty(title)) {
                //title not set
                switch (product.productId) {
                    case "PROMODE":
                        title = "";
                        break;
                    case "ADVERTS":
                        title = "No Adverts";
                        break;
                    default:
                        title = product.productId;
                }
            }
            pref.setTitle(title);

            // Summary lines are the description, the purchase label and time, the cancel label and
            // time only for cancelled products, then the receipt in parentheses; trim drops the
            // leading newline when the description is empty.
            String desc = product.description + "\n" + ResourceUtils.getString(this, R.string.iap_purchased) + ":" + product.purchaseTime;
            if (product.cancelled)
                desc = desc + "\n" + ResourceUtils.getString(this, R.string.iap_cancelled) + ":" + product.cancelTime;
            desc = desc + "\n(" + ResourceUtils.getString(this, R.string.iap_receipt) + ":" + product.receipt + ")";

            pref.setSummary(desc.trim());

            category_history.addPreference(pref);
        }


        // Cleared before refilling so products no longer in the store list cannot be found by the
        // click and purchase lookups.
        iapProducts.clear();

        for (int i = 0; i < storeProducts.size(); i++) {
            product = storeProducts.get(i);

            // Cancelled products and ones with an empty id, title or price are not offered.
            if (product.cancelled || product.productId.isEmpty() || product.title.isEmpty() || product.price.isEmpty())
                continue;

            // Ids are upper-cased for both the map and the preference key; a later product with
            // the same id in any letter case is skipped, so the first one listed wins.
            final String productId = product.productId.toUpperCase();
            if (iapProducts.containsKey(productId))
                continue;

            iapProducts.put(productId, product);

            final IapProduct fProduct = product;

            final ChangeNotifyPreference purchasePref = new ChangeNotifyPreference(this);
            // onPreferenceClick strips this 22-character prefix to get the map key back.
            purchasePref.setKey("pref_iap_purchase_now_" + productId);
            purchasePref.setPersistent(false);
            purchasePref.setOrder(++order);

            purchasePref.setWidgetLayoutResource(R.layout.pref_iap);
            purchasePref.setTitle(product.title);
            purchasePref.setSummary(product.description + "\n(" + ResourceUtils.getString(this, product.isConsumable() ? R.string.iap_consumable : R.string.iap_not_consumable) + ")");

            // When notified, updates the row's widget frame: enabled rows show the price; disabled
            // rows show the purchased or pro-mode label in the theme text colour with the icon
            // hidden. If the frame has no price TextView, a disabled row's whole frame is hidden;
            // with no frame yet, nothing changes.
            purchasePref.changeListener = new Preference.OnPreferenceChangeListener() {
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    //change price if purchased
                    View frame = purchasePref.widgetFrame;
                    if (frame != null) {
                        View priceView = frame.findViewById(R.id.pref_iap_price_right);
                        if (priceView != null && priceView instanceof TextView) {
                            TextView priceLabel = (TextView) priceView;
                            priceLabel.setText(fProduct.price);
                            if (!purchasePref.isEnabled()) {
                                if (IapManager.isPurchased(fProduct.productId))
                                    priceLabel.setText(ResourceUtils.getString(AppSettingsUI.this, R.string.iap_purchased_name));
                                else
                                    //disabled because pro mode is active
                                    priceLabel.setText(ResourceUtils.getString(AppSettingsUI.this, R.string.iap_purchased_pro_mode_name));
                                priceLabel.setTextColor(ThemeManager.getThemeColor(AppSettingsUI.this, android.R.attr.textColor, Color.GRAY));
                                //hide icon
                                View iconView = frame.findViewById(R.id.pref_iap_price_icon);
                                if (iconView != null) {
                                    iconView.setVisibility(View.INVISIBLE);
                                }
                            }

                        } else {
                            //hide if disabled
                            if (!purchasePref.isEnabled())
                                frame.setVisibility(View.INVISIBLE);
                        }
                    }
                    return true;
                }
            };

            //disable if already pro or purchased and not consumable
            if (CentralData.isProMode())
                purchasePref.setEnabled(false);
            else if (!product.isConsumable() && IapManager.isPurchased(productId))
                purchasePref.setEnabled(false);
            else
                purchasePref.setOnPreferenceClickListener(this);

            category_iap.addPreference(purchasePref);
        }

    }

    /**
     * Refreshes the summaries that show current values; called from onCreate, on each
     * shared-preference change, and after key, store or sync updates.
     */
    protected void updateSummaries() {
        //update summaries
        Preference pref;

        pref = findPreference("prefDisplayMode");
        // Shows the label for the stored display mode, with Standard used when nothing is stored.
        if (pref != null) pref.setSummary(resolveListLabel("prefDisplayMode", "Standard", R.array.display_mode, R.array.display_mode_values));

        pref = findPreference("prefDisplayMaxDecimalPlaces");
        // Same lookup for maximum decimal places, defaulting to 10.
        if (pref != null) pref.setSummary(resolveListLabel("prefDisplayMaxDecimalPlaces", "10", R.array.display_decimal_places, R.array.display_decimal_places_values));

        pref = findPreference("pref_advanced_key");
        if (pref != null) {
            String key = CentralData.advancedKey;
            // The stored key is shown only in pro mode; otherwise the empty string selects the
            // info text below.
            if (!CentralData.isProMode())
                key = "";

            pref.setSummary(key.length() == 0 ? ResourceUtils.getString(this, R.string.pref_advanced_key_info) : key);
        }

        //gdpr consent
        pref = findPreference("pref_gdpr_consent");
        if (pref != null) {
            String subject = AdManager.g_lastConsentDate;
            // With a recorded consent date the summary reads the date followed by the yes or no
            // answer; with none it shows the consent question.
            if (subject.length() > 0) {
                pref.setSummary(
                        AdManager.g_consentWasGiven
                            ? "\n" + subject + ": " + ResourceUtils.getString(this, R.string.btn_gdpr_consent_yes)
                            : "\n" + subject + ": " + ResourceUtils.getString(this, R.string.btn_gdpr_consent_no)
                );
            } else {
                pref.setSummary(ResourceUtils.getString(this, R.string.dlg_gdpr_consent_question));
            }
        }
    }

    /**
     * Receives TaskMessage results from dialogs and background work through msg.obj; each case is
     * re-posted to the UI thread before it touches dialogs or preferences.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final TaskMessage fTask = (TaskMessage) msg.obj;
            AppSettingsUI.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (fTask.type) {
                        case 11101:
                            // Proceeds only when the result is 1; onPreferenceClick sets it to 1
                            // before opening the key dialog.
                            if (fTask.result == 1) {
                                try {
                                    // With readAgain false, defaults from R.xml.preferences are
                                    // written only if they have not been applied before; a failure
                                    // is logged and the key is still applied.
                                    PreferenceManager.setDefaultValues(AppSettingsUI.this, R.xml.preferences, false);
                                } catch (Exception ex) {
                                    Logger.debug("Pref", "Failed to set pref defaults: " + ex.getMessage());
                                }
                                // Applies the key from the message input, then rebuilds store rows
                                // and summaries, since pro mode decides whether purchase rows are
                                // enabled.
                                CentralManager.applyAdvancedKey(AppSettingsUI.this, PreferenceManager.getDefaultSharedPreferences(AppSettingsUI.this), fTask.input);
                                loadStoreItems();
                                updateSummaries();
                            }

                            break;

                        case 11133:
                            // Closes the progress dialog opened when sync was clicked before
                            // passing the task on.
                            if (infoDialog != null) {
                                Logger.debug("debug", "Closing info dialog");
                                infoDialog.dismiss();
                                infoDialog = null;
                            }

                            runOnUiThread(
                                    new MessageDispatchTask(AppSettingsUI.this, fTask)
                            );
                            break;

                        case 11129:
                            // Reloads central data, then refreshes the summaries that depend on
                            // it.
                            CentralManager.reload(AppSettingsUI.this);
                            updateSummaries();
                            break;

                        // Both types just rebuild the store rows and summaries.
                        case 11135:
                        case 11136:
                            loadStoreItems();
                            updateSummaries();
                            break;

                        case 11137:
                            // Sent by the purchase confirm dialog; the product is looked up again
                            // in iapProducts, so one no longer in the map ends with the failure
                            // message.
                            if (fTask.result == 1) {
                                String productId = fTask.value;
                                IapProduct product = iapProducts.get(productId);
                                if (product == null) {
                                    DialogUtils.showMessage(AppSettingsUI.this, R.string.iap_purchase_failed);
                                    break;
                                }
                                Logger.debug("", "start purchase " + product.productId + "/" + product.sku);
                                EnableSyncTask onSuccess = new EnableSyncTask(AppSettingsUI.this, productId);
                                DisableSyncTask onFail = new DisableSyncTask(AppSettingsUI.this, productId);
                                // IapManager is initialised with the app key before each purchase
                                // attempt; success and failure are reported through the two sync
                                // tasks built for this product id.
                                IapManager.initialize(AppInfo.iapKey);
                                IapManager.purchase(AppSettingsUI.this, product.sku, onSuccess, onFail);
                            }

                            break;

                        case 11138:
                            // Re-initialises IAP with a RefreshRequestTask, then reports the
                            // outcome: result 1 refreshes purchases and shows success, anything
                            // else shows the failure message.
                            RefreshRequestTask task = new RefreshRequestTask(AppSettingsUI.this);

                            IapManager.initialize(AppInfo.iapKey);
                            ConsentManager.initIap(AppSettingsUI.this, task);

                            if (fTask.result == 1) {
                                CentralManager.refreshPurchases(AppSettingsUI.this);
                                DialogUtils.showMessage(AppSettingsUI.this, R.string.iap_purchase_success);
                            } else {
                                DialogUtils.showMessage(AppSettingsUI.this, R.string.iap_purchase_failed);
                            }

                            break;

                        default:
                            break;
                    }

                }
            });


        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get default preferences for app
        preferences = AppInfo.getPreferences(this);

        // Consent preferences are loaded from the stored preferences before IAP is set up.
        PrefsHelper.loadConsentPrefs(preferences);

        ConsentManager.initIap(this, null);

        //set up view
        setContentView(R.layout.preferences);

        // The layout's toolbar becomes the action bar, so getActionBar below returns it and up
        // navigation can be enabled on it.
        toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setActionBar(toolbar);
        toolbar.setElevation(0);

        // Navigation icon and menu clicks are handled by the two listener classes built with this
        // activity.
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

        ActionBar actionBar = this.getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Preferences must be inflated before the findPreference calls below, which would
        // otherwise return null.
        addPreferencesFromResource(R.xml.app_settings);

        Preference pref;

        // Each of these keys, when present in the inflated XML, routes its clicks to
        // onPreferenceClick.
        pref = findPreference("pref_back_screen_1");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        pref = findPreference("pref_back_screen_2");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        pref = findPreference("pref_back_screen_3");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        pref = findPreference("pref_back_screen_4");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        pref = findPreference("pref_back_screen_5");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        //advanced key
        pref = findPreference("pref_advanced_key");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        //privacy policy
        pref = findPreference("pref_privacy_policy");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        //gdpr consent
        pref = findPreference("pref_gdpr_consent");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        //sync from central
        pref = findPreference("pref_action_sync_central");
        if (pref != null) pref.setOnPreferenceClickListener(this);

        // Summaries first, then the store list, which may remove or rebuild the store categories.
        updateSummaries();
        //load iap store data
        loadStoreItems();
    }


    /**
     * Paired with onResume, so summary updates from preference changes happen only while the
     * screen is in the foreground.
     */
    @Override
    protected void onPause() {
        // Unregister the preference change listener
        preferences.unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }

    @Override
    public boolean onPreferenceClick(Preference pref) {
        // Dispatches on key prefix or exact key; returning true marks the click handled, and the
        // false at the end leaves any other key to default handling.
        String key = pref.getKey();

        if (key.startsWith("pref_back_screen_")) {
            // Any background screen entry relaunches this activity through ThemeManager.
            ThemeManager.relaunchActivity(this, null);
            return true;
        }

        if (key.equals("pref_action_sync_central")) {
            //sync
            infoDialog = DialogUtils.showProgressDialog(this, ResourceUtils.getString(this, R.string.dlg_check_updates_title), ResourceUtils.getString(this, R.string.dlg_check_updates_msg), 0, null, null, null, null, null, null);

            // The progress dialog is kept in infoDialog and the sync work runs on its own thread;
            // the 11133 handler is what closes that dialog.
            Thread thread = new Thread(new SettingsRefreshTask(this));
            thread.start();
            return true;
        }

        if (key.equals("pref_advanced_key")) {
            //advanced key
            TaskMessage callback = new TaskMessage(1, 11101, CentralData.advancedKey, messageHandler);
            callback.result = 1;
            DialogUtils.showInputDialog(this, 0, true, ResourceUtils.getString(this, R.string.pref_advanced_key_title), ResourceUtils.getString(this, R.string.pref_advanced_key_msg), callback);
            return true;
        }

        if (key.equals("pref_privacy_policy")) {
            //show privacy policy
            CentralManager.showPrivacyPolicy(this);
            return true;
        }

        if (key.equals("pref_gdpr_consent")) {
            //show consent message
            ConsentManager.showConsentDialog(this, messageHandler, true, false);
            return true;
        }

        if (key.startsWith("pref_iap_purchase_now_")) {
            // 22 is the length of pref_iap_purchase_now_; for example
            // pref_iap_purchase_now_ADVERTS yields ADVERTS, matching the upper-cased map key.
            String productId = key.substring(22);

            IapManager.initialize(AppInfo.iapKey);

            // Pro mode is checked before the lookup, so no product is offered while it is active.
            if (CentralData.isProMode()) {
                DialogUtils.showMessage(this, R.string.iap_purchase_already_pro);
                return true;
            }

            IapProduct product = iapProducts.get(productId);
            if (product == null) {
                DialogUtils.showMessage(this, R.string.iap_purchase_not_found);
                return true;
            }

            //confirm purchase - buy on success
            TaskMessage callback = new TaskMessage(0, 11137, productId, messageHandler);
            // The message is title, cost label, a colon and the price, with the description
            // appended directly after.
            String msg = product.title + ResourceUtils.getString(this, R.string.iap_cost) + ": " + product.price;
            msg = msg + product.description;
            DialogUtils.showConfirmDialog(this, ResourceUtils.getString(this, R.string.pref_iap_confirm), msg, callback);
            return true;
        }


        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Listen for preference changes
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        updateSummaries();
    }

    /**
     * Maps a stored list value to its display label by matching the values array
     * case-insensitively and taking the label at the same index; for example a stored 10 equal to
     * values[3] returns labels[3]. With no match, or an empty array, the raw stored value is
     * returned, and the index guard keeps a shorter label array from being over-read.
     */
    protected String resolveListLabel(String key, String defaultValue, int labels, int values) {
        String value = preferences.getString(key, defaultValue);

        String[] labelArray = getResources().getStringArray(labels);
        String[] valueArray = getResources().getStringArray(values);
        if (labelArray == null || valueArray == null || labelArray.length == 0 || valueArray.length == 0)
            return value;

        for (int i = 0; i < valueArray.length; i++) {
            if (value.equalsIgnoreCase(valueArray[i]) && i < labelArray.length) {
                value = labelArray[i];
                break;
            }
        }

        return value;
    }

    /**
     * Syncs preferences from central data and reports through a type 11133 message: result text 1
     * on success, or null plus the exception message as error on failure.
     */
    void refreshFromCentral() {
        String error = null;
        String result;
        try {
            PrefsHelper.syncPreferences(this, PrefsHelper.getPrefs(this));
            result = "1";
        } catch (Exception ex) {
            error = ex.getMessage();
            result = null;
        }
        TaskMessage message = new TaskMessage(0, 11133, result, messageHandler);
        message.error = error;
        message.send();
    }

    /**
     * Passes the sync error, null on success, on to showVersionInfo.
     */
    void dispatchMessage(String error) {
        showVersionInfo(error);
    }

    /**
     * Builds and shows the version dialog after a sync; a non-null error shows only the failure
     * text with the error appended.
     */
    void showVersionInfo(String error) {
        ZipFile file = null;
        if (error != null) {
            DialogUtils.showText(this, ResourceUtils.getString(this, R.string.dlg_check_updates_failed) + error);
            return;
        }

        CentralData.getVersionInfo();
        // Fills the template placeholders for app name, version name, version code and ad library
        // version; {created} is filled once the build date is known.
        String info = ResourceUtils.getString(this, R.string.dlg_version_info_msg)
                .replace("{app}", ResourceUtils.getString(this, R.string.app_name))
                .replace("{version}", AppInfo.versionName);
        String created = "";
        info = info.replace("{versionseq}", "" + AppInfo.versionCode)
                .replace("{versionads}", "" + AdManager.adsVersion);

        //build date: newest of apk file, manifest and dex entry times
        try {
            // Any failure reading the APK leaves created empty, and the zip is closed in finally
            // either way.
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), 0);
            LocalFile apkFile = FileUtils.getFile(applicationInfo.sourceDir);
            long lastModified;
            // A missing APK file counts as time 0, so a zip entry time can still win.
            if (apkFile.exists()) {
                lastModified = apkFile.lastModified();
            } else {
                lastModified = 0L;
            }
            file = new ZipFile(applicationInfo.sourceDir);
            ZipEntry entry = file.getEntry("META-INF/MANIFEST.MF");
            long time;
            if (entry != null) {
                time = entry.getTime();
            } else {
                time = 0L;
            }
            // Keeps the newest of the three times; for example file 1000, manifest 2000 and dex
            // 1500 give 2000. With no dex entry, time still holds the manifest time, so the second
            // compare changes nothing.
            if (time > lastModified) {
                lastModified = time;
            }
            ZipEntry dexEntry = file.getEntry("classes.dex");
            if (dexEntry != null) {
                time = dexEntry.getTime();
            }
            if (time > lastModified) {
                lastModified = time;
            }
            // Zero means no usable time was found, so created stays empty.
            if (lastModified > 0L) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date(lastModified));
                created = StringUtils.formatDate(calendar, ".");
            }
        } catch (Exception ex) {
            //no build date available
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ex) {
                    //ignore close failure
                }
            }
        }

        String message = info.replace("{created}", created);
        String[] versionInfo = CentralData.getVersionInfo();
        int latestVersion;
        // The first version-info field is read as the latest version code; a missing or unparsable
        // value counts as 0.
        if (versionInfo != null && versionInfo.length > 0) {
            try {
                latestVersion = Integer.parseInt(versionInfo[0]);
            } catch (Exception ex) {
                latestVersion = 0;
            }
        } else {
            latestVersion = 0;
        }
        Logger.debug("settings", "new version check " + latestVersion + "/" + AppInfo.versionCode);
        // The new-version text is appended when the latest code is above the installed one, and on
        // every debug build. With at least three fields it shows field 1, a slash, field 0, a
        // blank line and field 2; otherwise only the heading, and trim applies to the appended
        // text alone.
        if (latestVersion > AppInfo.versionCode || AppInfo.isDebug) {
            String[] newVersion = CentralData.getVersionInfo();
            String newVersionMsg = ResourceUtils.getString(this, R.string.dlg_new_version_msg);
            message = message + (newVersion != null && newVersion.length >= 3
                    ? newVersionMsg + newVersion[1] + " / " + newVersion[0] + "\n\n" + newVersion[2]
                    : newVersionMsg).trim();
        }
        // Any {app} still present, such as one in the new-version text, is replaced with
        // AppInfo.appName; the trailing newline and space are added back after trim, and the
        // dialog is stored in infoDialog.
        infoDialog = DialogUtils.showInfoDialog(this, ResourceUtils.getString(this, R.string.dlg_first_info_title),
                (message + "\n ").replace("{app}", AppInfo.appName).trim() + "\n ", 0,
                null, null, ResourceUtils.getString(this, R.string.ok), null, null, null, false);
        // Summaries and store rows are rebuilt once the sync result has been shown.
        updateSummaries();
        loadStoreItems();
    }
}
