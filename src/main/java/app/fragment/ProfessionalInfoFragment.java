/*
 * Drives the professional step of the matrimony profile form with two dropdowns, job category and
 * monthly income, each filled from an option sheet. onCreateView stores them in a
 * ScrollRootBinding as contentView and footerView, and every other method casts them back to
 * MatrimonyDropdownView. submitForm stores the form data and attaches click listeners. onClick
 * logs the tap and calls showSelectionSheet, and onValueSelected writes the pick into profile and
 * selectedIds. getFormValues then reports both ids, using -1 for an unset one.
 */
package app.fragment;

import toast.ToastUtils;

import androidx.viewbinding.ViewBindings;
import binding.ScrollRootBinding;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.helpers2.FeatureFlags;
import app.analytics.params.AnalyticsEventBuilder;
import app.analytics.AnalyticsTracker;
import app.log.ActionUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

public class ProfessionalInfoFragment extends MultiComponentFragment
    implements View.OnClickListener, MatrimonyOptionDialog.OptionListener {

  /**
   * Set to an empty object in onCreate and replaced by setSelfProfile; it holds the job type and
   * salary picks.
   */
  public ProfileData profile;
  public MatrimonyFormData formData;
  /**
   * contentView is the job category dropdown and footerView the monthly income dropdown, as built
   * in onCreateView.
   */
  public ScrollRootBinding binding;

  /**
   * Last chosen option id per dropdown view id, used to preselect each sheet.
   */
  public SparseArray<Integer> selectedIds;
  /**
   * Read in onCreate, so it must be assigned before the fragment is created.
   */
  public AnalyticsTracker analytics;
  public MatrimonyOptionDialog selectionSheet;

  public ProfessionalInfoFragment() {
    super(1);
  }

  public final SparseArray<Integer> getSelectedIds() {
    if (selectedIds == null) {
      selectedIds = new SparseArray<>();
    }
    return selectedIds;
  }

  /**
   * Shared by both dropdowns. dropDownId goes to the sheet and returns as requestCode in
   * onValueSelected, and the last id stored for it, or -1, is preselected. An existing sheet under
   * the same tag blocks a second one, and with no fragment manager nothing opens.
   */
  public final void showSelectionSheet(int dropDownId,
      ArrayList<MatrimonyFormContentValue> mdsights) {
    FragmentManager fragmentManager = getFragmentManager();
    if (fragmentManager != null) {
      if (fragmentManager.findFragmentByTag(MatrimonyOptionDialog.class.getSimpleName()) != null) {
        return;
      }
      selectionSheet = MatrimonyOptionDialog.newInstance(mdsights, dropDownId,
          getSelectedIds().get(dropDownId) != null ? getSelectedIds().get(dropDownId) : -1);
      // The target request code is 1 for both dropdowns; onValueSelected tells them apart by view
      // id.
      selectionSheet.setTargetFragment(ProfessionalInfoFragment.this, 1);
      selectionSheet.show(fragmentManager, MatrimonyOptionDialog.class.getSimpleName());
    }
  }

  /**
   * Shows the stored job type and salary and records their option ids, so each sheet reopens on
   * that entry. It needs binding from onCreateView; without a view only a toast appears, while
   * profile is still replaced.
   */
  @Override public final void setSelfProfile(MatrimonySelfProfile selfProfile) {
    ProfileData data = selfProfile.getProfileData();
    if (data != null) {
      profile = data;
    }
    if (getView() != null) {
      ((MatrimonyDropdownView) binding.contentView).setSelectedText(FeatureFlags.getValueTitleOrEmpty(profile.getJobType()));
      ((MatrimonyDropdownView) binding.footerView).setSelectedText(FeatureFlags.getValueTitleOrEmpty(profile.getSalary()));
      getSelectedIds().append(((MatrimonyDropdownView) binding.contentView).getId(),
          FeatureFlags.getValueIdOrDefault(profile.getJobType()));
      getSelectedIds().append(((MatrimonyDropdownView) binding.footerView).getId(),
          FeatureFlags.getValueIdOrDefault(profile.getSalary()));
    } else {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
    }
  }

  /**
   * Copies the job type and salary chosen here into the given object and returns that same object.
   */
  @Override public final ProfileData mergeProfile(ProfileData profileData) {
    profileData.setJobType(profile.getJobType());
    profileData.setSalary(profile.getSalary());
    return profileData;
  }

  @Override public final String getTitle() {
    return getString(R.string.text_professional_info);
  }

  @Override public final String getSubtitle() {
    return "professional_info";
  }

  /**
   * Listeners are attached only after formData is stored, since onClick reads the option lists
   * from it.
   */
  @Override public final void submitForm(MatrimonyFormData data, boolean isRequireCheck) {
    super.submitForm(data, isRequireCheck);
    if (getView() == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
      return;
    }
    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
    builder.merge(ActionUtils.formBundle(getContext(), "professional_info"));
    builder.setType(isRequireCheck ? "created_profile" : "form");
    analytics.logScreenView(builder.bundle, "viewed_form_screen");
    formData = data;
    ((MatrimonyDropdownView) binding.contentView).setOnClickListener(this);
    ((MatrimonyDropdownView) binding.footerView).setOnClickListener(this);
  }

  /**
   * True only when both dropdowns are valid; the salary dropdown is not checked if job category
   * fails.
   */
  @Override public final boolean isLoading() {
    return ((MatrimonyDropdownView) binding.contentView).isValid()
        && ((MatrimonyDropdownView) binding.footerView).isValid();
  }

  /**
   * A job type with id 3 and no salary gives {job_type=3, salary=-1}.
   */
  @Override public final Map<String, Object> getFormValues() {
    Map<String, Object> value = new HashMap<>();
    value.put("job_type", profile.getJobType() != null ? profile.getJobType().getValueId() : -1);
    value.put("salary", profile.getSalary() != null ? profile.getSalary().getValueId() : -1);
    return value;
  }

  /**
   * Checks both dropdowns independently, so both errors can show together.
   */
  @Override public final void refresh() {
    if (!((MatrimonyDropdownView) binding.contentView).isValid()) {
      ((MatrimonyDropdownView) binding.contentView).showError();
    }
    if (!((MatrimonyDropdownView) binding.footerView).isValid()) {
      ((MatrimonyDropdownView) binding.footerView).showError();
    }
  }

  /**
   * 6 is the speech request code here; only RESULT_OK with a non-null intent is read.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 6) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        ArrayList<String> voiceMatches =
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (voiceMatches != null && voiceMatches.size() > 0) {
          throw new NullPointerException();
        }
      }
    }
  }

  /**
   * Each branch logs the tap under its own field name, then opens the sheet with that field's
   * options; other views are ignored.
   */
  @Override public final void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.dtv_select_job_category) {
      FeatureFlags.openDropDownTap((ViewComponentManager.FragmentContextWrapper) getContext(), "professional_info", "employed_in", analytics);
      showSelectionSheet(R.id.dtv_select_job_category, FeatureFlags.getFormCategoryValues(formData.getJobType()));
      return;
    } else if (viewId == R.id.dtv_select_monthly_income) {
      FeatureFlags.openDropDownTap((ViewComponentManager.FragmentContextWrapper) getContext(), "professional_info", "monthly_income", analytics);
      showSelectionSheet(R.id.dtv_select_monthly_income, FeatureFlags.getFormCategoryValues(formData.getSalary()));
      return;
    }
  }

  /**
   * profile starts empty so getFormValues and onValueSelected work before setSelfProfile.
   */
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    profile = new ProfileData();
    analytics.defaultScreenName = "matrimony_form";
  }

  /**
   * id follows each lookup, so the exception names the first missing view. The order in which the
   * views are passed to ScrollRootBinding decides which dropdown becomes contentView and which
   * becomes footerView.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.view_professional_info, container, false);
    int id;
    {
      id = R.id.end_guideline;
      Guideline tvTitle = (Guideline) ViewBindings.findChildViewById(view, id);
      if (tvTitle != null) {
        id = R.id.dtv_select_job_category;
        MatrimonyDropdownView contentView = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
        if (contentView != null) {
          id = R.id.dtv_select_monthly_income;
          MatrimonyDropdownView footerView = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
          if (footerView != null) {
            id = R.id.start_guideline;
            Guideline tvTitleProfessional = (Guideline) ViewBindings.findChildViewById(view, id);
            if (tvTitleProfessional != null) {
              // The inflated root must be a NestedScrollView; any other root type throws
              // ClassCastException here.
              NestedScrollView rootView = (NestedScrollView) view;
              binding = new ScrollRootBinding(rootView, tvTitle, contentView, footerView,
                  tvTitleProfessional, 1);
              return rootView;
            }
          }
        }
      }
    }
    String missingId1 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }

  /**
   * requestCode is the dropdown view id from showSelectionSheet. Job category sets the job type
   * and monthly income sets the salary; any other id changes only the shown text and selectedIds.
   */
  @Override
  public final void onValueSelected(int requestCode, MatrimonyFormContentValue optionContent) {
    if (requestCode == R.id.dtv_select_job_category) {
      profile.setJobType(FeatureFlags.toProfileField(formData.getJobType(), optionContent));
    } else if (requestCode == R.id.dtv_select_monthly_income) {
      profile.setSalary(FeatureFlags.toProfileField(formData.getSalary(), optionContent));
    }
    if (getView() != null && getView().findViewById(requestCode) instanceof MatrimonyDropdownView) {
      ((MatrimonyDropdownView) getView().findViewById(requestCode)).setSelectedText(optionContent.getTitle());
    }
    // append replaces an earlier pick for the same id, so the next sheet preselects only the
    // latest choice.
    getSelectedIds().append(requestCode, optionContent.getId());
    if (selectionSheet != null) {
      selectionSheet.dismiss();
    }
  }
}
