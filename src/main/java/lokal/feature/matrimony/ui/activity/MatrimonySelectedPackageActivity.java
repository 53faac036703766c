/*
 * Shows the matrimony package the signed-in profile currently holds and lets the user change its
 * privacy level, call or write for help, or open pricing. onCreate binds every view by resource
 * id, accepts only one intent action with a profile extra, hides all sections, then calls
 * verifyPaymentStatus. When the stored payment status is not 3 it calls fetchSelectedPackage
 * instead. Both requests report back through callbacks that either render details via
 * showPackageDetails or show the error or help section. onClick routes every tap by view id, and
 * the paymentPending flag it reads is set by the payment-status path.
 */
package lokal.feature.matrimony.ui.activity;

import util.NetworkUtils;

import toast.ToastUtils;

import app.network3.PaymentRequestFactory;

import views.ViewFinder;

import app.common.ConnectionStatusHelper;

import app.analytics.params.AnalyticsEventBuilder;

import callback.ApiCallback;

import app.helpers2.FeatureFlags;

import app.connectivity.NetworkStateMonitor;

import adapter.PackagePrivacyAdapter;

import app.event.Event;

import handlers.IndexedHandler;

import matrimony.csat.CsatPopupFragment;

import navigation.ProfileNavigator;

import databinding.LayoutErrorBinding;

import databinding.LayoutHelpBinding;

import databinding.MatrimonySelectedPackageBinding;

import app.deletion.ui.WriteToUsFragment;

import app.log.ActionUtils;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import contact.ContactUtils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import base.BaseActivity;
import app.matrimony.ui.PrivacySaveCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonySelectedPackageDetails;
import lokal.feature.matrimony.datamodels.profile.userprofile.ProfilePrivacy;
import lokal.feature.matrimony.datamodels.profile.userprofile.SelectedPackage;
import lokal.libraries.common.api.datamodels.payment.PaymentStatusData;
import lokal.libraries.common.utils.PreferenceUtils;
import lokal.libraries.common.utils.DowntimeChecker;
import lokal.libraries.design.views.LokalButton;
import lokal.libraries.design.views.LokalMaterialButton;

import matrimony.api.AttachmentUploader;
import app.matrimony.ui.UploadResponseCallback;
import matrimony.api.PaymentCallback;
import matrimony.api.PaymentService;

import org.json.JSONObject;

/**
 * Serves as its own click listener for all tappable views and as the listener for privacy-row
 * selection in PackagePrivacyAdapter.
 */
public class MatrimonySelectedPackageActivity extends BaseActivity implements View.OnClickListener, PackagePrivacyAdapter.OnPrivacySelectedListener {
    public MatrimonySelectedPackageBinding binding;
    /**
     * Its listEvent is observed in onCreate and read once, directly, by showPackageDetails when no
     * package exists.
     */
    public NetworkStateMonitor viewModel;
    public PaymentService paymentService;
    /**
     * Supplies the context whose default preferences hold the "lokal_token" and the API used both
     * to fetch the package and to save privacy changes.
     */
    public AttachmentUploader repository;
    /**
     * Set from the intent extra in onCreate; the activity finishes if it is absent, so later
     * handlers can rely on it for ids and analytics.
     */
    public MatrimonySelfProfile selfProfile;
    /**
     * Stays null until showPackageDetails renders a non-empty privacy list; the save handler reads
     * its selectedPosition and items.
     */
    public PackagePrivacyAdapter privacyAdapter;
    /**
     * selectTab compares against this value, so with its default of -1 any real tab index makes
     * the save button appear.
     */
    public int initialTab = -1;
    public int currentTab = -1;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Chooses the retry path in onClick: when true the package is refetched directly; when false
     * the payment status is checked again.
     */
    public boolean paymentPending = false;

    /**
     * Shows the save button (visibility 0) only when n differs from initialTab and hides it (8,
     * GONE) otherwise. For example, with initialTab -1 and n = 2 the button becomes visible.
     */
    public final void selectTab(int n) {
        this.currentTab = n;
        this.binding.saveButton.setVisibility(n == this.initialTab ? 8 : 0);
    }

