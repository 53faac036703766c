/*
 * Drives the personal-info step of the matrimony profile form: it binds the profile-for, gender,
 * height, name and date-of-birth fields, fills them from a self profile, and lets the user pick a
 * height from an option sheet. onCreateView must build binding first. submitForm then stores the
 * form data, creates the name editor and wires the height dropdown. Only after that can
 * setSelfProfile, refresh, onClick and onValueSelected run, because they use nameField and
 * formData. The height choice is kept in profile, which getFormValues and mergeProfile read, and
 * in selectedIds under the dropdown's view id, so a reopened sheet preselects the last pick.
 */
package app.fragment;

import toast.ToastUtils;

import androidx.viewbinding.ViewBindings;
import editor.QueryEditorController;
import binding.PersonalInfoBinding;
import binding.SwitchableRootBinding;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import app.helpers2.FeatureFlags;
import app.analytics.params.AnalyticsEventBuilder;
import app.analytics.AnalyticsTracker;
import app.log.ActionUtils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.HashMap;
import java.util.Map;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;

/**
 * Implements the option-sheet callback and the name editor listener, so both a sheet result and
 * typing in the name field come back to this fragment.
 */
public class PersonalInfoFragment extends MultiComponentFragment
    implements View.OnClickListener, QueryEditorController.TextChangeListener,
               MatrimonyOptionDialog.OptionListener {
  /**
   * Request code matched in onActivityResult for a speech-recognition result.
   */
  private static final int REQUEST_CODE_NAME = 6;
  /**
   * Passed to the option sheet as its target request code; onValueSelected tells fields apart by
   * view id, not by this code.
   */
  private static final int REQUEST_CODE_OPTION = 1;
  /**
   * Public and read in onCreate, so it has to be assigned before the fragment is created.
   */
  public AnalyticsTracker analytics;
  /**
   * Set in onCreateView; every field access goes through it, so methods that use it need the view
   * to have been created.
   */
  public PersonalInfoBinding binding;
  /**
   * Starts as an empty ProfileData in onCreate and is replaced by setSelfProfile; sheet selections
   * are written into whichever object it holds.
   */
  public ProfileData profile;
  /**
   * Set by submitForm and read by onClick to build the height options.
   */
  public MatrimonyFormData formData;

  /**
   * Last chosen option id per dropdown view id, handed to the sheet as its preselected entry.
   */
  public SparseArray<Integer> selectedIds;
  public MatrimonyOptionDialog selectionSheet;
  /**
   * Created in submitForm, not in onCreateView, so it is null until the form is submitted once.
   */
  public QueryEditorController nameField;

  public PersonalInfoFragment() {
    super(0);
  }

  public final SparseArray<Integer> getSelectedIds() {
    if (selectedIds == null) {
      selectedIds = new SparseArray<>();
    }
    return selectedIds;
  }

  /**
   * Needs binding from onCreateView and nameField from submitForm. Without a view it only shows a
   * toast, yet profile has already been replaced; a self profile without profile data keeps the
   * current one. Recording the height id makes the height sheet open on that entry.
   */
  @Override public final void setSelfProfile(MatrimonySelfProfile selfProfile) {
    ProfileData data = selfProfile.getProfileData();
    if (data != null) {
      profile = data;
    }
    if (getView() != null) {
      if (profile != null && profile.getProfileFor() != null) {
        binding.profileForField.setSelectedText(profile.getProfileFor().getValueTitle());
      }
      // Gender text comes from isFemale, so any profile that is not female is shown as male.
      if (selfProfile.isFemale()) {
        binding.genderField.setSelectedText(getString(R.string.text_female));
      } else {
        binding.genderField.setSelectedText(getString(R.string.text_male));
      }
      binding.heightField.setSelectedText(
          FeatureFlags.getValueTitleOrEmpty(profile.getHeight()));
      binding.dateOfBirthField.setSelectedText(selfProfile.getDateOfBirth());
      getSelectedIds().append(binding.heightField.getId(),
          FeatureFlags.getValueIdOrDefault(profile.getHeight()));
      nameField.setText(selfProfile.getName());
    } else {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
    }
  }

  /**
   * Copies the height, and a gender chosen while creating (with its profile-for), from this
   * fragment's profile into the given object and returns that same object; its other fields are
   * left as they are.
   */
  @Override public final ProfileData mergeProfile(ProfileData profileData) {
    if (profile.getGender() != null) {
      profileData.setProfileFor(profile.getProfileFor());
      profileData.setGender(profile.getGender());
    }
    profileData.setHeight(profile.getHeight());
    return profileData;
  }

  /**
   * Logs one tap event when text is inserted at the very start with nothing replaced. Typing "R"
   * into an empty name gives start 0, before 0, count 1 and logs; the next letter gives start 1
   * and does not. Other views log with an empty type.
   */
  @Override public final void onTextChanged(View view, CharSequence s, int start, int before, int count) {
    if (count > 0 && start == 0 && before == 0) {
      String type = "";
      if (view.getId() == R.id.et_name) {
        type = "name";
      }
      AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
      builder.merge(ActionUtils.formBundle(getContext(), "personal_info"));
      builder.setType(type);
      analytics.logTap(builder.bundle, "tap_input_text");
    }
  }

  @Override public final String getTitle() {
    return getString(R.string.text_personal_info);
  }

  @Override public final String getSubtitle() {
    return "personal_info";
  }

  /**
   * The analytics type records whether the form is in created-profile mode (isRequireCheck true)
   * or plain form mode.
   */
  @Override public final void submitForm(MatrimonyFormData data, boolean isRequireCheck) {
    super.submitForm(data, isRequireCheck);
    if (getView() == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
      return;
    }
    AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
    builder.merge(ActionUtils.formBundle(getContext(), "personal_info"));
    builder.setType(isRequireCheck ? "created_profile" : "form");
    analytics.logScreenView(builder.bundle, "viewed_form_screen");
    // formData is stored before the height click listener is attached, so onClick can read the
    // height options.
    formData = data;
    // A new controller is built on every call and replaces any earlier one; the host activity must
    // be wrapped in a ViewComponentManager.FragmentContextWrapper or this cast fails.
    nameField = new QueryEditorController(((ViewComponentManager.FragmentContextWrapper) getContext()),
        getView().findViewById(R.id.et_name), getString(R.string.hint_name),
        255, getString(R.string.error_invalid_common), false);
    // Routes text changes to onTextChanged for analytics.
    nameField.listener = this;
    nameField.editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
    nameField.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // In created-profile mode the identity fields are locked, and only height stays editable.
    if (isRequireCheck) {
      binding.dateOfBirthField.setEnabled(false);
      binding.profileForField.setEnabled(false);
      binding.genderField.setEnabled(false);
      nameField.editText.setEnabled(false);
    } else {
      binding.profileForField.setOnClickListener(this);
      binding.genderField.setOnClickListener(this);
      binding.dateOfBirthField.setOnClickListener(this);
    }
    binding.heightField.setOnClickListener(this);
  }

  /**
   * Returns true only when all five fields pass their own validity check; it stops at the first
   * invalid one.
   */
  @Override public final boolean isLoading() {
    return binding.profileForField.isValid()
        && binding.genderField.isValid()
        && binding.heightField.isValid()
        && nameField.isValid()
        && binding.dateOfBirthField.isValid();
  }

  /**
   * The height (-1 when none is chosen; a height option with id 12 gives height=12), the typed name
   * and the picked date of birth.
   */
  @Override public final Map<String, Object> getFormValues() {
    Map<String, Object> value = new HashMap<>();
    value.put("height", profile.getHeight() != null ? profile.getHeight().getValueId() : -1);
    value.put("name", nameField.getText().trim());
    value.put("date_of_birth", binding.dateOfBirthField.getText());
    return value;
  }

  /**
   * Marks every invalid field rather than stopping at the first, so all errors show at once; date
   * of birth uses setErrorText with the empty-field message instead of showError.
   */
  @Override public final void refresh() {
    if (!binding.profileForField.isValid()) {
      binding.profileForField.showError();
    }
    if (!binding.genderField.isValid()) {
      binding.genderField.showError();
    }
    if (!binding.heightField.isValid()) {
      binding.heightField.showError();
    }
    if (!nameField.isValid()) {
      nameField.showError();
    }
    if (!binding.dateOfBirthField.isValid()) {
      binding.dateOfBirthField.setErrorText(getString(R.string.error_empty_field));
    }
  }

  /**
   * Only results for REQUEST_CODE_NAME with RESULT_OK and a non-null intent are read; every other
   * result goes only to super.
   */
  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_NAME) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        ArrayList<String> voiceMatches =
            data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
        if (voiceMatches != null && voiceMatches.size() > 0) {
          nameField.setText(voiceMatches.get(0));
        }
      }
    }
  }

  /**
   * The date of birth opens a date picker, and height, gender and profile-for open their option
   * sheets (the last two only while creating a profile); taps on other views do nothing.
   */
  @Override public final void onClick(View v) {
    ArrayList<MatrimonyFormContentValue> mdsights = null;
    int viewId = v.getId();
    if (viewId == R.id.dtv_select_date_of_birth) {
      Calendar adult = Calendar.getInstance();
      adult.add(Calendar.YEAR, -21);
      new DatePickerDialog(requireContext(), (picker, year, month, day) -> binding.dateOfBirthField.setSelectedText(
          String.format(Locale.US, "%02d/%02d/%d", day, month + 1, year)), adult.get(Calendar.YEAR), adult.get(Calendar.MONTH),
          adult.get(Calendar.DAY_OF_MONTH)).show();
      return;
    }
    MatrimonyFormField field = viewId == R.id.dtv_select_height ? formData.getHeight()
        : viewId == R.id.dtv_select_gender ? formData.getGender()
        : viewId == R.id.dtv_select_profile_for ? formData.getProfileFor() : null;
    if (field != null) {

      FeatureFlags.openDropDownTap((ViewComponentManager.FragmentContextWrapper) getContext(), "personal_info", field.getEnglishName(), analytics);
      mdsights = FeatureFlags.getFormCategoryValues(field);
      // With no fragment manager nothing opens, but the tap has already been logged.
      FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        // A sheet already shown under this tag blocks a second one, so a double tap opens only one
        // sheet.
        if (fragmentManager.findFragmentByTag(MatrimonyOptionDialog.class.getSimpleName()) != null) {
          return;
        }
        // The view id travels with the sheet and comes back as requestCode in onValueSelected; -1
        // is passed when nothing has been chosen yet.
        selectionSheet = MatrimonyOptionDialog.newInstance(mdsights, viewId,
            getSelectedIds().get(viewId) != null ? getSelectedIds().get(viewId) : -1);
        selectionSheet.setTargetFragment(PersonalInfoFragment.this, REQUEST_CODE_OPTION);
        selectionSheet.show(fragmentManager, MatrimonyOptionDialog.class.getSimpleName());
      }
      return;
    }
  }

  /**
   * profile gets an empty object so getFormValues and onValueSelected have something to work on
   * before a self profile arrives.
   */
  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    profile = new ProfileData();
    new MatrimonySelfProfile();
    analytics.defaultScreenName = "matrimony_form";
  }

  /**
   * Looks up each required child in turn, keeping the id being searched in id. If
   * dtv_select_gender is absent, id still holds that id when the chain falls through, so the
   * exception names the first missing view.
   */
  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = getLayoutInflater().inflate(R.layout.view_personal_info, container, false);
    int id;
    {
      id = R.id.dtv_select_date_of_birth;
      MatrimonyDropdownView dateOfBirthField = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
      if (dateOfBirthField != null) {
        id = R.id.end_guideline;
        Guideline dividerPersonalInfo = (Guideline) ViewBindings.findChildViewById(view, id);
        if (dividerPersonalInfo != null) {
          id = R.id.dtv_select_gender;
          MatrimonyDropdownView genderField = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
          if (genderField != null) {
            id = R.id.dtv_select_height;
            MatrimonyDropdownView heightField = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
            if (heightField != null) {
              id = R.id.et_name;
              View inputView = ViewBindings.findChildViewById(view, id);
              if (inputView != null) {
                // The binding result is not kept; submitForm finds et_name again by id.
                SwitchableRootBinding.bind(inputView);
                id = R.id.dtv_select_profile_for;
                MatrimonyDropdownView profileForField = (MatrimonyDropdownView) ViewBindings.findChildViewById(view, id);
                if (profileForField != null) {
                  id = R.id.start_guideline;
                  Guideline startPersonalInfo = (Guideline) ViewBindings.findChildViewById(view, id);
                  if (startPersonalInfo != null) {
                    // The inflated root must be a NestedScrollView; any other root type throws
                    // ClassCastException here.
                    NestedScrollView rootView = (NestedScrollView) view;
                    binding = new PersonalInfoBinding(rootView, dateOfBirthField, genderField,
                        heightField, profileForField);
                    return rootView;
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null; the resource name puts that view's name in the
    // crash message.
    String missingId1 = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
  }

  /**
   * requestCode is the dropdown view id that onClick handed to the sheet. The matching profile
   * field is updated, the dropdown with that id shows the option title, its id is remembered for
   * preselection, and the sheet is closed.
   */
  @Override
  public final void onValueSelected(int requestCode, MatrimonyFormContentValue optionContent) {
    if (requestCode == R.id.dtv_select_profile_for) {
      profile.setProfileFor(FeatureFlags.toProfileField(formData.getProfileFor(), optionContent));
    } else if (requestCode == R.id.dtv_select_gender) {
      // The field carries the chosen value's English name ("female"), which isFemale reads.
      if (optionContent != null && !TextUtils.isEmpty(optionContent.getEnglishName())) {
        profile.setGender(new MatrimonyProfileField(formData.getGender().getId(), optionContent.getEnglishName(),
            optionContent.getId(), optionContent.getTitle(), optionContent.getTagId()));
      }
    } else if (requestCode == R.id.dtv_select_height) {
      profile.setHeight(FeatureFlags.toProfileField(formData.getHeight(), optionContent));
    }

    // The instanceof check skips ids that do not name a dropdown in this layout.
    if (getView() != null && getView().findViewById(requestCode) instanceof MatrimonyDropdownView) {
      ((MatrimonyDropdownView) getView().findViewById(requestCode)).setSelectedText(optionContent.getTitle());
    }
    // append replaces an earlier choice for the same id, so only the latest pick is kept.
    getSelectedIds().append(requestCode, optionContent.getId());
    if (selectionSheet != null) {
      selectionSheet.dismiss();
    }
  }
}
