/*
 * Activity component skeleton: subclasses supply five factory methods and one init per screen, and
 * this class maps Hilt's entry-point methods onto them. The view model key set becomes a
 * class-keyed map, and each child-component builder method returns the matching subclass factory
 * result unchanged. Every screen-specific inject method forwards to init, so each screen's
 * injection body lives in its init overload whichever path reaches it.
 */
package app.di.activity;

import com.google.common.collect.ImmutableSet;

import java.util.LinkedHashMap;
import java.util.Map;

import base.BaseActivity;
import base.OwnerInjector;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import get.lokal.matrimony.ui.activity.LocationActivity;
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity;
import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityV2;
import lokal.feature.matrimony.ui.features.payments.PaymentFailedActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity;
import lokal.feature.matrimony.ui.activity.ZalteTorActivity;
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity;
import lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity;
import lokal.libraries.common.ui.activities.ZoomActivity;

/**
 * The activity component's contract: the Hilt entry points it answers and one init overload per
 * activity that injects through it. inject(BaseActivity), which every activity reaches from
 * AbstractActivity, picks the overload for the activity's own class.
 */
public abstract class AppComponentBase implements ActivityComponent,
  DefaultViewModelFactories.ActivityEntryPoint,
  HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
  FragmentComponentManager.FragmentComponentBuilderEntryPoint,
  app.matrimony.ui.AskLocationActivityInjector,
  app.matrimony.ui.PostLoginBlockerComponent,
  app.matrimony.ui.MembershipDetailsComponent,
  ViewComponentManager.ViewComponentBuilderEntryPoint,
  GeneratedComponent,
  OwnerInjector,
  base.ZoomInjector,
  app.matrimony.ui.MatrimonyFullScreenImageInjector,
  app.matrimony.ui.AdvertiserFeedbackWebViewInjector,
  app.gallery.GalleryActivityInjector,
  app.gallery.ImageEditActivityInjector,
  app.matrimony.ui.ZalteTorInjector,
  app.matrimony.ui.HelpAndSupportInjector {

  /**
   * Class names, not Class objects, of the view models; getViewModelKeys turns each name into a
   * key mapped to true.
   */
  public abstract ImmutableSet<String> obtainViewModelKeys();

  /**
   * Returned unchanged by getViewModelComponentBuilder; DependencyPair needs a saved state handle
   * and a view model lifecycle before build() succeeds.
   */
  public abstract DependencyPair getDependencyPair();

  /**
   * Returned by fragmentComponentBuilder; ScopeBundle needs a fragment before build() and then
   * yields a FragmentInjector.
   */
  public abstract ScopeBundle getScopeBundle();

  /**
   * Returned by getHiltInternalFactoryFactory, and FragmentInjector reaches the activity's copy
   * through the same method name.
   */
  public abstract DefaultViewModelFactories.InternalFactoryFactory createViewModel();

  /**
   * Returned by viewComponentBuilder; ActivityModule needs a view before build() and then yields a
   * DynamicFormInjector.
   */
  public abstract ActivityModule createInstance();

  /**
   * Each init receives the activity already cast to its exact type; inject(BaseActivity) calls the
   * first overload whose type matches, following the order of its if chain.
   */
  public abstract void init(MatrimonySplashActivity activity);

  public abstract void init(MatrimonyProfileCreationActivity activity);

  /**
   * The chain tests MatrimonyProfileCreationActivity before this type, so an activity that is an
   * instance of both only reaches that earlier overload.
   */
  public abstract void init(lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2 activity);

  public abstract void init(MatrimonyFullScreenImageActivity activity);

  public abstract void init(AdvertiserFeedbackWebViewActivity activity);

  public abstract void init(HelpAndSupportActivity activity);

  public abstract void init(ZalteTorActivity activity);

  public abstract void init(MatrimonyPackageListingActivityOld activity);

  public abstract void init(MatrimonyProfilePhotoSelectionActivity activity);

  public abstract void init(MatrimonyVerificationActivity activity);

  public abstract void init(GalleryActivity activity);

  public abstract void init(ImageEditActivity activity);

  public abstract void init(ZoomActivity activity);

  public abstract void init(MatrimonySelfProfileDetailActivity activity);

  public abstract void init(MatrimonySelectedPackageActivity activity);

  public abstract void init(MatrimonyProfileDetailsActivity activity);

  public abstract void init(MatrimonyPackageListingActivity activity);

  public abstract void init(LocationActivity activity);

  // payments: the plans forwarder and the failed-payment screen take only BaseActivity's members
  public abstract void init(MatrimonyPackageListingActivityV2 activity);

  public abstract void init(PaymentFailedActivity activity);

  public abstract void init(UnlockedProfilesActivity activity);

  /** Keys are view model class names; the map answers for the classes of those names. */
  @Override
  public Map<Class<?>, Boolean> getViewModelKeys() {
    // A LinkedHashMap keeps the set's iteration order; an empty key set yields an empty map.
    Map<String, Boolean> keys = new LinkedHashMap<>();
    for (String key : obtainViewModelKeys()) {
      // Every key maps to true; the set cannot hold duplicates, so no entry is overwritten.
      keys.put(key, true);
    }
    return LazyClassKeyMap.of(keys);
  }

  /**
   * The four builder getters below add no checks, so whatever the subclass returns, including
   * null, reaches Hilt as it is.
   */
  @Override
  public ViewModelComponentBuilder getViewModelComponentBuilder() {
    return getDependencyPair();
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return createViewModel();
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return getScopeBundle();
  }

  @Override
  public ViewComponentBuilder viewComponentBuilder() {
    return createInstance();
  }

  /** The zoom, full-screen photo and feedback-web screens inject through their own entry points. */
  @Override
  public void injectZoom(ZoomActivity zoomActivity) {
    // Forwarding to init keeps one injection body per screen, whether injection arrives through
    // this entry point or through inject(BaseActivity).
    init(zoomActivity);
  }

  @Override
  public void inject(MatrimonyFullScreenImageActivity activity) {
    init(activity);
  }

  @Override
  public void inject(AdvertiserFeedbackWebViewActivity activity) {
    init(activity);
  }

  /** The gallery, image edit, filters and help screens inject through their Hilt bases' entry points. */
  @Override
  public void injectGalleryActivity(GalleryActivity activity) {
    // Same forwarding as the entry points above, for the gallery and image edit screens.
    init(activity);
  }

  @Override
  public void injectImageEditActivity(ImageEditActivity activity) {
    init(activity);
  }

  @Override
  public void inject(ZalteTorActivity activity) {
    init(activity);
  }

  @Override
  public void inject(HelpAndSupportActivity activity) {
    init(activity);
  }

  /** An activity with no overload of its own is left as it is. */
  @Override
  public void inject(BaseActivity baseActivity) {
    // The tests run top to bottom and stop at the first match, so a type listed earlier wins over
    // any subtype listed later.
    final Object activity = baseActivity;
    // For example, a MatrimonySplashActivity instance takes the first branch and no later test
    // runs.
    if (activity instanceof MatrimonySplashActivity) {
      init((MatrimonySplashActivity) activity);
    } else if (activity instanceof MatrimonyProfileCreationActivity) {
      init((MatrimonyProfileCreationActivity) activity);
    } else if (activity instanceof lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2) {
      init((lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2) activity);
    } else if (activity instanceof MatrimonyFullScreenImageActivity) {
      init((MatrimonyFullScreenImageActivity) activity);
    } else if (activity instanceof AdvertiserFeedbackWebViewActivity) {
      init((AdvertiserFeedbackWebViewActivity) activity);
    } else if (activity instanceof HelpAndSupportActivity) {
      init((HelpAndSupportActivity) activity);
    } else if (activity instanceof ZalteTorActivity) {
      init((ZalteTorActivity) activity);
    } else if (activity instanceof MatrimonyPackageListingActivityOld) {
      init((MatrimonyPackageListingActivityOld) activity);
    } else if (activity instanceof MatrimonyProfilePhotoSelectionActivity) {
      init((MatrimonyProfilePhotoSelectionActivity) activity);
    } else if (activity instanceof MatrimonyVerificationActivity) {
      init((MatrimonyVerificationActivity) activity);
    } else if (activity instanceof GalleryActivity) {
      init((GalleryActivity) activity);
    } else if (activity instanceof ImageEditActivity) {
      init((ImageEditActivity) activity);
    } else if (activity instanceof ZoomActivity) {
      init((ZoomActivity) activity);
    } else if (activity instanceof MatrimonySelfProfileDetailActivity) {
      init((MatrimonySelfProfileDetailActivity) activity);
    } else if (activity instanceof MatrimonySelectedPackageActivity) {
      init((MatrimonySelectedPackageActivity) activity);
    } else if (activity instanceof MatrimonyProfileDetailsActivity) {
      init((MatrimonyProfileDetailsActivity) activity);
    } else if (activity instanceof MatrimonyPackageListingActivity) {
      init((MatrimonyPackageListingActivity) activity);
    } else if (activity instanceof LocationActivity) {
      init((LocationActivity) activity);
    } else if (activity instanceof MatrimonyPackageListingActivityV2) {
      init((MatrimonyPackageListingActivityV2) activity);
    } else if (activity instanceof PaymentFailedActivity) {
      init((PaymentFailedActivity) activity);
    } else if (activity instanceof UnlockedProfilesActivity) {
      init((UnlockedProfilesActivity) activity);
    }
  }
}
