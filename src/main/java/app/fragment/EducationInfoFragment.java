/*
 * Drives the education step of the matrimony profile form: a qualification dropdown filled from an
 * option sheet and a free-text institute field. onCreateView builds binding, then submitForm
 * stores the form data, wires the dropdown and creates the institute editor. setSelfProfile,
 * refresh and getFormValues depend on that editor. The chosen qualification lives in profile for
 * getFormValues and mergeProfile, and its option id is kept in selectedIds under the dropdown's
 * view id, so the sheet reopens on the last pick. A speech result for request code 6 is appended to the text of
 * voiceInputField.
 */
package app.fragment;

import toast.ToastUtils;

import androidx.viewbinding.ViewBindings;
import editor.QueryEditorController;
import binding.EducationInfoBinding;
import binding.SwitchableRootBinding;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.helpers2.FeatureFlags;
import app.analytics.params.AnalyticsEventBuilder;
import app.analytics.AnalyticsTracker;
import app.log.ActionUtils;
import callback.TextChangeListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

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

public class EducationInfoFragment extends DualComponentFragment
    implements View.OnClickListener, MatrimonyOptionDialog.OptionListener {
  private static final String TAG = "debug_app : ".concat(EducationInfoFragment.class.getSimpleName());
  /**
   * Passed to the qualification sheet as its target request code.
   */
  private static final int REQUEST_CODE_QUALIFICATION = 1;
  /**
   * Request code matched in onActivityResult for speech results.
   */
  private static final int REQUEST_CODE_INSTITUTE = 6;
  /**
   * Read in onCreate, so it must be assigned before the fragment is created.
   */
  public AnalyticsTracker analytics;
  public EducationInfoBinding binding;
  public ProfileData profile;
  public MatrimonyFormData formData;

  /**
   * Last chosen option id per dropdown view id, used to preselect the sheet entry.
   */
  public SparseArray<Integer> selectedIds;
  public QueryEditorController instituteField;
  public QueryEditorController voiceInputField;
  public MatrimonyOptionDialog selectionSheet;

  public EducationInfoFragment() {
    super(0);
  }

  public final SparseArray<Integer> getSelectedIds() {
    if (selectedIds == null) {
      selectedIds = new SparseArray<>();
    }
    return selectedIds;
  }

  /**
   * Shows the stored qualification and institute. It needs binding and instituteField, so
   * submitForm must have run first. Without a view only a toast is shown, though profile is still
   * replaced.
   */
  @Override public final void setSelfProfile(MatrimonySelfProfile selfProfile) {
    ProfileData data = selfProfile.getProfileData();
    if (data != null) {
      profile = data;
    }
    if (getView() != null) {
      binding.qualificationDropdown.setSelectedText(
          FeatureFlags.getValueTitleOrEmpty(profile.getQualification()));
      getSelectedIds().append(binding.qualificationDropdown.getId(),
          FeatureFlags.getValueIdOrDefault(profile.getQualification()));
      instituteField.setText(selfProfile.getInstitute());
    } else {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
    }
  }

  /**
   * Copies the qualification chosen here into the given profile and returns that same object.
   */
  @Override public final ProfileData mergeProfile(ProfileData profileData) {
    profileData.setQualification(profile.getQualification());
    return profileData;
  }

  @Override public final String getTitle() {
    return getString(R.string.title_education);
  }

  @Override public final String getSubtitle() {
    return "education_info";
  }

  /**
   * The analytics type tells created-profile mode (isRequireCheck true) apart from plain form
   * mode.
   */
  @Override public final void submitForm(MatrimonyFormData data, boolean isRequireCheck) {
    super.submitForm(data, isRequireCheck);
    if (getView() == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
      return;
    }
    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
    builder.merge(ActionUtils.formBundle(getContext(), "education_info"));
    builder.setType(isRequireCheck ? "created_profile" : "form");
    analytics.logScreenView(builder.bundle, "viewed_form_screen");
    formData = data;
    // The dropdown listener is attached after formData is set, so onClick can read the
    // qualification options.
    binding.qualificationDropdown.setOnClickListener(this);
    // Built anew on every call; the host activity must be wrapped in a ViewComponentManager.FragmentContextWrapper
    // for this cast.
    instituteField = new QueryEditorController(((ViewComponentManager.FragmentContextWrapper) getContext()),
        getView().findViewById(R.id.et_institute),
        getString(R.string.hint_institute), 255, " ", false);
    voiceInputField = instituteField;
    instituteField.editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    instituteField.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // The change listener is attached only when the controller has an action view; otherwise
    // instituteField keeps no text-change callback.
    TextChangeListener textChangeListener = new TextChangeListener(3, this, instituteField);
    if (instituteField.actionView != null) {
      instituteField.textChangeCallback = textChangeListener;
    }
  }

  /**
   * Only the qualification decides the result; the institute has no effect here.
   */
  @Override public final boolean isLoading() {
    return binding.qualificationDropdown.isValid();
  }

  /**
   * Qualification is always present, as -1 when none was chosen. The loop steps by
   * Character.charCount, so a surrogate pair counts as one character. "  " gives only
   * qualification, while " Arts College" also adds institute with its spaces kept.
   */
  @Override public final Map<String, Object> getFormValues() {
    Map<String, Object> value = new HashMap<>();
    value.put("qualification",
        profile.getQualification() != null ? profile.getQualification().getValueId() : -1);
    if (!instituteField.getText().isEmpty()) {
      // Only send the institute when it holds a non-whitespace character.
      String text = instituteField.getText();
      int length = text.length();
      int codePoint;
      for (int i = 0; i < length; i += Character.charCount(codePoint)) {
        codePoint = text.codePointAt(i);
        if (!Character.isWhitespace(codePoint)) {
          value.put("institute", instituteField.getText());
          return value;
        }
      }
      return value;
    }
    return value;
  }

  /**
   * Flags each invalid field; an institute error shows here even though isLoading ignores that
   * field.
   */
  @Override public final void refresh() {
    if (!binding.qualificationDropdown.isValid()) {
      binding.qualificationDropdown.showError();
    }
    if (!instituteField.isValid()) {
      instituteField.showError();
    }
  }

  /**
   * Appends the first speech match after a space: existing text "Govt" and the match "college"
   * give "Govt college". An empty field still gets the leading space.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_INSTITUTE) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        ArrayList<String> voiceMatches =
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (voiceMatches != null && voiceMatches.size() > 0) {
          voiceInputField.setText(voiceInputField.getText() + " " + voiceMatches.get(0));
        }
      }
    }
  }

  /**
   * Only the qualification dropdown opens a sheet. The tag check stops a second sheet on a double
   * tap, and -1 is passed when nothing was chosen before.
   */
  @Override public final void onClick(View v) {
    ArrayList<MatrimonyFormContentValue> mdsights = null;
    int viewId = v.getId();
    if (viewId == R.id.dtv_select_qualification) {
      FeatureFlags.openDropDownTap((ViewComponentManager.FragmentContextWrapper) getContext(), "education_info", "education", analytics);
      mdsights = FeatureFlags.getFormCategoryValues(formData.getQualification());
      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        if (fragmentManager.findFragmentByTag(MatrimonyOptionDialog.class.getSimpleName()) != null) {
          return;
        }
        selectionSheet = MatrimonyOptionDialog.newInstance(mdsights,
            R.id.dtv_select_qualification,
            getSelectedIds().get(R.id.dtv_select_qualification) != null ? getSelectedIds().get(R.id.dtv_select_qualification) : -1);
        selectionSheet.setTargetFragment(EducationInfoFragment.this, REQUEST_CODE_QUALIFICATION);
        selectionSheet.show(fragmentManager, MatrimonyOptionDialog.class.getSimpleName());
      }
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
   * Each lookup stores its id in id, so when one is missing the thrown message names that view;
   * the root must be a NestedScrollView.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.view_education_info, container, false);
    int id = R.id.end_guideline;
    Guideline dividerEducation = (Guideline) ViewBindings.findChildViewById(view, id);
    if (dividerEducation != null) {
      id = R.id.et_institute;
      View etInput = ViewBindings.findChildViewById(view, id);
      if (etInput != null) {
        // The binding result is not kept; submitForm finds et_institute again by id.
        SwitchableRootBinding.bind(etInput);
        id = R.id.dtv_select_qualification;
        MatrimonyDropdownView qualificationDropdown = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
        if (qualificationDropdown != null) {
          id = R.id.start_guideline;
          Guideline tvTitleEducation = (Guideline) ViewBindings.findChildViewById(view, id);
          if (tvTitleEducation != null) {
            NestedScrollView rootView = (NestedScrollView) view;
            binding = new EducationInfoBinding(rootView, qualificationDropdown);
            return rootView;
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * requestCode is the dropdown view id sent with the sheet from onClick. Only the qualification
   * id changes profile. Any id that names a dropdown in this view gets the option title, and the
   * pick replaces any earlier one in selectedIds.
   */
  @Override
  public final void onValueSelected(int requestCode, MatrimonyFormContentValue optionContent) {
    if (requestCode == R.id.dtv_select_qualification) {
      profile.setQualification(FeatureFlags.toProfileField(formData.getQualification(), optionContent));
    }

    if (getView() != null && getView().findViewById(requestCode) instanceof MatrimonyDropdownView) {
      ((MatrimonyDropdownView) getView().findViewById(requestCode)).setSelectedText(optionContent.getTitle());
    }
    getSelectedIds().append(requestCode, optionContent.getId());
    // Closes the sheet as soon as a choice has been stored.
    if (selectionSheet != null) {
      selectionSheet.dismiss();
    }
  }
}