    /**
     * Renders the result of fetchSelectedPackage; all three of that request's callbacks end here,
     * so the progress bar is always hidden first. A null details object only reveals the error
     * container and leaves the other sections as they were. A details object without a selected
     * package shows either the no-package layout or the help section. Otherwise it fills the
     * package card, dates, contacts, privacy list and description, and may open the feedback
     * popup.
     */
    public static void showPackageDetails(MatrimonySelectedPackageActivity activity, MatrimonySelectedPackageDetails details) {
        activity.binding.progressBar.setVisibility(8);
        if (details != null) {
            if (details.getSelectedPackage() == null) {
                // The no-plan branch logs the same screen-view event as the package branch, but
                // with the fixed label "no_plan" instead of the package title.
                AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
                analyticsEventBuilder.merge(ActionUtils.profileOwnerBundle(activity, activity.selfProfile));
                analyticsEventBuilder.setLabel("no_plan");
                activity.getAnalyticsTracker().logScreenView(analyticsEventBuilder.bundle, "viewed_screen_my_package");
                activity.binding.packageScrollView.setVisibility(8);
                ((RelativeLayout) activity.binding.errorLayout.errorContainer).setVisibility(8);
                activity.binding.noPackageLayout.setVisibility(0);
                // The pending list event is consumed only once
                List list = null;
                // The event value is read straight from the LiveData. If it is null or already
                // handled, the list stays null and the no-package layout remains.
                Event event = (Event) activity.viewModel.listEvent.getValue();
                if (event != null && !event.handled) {
                    event.handled = true;
                    list = (List) event.content;
                }
                // A non-empty consumed list swaps the no-package layout for the help section; a
                // null or empty one keeps the no-package layout. Both outcomes keep the package
                // scroll view hidden.
                if (list != null && !list.isEmpty()) {
                    ((NestedScrollView) activity.binding.helpLayout.scrollView).setVisibility(0);
                    activity.binding.packageScrollView.setVisibility(8);
                    activity.binding.noPackageLayout.setVisibility(8);
                } else {
                    ((NestedScrollView) activity.binding.helpLayout.scrollView).setVisibility(8);
                    activity.binding.packageScrollView.setVisibility(8);
                    activity.binding.noPackageLayout.setVisibility(0);
                }
            } else {
                AnalyticsEventBuilder analyticsEventBuilder2 = new AnalyticsEventBuilder();
                analyticsEventBuilder2.merge(ActionUtils.profileOwnerBundle(activity, activity.selfProfile));
                analyticsEventBuilder2.setLabel(details.getSelectedPackage().getTitle());
                activity.getAnalyticsTracker().logScreenView(analyticsEventBuilder2.bundle, "viewed_screen_my_package");
                ((NestedScrollView) activity.binding.helpLayout.scrollView).setVisibility(8);
                activity.binding.packageScrollView.setVisibility(0);
                activity.binding.noPackageLayout.setVisibility(8);
                ((RelativeLayout) activity.binding.errorLayout.errorContainer).setVisibility(8);
                SelectedPackage selectedPackage = details.getSelectedPackage();
                // TextUtils.isEmpty is also true for null, so a missing title, amount or validity
                // becomes an empty string rather than reaching setText as null.
                activity.binding.titleText.setText(TextUtils.isEmpty(selectedPackage.getTitle()) ? "" : selectedPackage.getTitle());
                activity.binding.amountText.setText(TextUtils.isEmpty(selectedPackage.getAmount()) ? "" : selectedPackage.getAmount());
                activity.binding.validityText.setText(TextUtils.isEmpty(selectedPackage.getValidity()) ? "" : selectedPackage.getValidity());
                // An empty or missing purchase time clears the text; otherwise the server
                // timestamp is reformatted for the string template.
                if (TextUtils.isEmpty(details.getPackageBoughtOn())) {
                    activity.binding.boughtOnText.setText("");
                } else {
                    String template = activity.getResources().getString(2132018694);
                    String packageBoughtOn = details.getPackageBoughtOn();
                    int mode = DowntimeChecker.DEFAULT_VALUE;
                    // The pattern expects a timestamp with a numeric zone offset such as +0530
                    // after the seconds. The parsed instant is then printed as day/month/year,
                    // e.g. a value for the 5th of March becomes 05/03 followed by the year.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                    String formattedDate;
                    // Parse errors are caught here so a malformed timestamp does not abort
                    // rendering of the rest of the card.
                    try {
                        Date date = format.parse(packageBoughtOn);
                        formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        formattedDate = null;
                    }
                    activity.binding.boughtOnText.setText(String.format(template, formattedDate));
                }
                // Wraps the package description, which may contain markup, in a minimal HTML page
                // that sets the body text colour before loading it into the WebView with no base
                // URL.
                String html = "<html><head><style type=\"text/css\">body{color: #191919;}</style></head><body>" + selectedPackage.getDescription() + "</body></html>";
                activity.binding.descriptionWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", "");
                activity.binding.descriptionWebView.setBackgroundColor(activity.getResources().getColor(2131100924));
                // The card tint comes from the package colour, with "#787dff" when it is empty.
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and nothing here catches it.
                activity.binding.packageCard.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(TextUtils.isEmpty(selectedPackage.getBackgroundColor()) ? "#787dff" : selectedPackage.getBackgroundColor())));
                activity.binding.daysLeftText.setText(String.format(activity.getResources().getString(2132018688), details.getPackageDaysLeft()));
                // The contacts block is hidden only when both counts are zero or below. For
                // example, remaining 0 and revealed 2 still shows it, with both numbers filled
                // into their templates.
                if (details.getContactsRemaining() <= 0 && details.getContactsRevealed() <= 0) {
                    activity.binding.contactsLayout.setVisibility(8);
                } else {
                    activity.binding.contactsLayout.setVisibility(0);
                    activity.binding.contactsRemainingText.setText(String.format(activity.getResources().getString(2132018693), Integer.valueOf(details.getContactsRemaining())));
                    activity.binding.contactsRevealedText.setText(String.format(activity.getResources().getString(2132018692), Integer.valueOf(details.getContactsRevealed())));
                }
                // Each render builds a fresh adapter with no selected row and the activity as
                // listener. It is stored on the activity so the save handler can look up the
                // chosen privacy item.
                List<ProfilePrivacy> profilePrivacies = details.getProfilePrivacies();
                if (profilePrivacies != null && !profilePrivacies.isEmpty()) {
                    activity.binding.privacyLayout.setVisibility(0);
                    activity.binding.privacyRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    PackagePrivacyAdapter privacyAdapter = new PackagePrivacyAdapter();
                    privacyAdapter.selectedPosition = -1;
                    privacyAdapter.selectionChanged = false;
                    privacyAdapter.listener = activity;
                    privacyAdapter.items = profilePrivacies;
                    privacyAdapter.notifyDataSetChanged();
                    activity.privacyAdapter = privacyAdapter;
                    activity.binding.privacyRecyclerView.setAdapter(privacyAdapter);
                } else {
                    activity.binding.privacyLayout.setVisibility(8);
                }
                // The feedback popup is offered only while the "matrimony_csat_form_filled"
                // preference is false. A new one is shown unless a fragment with the
                // "CsatFragment" tag is already visible, so an existing but non-visible one does
                // not block a new popup.
                if (!PreferenceUtils.getBoolean(activity, "matrimony_csat_form_filled", false)) {
                    Bundle arguments = new Bundle();
                    arguments.putString("classified_uri", PaymentService.CSAT_URL);
                    arguments.putBoolean("from_activity", true);
                    arguments.putString("source", "payment_screen");
                    arguments.putInt("source_bottom_sheet", 70);
                    Fragment f = activity.getSupportFragmentManager().findFragmentByTag("CsatFragment");
                    if (f == null || !f.isVisible()) {
                        CsatPopupFragment csatPopupFragment = new CsatPopupFragment(null);
                        csatPopupFragment.setArguments(arguments);
                        csatPopupFragment.show(activity.getSupportFragmentManager(), "CsatFragment");
                    }
                }
            }
        } else {
            ((RelativeLayout) activity.binding.errorLayout.errorContainer).setVisibility(0);
        }
    }

    /**
     * Used by the payment-status callback when the backend reports a failure or status 3. It logs
     * a "package_error" screen view and reveals the help section, but leaves the progress bar and
     * other sections untouched.
     */
    public static void showPackageError(MatrimonySelectedPackageActivity activity) {
        AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
        analyticsEventBuilder.merge(ActionUtils.profileOwnerBundle(activity, activity.selfProfile));
        analyticsEventBuilder.setLabel("package_error");
        ((NestedScrollView) activity.binding.helpLayout.scrollView).setVisibility(0);
        activity.getAnalyticsTracker().logScreenView(analyticsEventBuilder.bundle, "viewed_screen_my_package");
    }

    @Override
    public final String getScreenName() {
        return "my_packages_screen";
    }

    /**
     * Loads the package details for the current profile. With no connection it shows the
     * no-connection error and returns without a request or a progress bar. Otherwise it hides
     * help, shows progress and enqueues the request with the stored token. Success, failure and
     * error all route through showPackageDetails, which hides the progress bar. The two error
     * paths pass null so the error container appears with the message set just before.
     */
    public final void fetchSelectedPackage() {
        getWindow().getDecorView();
        if (!NetworkUtils.isConnected(this)) {
            ConnectionStatusHelper.setErrorText((TextView) binding.errorLayout.messageText, ConnectionStatusHelper.ErrorType.NO_CONNECTION);
            ((RelativeLayout) binding.errorLayout.errorContainer).setVisibility(0);
            return;
        }
        ((NestedScrollView) binding.helpLayout.scrollView).setVisibility(8);
        binding.progressBar.setVisibility(0);
        AttachmentUploader repository = this.repository;
        int profileId = selfProfile.getId();
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onFailure(String message) {
                MatrimonySelectedPackageActivity activity = MatrimonySelectedPackageActivity.this;
                ConnectionStatusHelper.setErrorText((TextView) activity.binding.errorLayout.messageText, ConnectionStatusHelper.ErrorType.SLOW_CONNECTION);
                MatrimonySelectedPackageActivity.showPackageDetails(activity, null);
            }

            @Override
            public final void onError(String message) {
                MatrimonySelectedPackageActivity activity = MatrimonySelectedPackageActivity.this;
                ConnectionStatusHelper.setErrorText((TextView) activity.binding.errorLayout.messageText, ConnectionStatusHelper.ErrorType.ERROR);
                MatrimonySelectedPackageActivity.showPackageDetails(activity, null);
            }

            @Override
            public final void onSuccess(Object result) {
                MatrimonySelectedPackageDetails details = (MatrimonySelectedPackageDetails) result;
                MatrimonySelectedPackageActivity.showPackageDetails(MatrimonySelectedPackageActivity.this, details);
            }
        };
        // When the repository has no context, the miss is logged to Crashlytics and the request is
        // still sent with a null token.
        Context context = repository.context;
        SharedPreferences sharedPreferences;
        if (context == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            sharedPreferences = null;
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        String token = sharedPreferences != null ? sharedPreferences.getString("lokal_token", null) : null;
        // The ApiCallback is wrapped in UploadResponseCallback, which adapts the enqueued call's
        // response to the onSuccess, onFailure and onError methods above.
        repository.getApi().getSelectedPackage(token, profileId).enqueue(new UploadResponseCallback<>(callback));
    }

    /**
     * Returns false when the stored "razorpay_payment_status" is anything but 3, including the
     * default 0 when unset or unreadable, after setting paymentPending. The caller then fetches
     * the package directly. Returns true when this method has taken over: either the no-connection
     * error is shown, or a status request is sent for the stored order row id (default -1).
     */
    public final boolean verifyPaymentStatus() {
        Context applicationContext = getApplicationContext();
        SharedPreferences sharedPreferences;
        if (applicationContext == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            sharedPreferences = null;
        } else {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        }
        // A missing preferences object is treated as status 0, so it takes the false branch.
        if ((sharedPreferences != null ? sharedPreferences.getInt("razorpay_payment_status", 0) : 0) != 3) {
            paymentPending = true;
            return false;
        }
        getWindow().getDecorView();
        if (!NetworkUtils.isConnected(this)) {
            ConnectionStatusHelper.setErrorText((TextView) binding.errorLayout.messageText, ConnectionStatusHelper.ErrorType.NO_CONNECTION);
            ((RelativeLayout) binding.errorLayout.errorContainer).setVisibility(0);
            return true;
        }
        binding.progressBar.setVisibility(0);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        int orderRowId = defaultSharedPreferences != null
                ? defaultSharedPreferences.getInt("razorpay_successful_order_row_id", -1) : -1;
        PaymentService paymentService = this.paymentService;
        // Failure and error clear paymentPending, so the next retry tap runs this check again.
        // They also hide progress and show the error container directly, since showPackageDetails
        // is not involved here.
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onFailure(String message) {
                MatrimonySelectedPackageActivity activity = MatrimonySelectedPackageActivity.this;
                activity.paymentPending = false;
                activity.binding.progressBar.setVisibility(8);
                ConnectionStatusHelper.setErrorText((TextView) activity.binding.errorLayout.messageText, ConnectionStatusHelper.ErrorType.SLOW_CONNECTION);
                ((RelativeLayout) activity.binding.errorLayout.errorContainer).setVisibility(0);
            }

            @Override
            public final void onError(String message) {
                MatrimonySelectedPackageActivity activity = MatrimonySelectedPackageActivity.this;
                activity.paymentPending = false;
                activity.binding.progressBar.setVisibility(8);
                ConnectionStatusHelper.setErrorText((TextView) activity.binding.errorLayout.messageText, ConnectionStatusHelper.ErrorType.ERROR);
                ((RelativeLayout) activity.binding.errorLayout.errorContainer).setVisibility(0);
            }

            @Override
            public final void onSuccess(Object result) {
                PaymentStatusData data = (PaymentStatusData) result;
                MatrimonySelectedPackageActivity activity = MatrimonySelectedPackageActivity.this;
                activity.binding.progressBar.setVisibility(8);
                // A null result only hides the progress bar. Otherwise paymentPending becomes
                // true, so a later retry refetches instead of re-checking.
                if (data != null) {
                    activity.paymentPending = true;
                    if (!data.isFailure()) {
                        // The returned status is persisted before branching. Status 3 shows the
                        // error/help view, any other status loads the package, and a failure
                        // result shows the error/help view without saving.
                        PreferenceUtils.saveInt(activity.getApplicationContext(), data.getPaymentStatus(), "razorpay_payment_status");
                        if (data.getPaymentStatus() == 3) {
                            MatrimonySelectedPackageActivity.showPackageError(activity);
                        } else {
                            activity.fetchSelectedPackage();
                        }
                    } else {
                        MatrimonySelectedPackageActivity.showPackageError(activity);
                    }
                }
            }
        };
        // The request runs on the IO scheduler and is observed on the main thread, so the callback
        // can touch views. onDestroy disposes paymentService.disposables.
        paymentService.getPaymentApi().getPaymentStatus(PaymentRequestFactory.fromInt(orderRowId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaymentCallback(paymentService, callback));
        return true;
    }

    @Override
    public final void onBackPressed() {
        // The back tap is logged with the profile bundle before the default back handling runs.
        getAnalyticsTracker().logTap(ActionUtils.profileOwnerBundle(this, selfProfile), "tap_back");
        super.onBackPressed();
    }

    /**
     * Dispatches on the tapped view's id. The ids matched here are the same ones onCreate looks up
     * for the back button, save button, view-pricing button, write-to-us row and call-us row. The
     * remaining branch re-runs the payment check or the package fetch.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131361940) {
            onBackPressed();
        } else if (id == 2131362316) {
            // After a payment-status response has arrived, the package is refetched only while the
            // stored status is not 3. Unreadable preferences also lead to a refetch.
            if (paymentPending) {
                Context applicationContext = getApplicationContext();
                SharedPreferences sharedPreferences = null;
                if (applicationContext == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                } else {
                    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                }
                if (sharedPreferences == null || sharedPreferences.getInt("razorpay_payment_status", 0) != 3) {
                    fetchSelectedPackage();
                }
            } else {
                verifyPaymentStatus();
            }
        } else if (id == 2131362053) {
            // The tab index is captured at tap time and handed to PrivacySaveCallback together
            // with the activity, which handles the update's result.
            int currentTab = this.currentTab;
            PackagePrivacyAdapter privacyAdapter = this.privacyAdapter;
            ProfilePrivacy privacy;
            // A selectedPosition of -1 means no row is chosen; otherwise the item at that position
            // in the adapter's list is the one to save.
            if (privacyAdapter.selectedPosition == -1) {
                privacy = null;
            } else {
                privacy = (ProfilePrivacy) privacyAdapter.getItems().get(privacyAdapter.selectedPosition);
            }
            AnalyticsEventBuilder analyticsEventBuilder = new AnalyticsEventBuilder();
            analyticsEventBuilder.merge(ActionUtils.profileOwnerBundle(this, selfProfile));
            // The analytics label is the chosen privacy level turned into text.
            analyticsEventBuilder.setLabel(String.valueOf(privacy.getPrivacyLevel()));
            getAnalyticsTracker().logTap(analyticsEventBuilder.bundle, "tap_save_advanced_plan");
            binding.progressBar.setVisibility(0);
            AttachmentUploader repository = this.repository;
            int profileId = selfProfile.getId();
            int privacyId = privacy.getId();
            int privacyLevel = privacy.getPrivacyLevel();
            // The update request carries the profile id plus the chosen privacy item's id and
            // level, with the token read from the repository context's preferences as in
            // fetchSelectedPackage.
            PrivacySaveCallback saveCallback = new PrivacySaveCallback(this, currentTab);
            Context context = repository.context;
            SharedPreferences sharedPreferences;
            if (context == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                sharedPreferences = null;
            } else {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            }
            String token = sharedPreferences != null ? sharedPreferences.getString("lokal_token", null) : null;
            repository.getApi().updatePrivacy(token, profileId, privacyId, privacyLevel).enqueue(new UploadResponseCallback<>(saveCallback));
        } else if (id == 2131362067) {
            AnalyticsEventBuilder analyticsEventBuilder2 = new AnalyticsEventBuilder();
            analyticsEventBuilder2.merge(ActionUtils.profileOwnerBundle(this, selfProfile));
            analyticsEventBuilder2.setLabel("my_packages");
            getAnalyticsTracker().logTap(analyticsEventBuilder2.bundle, "tap_view_pricing");
            // The pricing tap is logged even when no profile is loaded, but the activity opens
            // pricing and finishes only when one is.
            MatrimonySelfProfile selfProfile = this.selfProfile;
            if (selfProfile != null) {
                ProfileNavigator.openPricing(this, selfProfile, "selected_package_screen");
                finish();
            }
        } else if (id == 2131363616) {
            // Without a profile the help actions show a toast string instead of proceeding.
            if (selfProfile == null) {
                ToastUtils.show(this, getString(2132018674));
            } else {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The fragment is added under its class's simple name and skipped when one with
                // that tag already exists, so repeated taps do not stack copies.
                // commitAllowingStateLoss lets the commit go through even after the activity's
                // state has been saved.
                if (supportFragmentManager.findFragmentByTag(WriteToUsFragment.class.getSimpleName()) == null) {
                    AnalyticsEventBuilder analyticsEventBuilder3 = new AnalyticsEventBuilder();
                    analyticsEventBuilder3.merge(ActionUtils.profileOwnerBundle(this, selfProfile));
                    getAnalyticsTracker().logTap(analyticsEventBuilder3.bundle, "tap_write_to_us");
                    int profileId = selfProfile.getId();
                    Fragment fragment = new WriteToUsFragment();
                    Bundle arguments = new Bundle();
                    arguments.putInt("matrimony_profile_id_extra", profileId);
                    fragment.setArguments(arguments);
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(fragment, WriteToUsFragment.class.getSimpleName());
                    transaction.commitAllowingStateLoss();
                }
            }
        } else if (id == 2131362174) {
            if (selfProfile == null) {
                ToastUtils.show(this, getString(2132018674));
            } else {
                AnalyticsEventBuilder analyticsEventBuilder4 = new AnalyticsEventBuilder();
                analyticsEventBuilder4.merge(ActionUtils.profileOwnerBundle(this, selfProfile));
                getAnalyticsTracker().logTap(analyticsEventBuilder4.bundle, "tap_call_us");
                Boolean flag = FeatureFlags.debugEnabled;
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                // The help number is read from the JSON stored under "matrimony_help_config", key
                // "matrimony_payment_help". Any parse error or missing key is caught, so s stays
                // empty and no call is placed.
                String helpConfig = null;
                String s = "";
                if (defaultSharedPreferences != null) {
                    helpConfig = defaultSharedPreferences.getString("matrimony_help_config", "");
                }
                try {
                    s = new JSONObject(helpConfig == null ? "" : helpConfig).getString("matrimony_payment_help");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!TextUtils.isEmpty(s)) {
                    ContactUtils.callNumber(this, s);
                }
            }
        }
    }

    /**
     * Inflates the layout and checks each required view in a fixed order inside a labelled block.
     * Before each lookup the id being checked is stored, so any break leaves the id of the first
     * missing view for the exception at the end. Some views are checked only for presence and are
     * not kept in the binding.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(2131558441, null, false);
        // The first required view that is missing is reported by its resource name
        View missingParent = view;
        int missingId;
        bind:
        {
            missingId = 2131361925;
            if ((AppBarLayout) ViewFinder.findChildView(view, missingId) == null) break bind;
            missingId = 2131361940;
            ImageView backButton = (ImageView) ViewFinder.findChildView(view, missingId);
            if (backButton == null) break bind;
            missingId = 2131361947;
            if (ViewFinder.findChildView(view, missingId) == null) break bind;
            missingId = 2131362053;
            LokalButton saveButton = (LokalButton) ViewFinder.findChildView(view, missingId);
            if (saveButton == null) break bind;
            missingId = 2131362067;
            LokalButton viewPricingButton = (LokalButton) ViewFinder.findChildView(view, missingId);
            if (viewPricingButton == null) break bind;
            missingId = 2131362184;
            ConstraintLayout packageCard = (ConstraintLayout) ViewFinder.findChildView(view, missingId);
            if (packageCard == null) break bind;
            missingId = 2131362185;
            ConstraintLayout noPackageLayout = (ConstraintLayout) ViewFinder.findChildView(view, missingId);
            if (noPackageLayout == null) break bind;
            missingId = 2131362190;
            RelativeLayout contactsLayout = (RelativeLayout) ViewFinder.findChildView(view, missingId);
            if (contactsLayout == null) break bind;
            missingId = 2131362191;
            NestedScrollView packageScrollView = (NestedScrollView) ViewFinder.findChildView(view, missingId);
            if (packageScrollView == null) break bind;
            missingId = 2131362192;
            RelativeLayout privacyLayout = (RelativeLayout) ViewFinder.findChildView(view, missingId);
            if (privacyLayout == null) break bind;
            missingId = 2131362317;
            View errorView = ViewFinder.findChildView(view, missingId);
            if (errorView == null) break bind;
            LayoutErrorBinding errorBinding = LayoutErrorBinding.bind(errorView);
            missingId = 2131362966;
            if ((TextView) ViewFinder.findChildView(view, missingId) == null) break bind;
            missingId = 2131363023;
            View helpView = ViewFinder.findChildView(view, missingId);
            if (helpView == null) break bind;
            // Children of the included help layout are looked up inside that layout, so it becomes
            // the parent used when naming a missing id.
            missingParent = helpView;
            missingId = 2131361955;
            if ((Barrier) ViewFinder.findChildView(helpView, missingId) == null) break bind;
            missingId = 2131362174;
            RelativeLayout callUsLayout = (RelativeLayout) ViewFinder.findChildView(helpView, missingId);
            if (callUsLayout == null) break bind;
            missingId = 2131362175;
            if ((TextView) ViewFinder.findChildView(helpView, missingId) == null) break bind;
            missingId = 2131362176;
            ConstraintLayout helpContent = (ConstraintLayout) ViewFinder.findChildView(helpView, missingId);
            if (helpContent == null) break bind;
            // The help layout's root is itself the scroll view, so it is passed to
            // LayoutHelpBinding both as the root and as the scroll view field.
            NestedScrollView helpScrollView = (NestedScrollView) helpView;
            missingId = 2131362529;
            TextView helpText = (TextView) ViewFinder.findChildView(helpView, missingId);
            if (helpText == null) break bind;
            missingId = 2131362593;
            ImageView helpIcon = (ImageView) ViewFinder.findChildView(helpView, missingId);
            if (helpIcon == null) break bind;
            missingId = 2131363289;
            if ((TextView) ViewFinder.findChildView(helpView, missingId) == null) break bind;
            missingId = 2131363616;
            RelativeLayout writeToUsLayout = (RelativeLayout) ViewFinder.findChildView(helpView, missingId);
            if (writeToUsLayout == null) break bind;
            LayoutHelpBinding helpBinding = new LayoutHelpBinding(helpScrollView, callUsLayout, helpContent,
                    helpScrollView, helpText, helpIcon, writeToUsLayout);
            // Lookups return to the top-level layout for the remaining views.
            missingParent = view;
            missingId = 2131363066;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildView(view, missingId);
            if (progressBar == null) break bind;
            missingId = 2131363149;
            RecyclerView privacyRecyclerView = (RecyclerView) ViewFinder.findChildView(view, missingId);
            if (privacyRecyclerView == null) break bind;
            missingId = 2131363351;
            if ((TextView) ViewFinder.findChildView(view, missingId) == null) break bind;
            missingId = 2131363364;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, missingId);
            if (toolbar == null) break bind;
            missingId = 2131363514;
            if ((TextView) ViewFinder.findChildView(view, missingId) == null) break bind;
            missingId = 2131363515;
            TextView daysLeftText = (TextView) ViewFinder.findChildView(view, missingId);
            if (daysLeftText == null) break bind;
            missingId = 2131363518;
            TextView titleText = (TextView) ViewFinder.findChildView(view, missingId);
            if (titleText == null) break bind;
            missingId = 2131363519;
            TextView amountText = (TextView) ViewFinder.findChildView(view, missingId);
            if (amountText == null) break bind;
            missingId = 2131363520;
            TextView boughtOnText = (TextView) ViewFinder.findChildView(view, missingId);
            if (boughtOnText == null) break bind;
            missingId = 2131363521;
            TextView validityText = (TextView) ViewFinder.findChildView(view, missingId);
            if (validityText == null) break bind;
            missingId = 2131363523;
            TextView contactsRevealedText = (TextView) ViewFinder.findChildView(view, missingId);
            if (contactsRevealedText == null) break bind;
            missingId = 2131363524;
            TextView contactsRemainingText = (TextView) ViewFinder.findChildView(view, missingId);
            if (contactsRemainingText == null) break bind;
            missingId = 2131363529;
            if ((TextView) ViewFinder.findChildView(view, missingId) == null) break bind;
            missingId = 2131363601;
            WebView descriptionWebView = (WebView) ViewFinder.findChildView(view, missingId);
            if (descriptionWebView == null) break bind;
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new MatrimonySelectedPackageBinding(root, backButton, saveButton, viewPricingButton,
                    packageCard, noPackageLayout, contactsLayout, packageScrollView,
                    privacyLayout, errorBinding, helpBinding, progressBar, privacyRecyclerView, toolbar,
                    daysLeftText, titleText, amountText, boughtOnText, validityText,
                    contactsRevealedText, contactsRemainingText, descriptionWebView);
            this.setContentView(root);
            // The toolbar is installed as the support action bar only after setContentView has
            // attached the root.
            this.getDelegate().setSupportActionBar(this.binding.toolbar);
            if (this.getIntent() == null) {
                this.finish();
            }
            final Intent intent = this.getIntent();
            // Only this exact intent action is accepted, and it must carry a profile extra; any
            // other action, or a missing profile, finishes the activity before listeners are set
            // or requests are sent.
            if ("get.lokal.paschimmaharashtramatrimony.MatrimonySelectedPackageActivity.action.VIEW".equals(intent.getAction())) {
                this.selfProfile = (MatrimonySelfProfile) intent.getParcelableExtra("matrimony_profile_extra");
                if (this.selfProfile == null) {
                    this.finish();
                    return;
                }
            } else {
                this.finish();
                return;
            }
            // The list event is observed for the activity's lifetime; showPackageDetails also
            // reads and marks the same event directly.
            this.viewModel.listEvent.observe(this, new Event.EventObserver<>(new IndexedHandler(1)));
            // Every tappable view, including the error layout's retry button, shares this activity
            // as its listener, so onClick tells them apart by id.
            this.binding.backButton.setOnClickListener(this);
            ((LokalMaterialButton) this.binding.errorLayout.retryButton).setOnClickListener(this);
            this.binding.viewPricingButton.setOnClickListener(this);
            this.binding.saveButton.setOnClickListener(this);
            ((RelativeLayout) this.binding.helpLayout.callUsLayout).setOnClickListener(this);
            ((RelativeLayout) this.binding.helpLayout.writeToUsLayout).setOnClickListener(this);
            // Every content section starts hidden; later callbacks reveal only the one that
            // matches the outcome.
            this.binding.saveButton.setVisibility(8);
            this.binding.progressBar.setVisibility(8);
            ((NestedScrollView) this.binding.helpLayout.scrollView).setVisibility(8);
            ((RelativeLayout) this.binding.errorLayout.errorContainer).setVisibility(8);
            this.binding.contactsLayout.setVisibility(8);
            this.binding.packageScrollView.setVisibility(8);
            this.binding.noPackageLayout.setVisibility(8);
            this.binding.privacyLayout.setVisibility(8);
            // The payment check runs first, and the package is fetched here only when that check
            // returns false.
            if (!this.verifyPaymentStatus()) {
                this.fetchSelectedPackage();
            }
            return;
        }
        // Reached only through a break above, so missingParent and missingId name the first
        // required view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(missingParent.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        final PaymentService paymentService = this.paymentService;
        if (paymentService != null) {
            final CompositeDisposable disposables = paymentService.disposables;
            if (disposables != null) {
                disposables.dispose();
            }
        }
    }
}
