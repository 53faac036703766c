/*
 * The extra-info page of the classic profile form (page 4): eating habits, disability and marital
 * status, each picked from the form's options in a MatrimonyOptionDialog. It is the ContainerFragment
 * that MultiComponentFragment serves for component indexes other than 0 and 1, and like the other
 * pages it needs onCreateView before submitForm, and submitForm before a tap.
 */
package app.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.helpers2.FeatureFlags;
import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormField;
import lokal.feature.matrimony.ui.customview.MatrimonyDropdownView;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;
import toast.ToastUtils;

public class ExtraInfoFragment extends MultiComponentFragment
    implements ContainerFragment, View.OnClickListener, MatrimonyOptionDialog.OptionListener {
  /**
   * Holds the three picks. onCreate gives it an empty ProfileData so that mergeProfile and
   * getFormValues work before any profile arrives, and setSelfProfile replaces it with a loaded
   * one when that is non-null.
   */
  public ProfileData profile;
  /**
   * Set in submitForm, and read by fieldFor and onValueSelected to turn a picked option into a
   * profile value.
   */
  public MatrimonyFormData formData;
  public MatrimonyDropdownView eatingHabitsField;
  public MatrimonyDropdownView disabilityField;
  public MatrimonyDropdownView maritalStatusField;
  /** Last chosen option id per dropdown view id, handed to the sheet as its preselected entry. */
  public final SparseArray<Integer> selectedIds = new SparseArray<>();
  /**
   * The last sheet shown, kept so that onValueSelected can close it after a pick.
   */
  public MatrimonyOptionDialog selectionSheet;

  public ExtraInfoFragment() {
    // This is component index 2, which MultiComponentFragment serves as a ContainerFragment
    // because it is neither 0 nor 1.
    super(2);
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    profile = new ProfileData();
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.creat_extra_info, container, false);
    eatingHabitsField = view.findViewById(R.id.creat_dtv_eating_habits);
    disabilityField = view.findViewById(R.id.creat_dtv_disability);
    maritalStatusField = view.findViewById(R.id.creat_dtv_marital_status);
    return view;
  }

  @Override public final String getTitle() {
    return getString(R.string.creat_extra_info);
  }

  @Override public final String getSubtitle() {
    return "extra_info";
  }

  @Override public final void submitForm(MatrimonyFormData data, boolean isRequireCheck) {
    super.submitForm(data, isRequireCheck);
    if (getView() == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
      return;
    }
    formData = data;
    // Click listeners are attached only here, after formData is stored, so no tap can reach
    // fieldFor while formData is still null.
    eatingHabitsField.setOnClickListener(this);
    disabilityField.setOnClickListener(this);
    maritalStatusField.setOnClickListener(this);
  }

  @Override public final void setSelfProfile(MatrimonySelfProfile selfProfile) {
    ProfileData data = selfProfile.getProfileData();
    // A null profile in the loaded data keeps the current one, and then, like a missing view, only
    // produces the toast.
    if (data != null) {
      profile = data;
    }
    if (getView() == null || data == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
      return;
    }
    eatingHabitsField.setSelectedText(FeatureFlags.getValueTitleOrEmpty(profile.getEatingHabits()));
    disabilityField.setSelectedText(FeatureFlags.getValueTitleOrEmpty(profile.getDisability()));
    maritalStatusField.setSelectedText(FeatureFlags.getValueTitleOrEmpty(profile.getMaritalStatus()));
    // SparseArray.append acts as put for a key already present, so loading a profile again
    // overwrites the recorded ids instead of adding entries.
    selectedIds.append(R.id.creat_dtv_eating_habits, FeatureFlags.getValueIdOrDefault(profile.getEatingHabits()));
    selectedIds.append(R.id.creat_dtv_disability, FeatureFlags.getValueIdOrDefault(profile.getDisability()));
    selectedIds.append(R.id.creat_dtv_marital_status, FeatureFlags.getValueIdOrDefault(profile.getMaritalStatus()));
  }

  @Override public final boolean isLoading() {
    // Returns true only when every one of the three dropdowns reports valid.
    return eatingHabitsField.isValid() && disabilityField.isValid() && maritalStatusField.isValid();
  }

  @Override public final void refresh() {
    // Every field is checked instead of stopping at the first, so each missing choice shows its
    // error at once.
    for (MatrimonyDropdownView field : new MatrimonyDropdownView[] {eatingHabitsField, disabilityField, maritalStatusField}) {
      if (!field.isValid()) {
        field.showError();
      }
    }
  }

  @Override public final ProfileData mergeProfile(ProfileData profileData) {
    // Each of the three values is copied as profile holds it, null included, overwriting what the
    // caller's ProfileData had.
    profileData.setEatingHabits(profile.getEatingHabits());
    profileData.setDisability(profile.getDisability());
    profileData.setMaritalStatus(profile.getMaritalStatus());
    return profileData;
  }

  /** An unchosen field is sent as -1, as on the other pages. */
  @Override public final Map<String, Object> getFormValues() {
    Map<String, Object> value = new HashMap<>();
    // For example, a marital status picked with id 3 is sent as 3, and one never picked is sent as
    // -1.
    value.put("eating_habit", profile.getEatingHabits() != null ? profile.getEatingHabits().getValueId() : -1);
    value.put("disability", profile.getDisability() != null ? profile.getDisability().getValueId() : -1);
    value.put("marital_status", profile.getMaritalStatus() != null ? profile.getMaritalStatus().getValueId() : -1);
    return value;
  }

  @Override public final void onClick(View v) {
    // The tapped view's id keys selectedIds and selects the form field; onValueSelected compares
    // its requestCode against these same ids.
    showSelectionSheet(v.getId(), fieldFor(v.getId()));
  }

  private MatrimonyFormField fieldFor(int viewId) {
    // Any id other than the first two falls through to marital status; only the three dropdowns
    // carry this listener, so no other id arrives.
    if (viewId == R.id.creat_dtv_eating_habits) {
      return formData.getEatingHabits();
    } else if (viewId == R.id.creat_dtv_disability) {
      return formData.getDisability();
    }
    return formData.getMaritalStatus();
  }

  private void showSelectionSheet(int dropDownId, MatrimonyFormField field) {
    ArrayList<MatrimonyFormContentValue> values = FeatureFlags.getFormCategoryValues(field);
    FragmentManager fragmentManager = getFragmentManager();
    // No sheet opens without a fragment manager, or while a sheet with this tag is already added,
    // so a quick double tap shows only one sheet.
    if (fragmentManager == null
        || fragmentManager.findFragmentByTag(MatrimonyOptionDialog.class.getSimpleName()) != null) {
      return;
    }
    // SparseArray.get returns null for an id never recorded, and that case is passed to the sheet
    // as -1.
    selectionSheet = MatrimonyOptionDialog.newInstance(values, dropDownId,
        selectedIds.get(dropDownId) != null ? selectedIds.get(dropDownId) : -1);
    // The request code 1 given here is not what onValueSelected checks; that method compares the
    // view ids instead.
    selectionSheet.setTargetFragment(this, 1);
    selectionSheet.show(fragmentManager, MatrimonyOptionDialog.class.getSimpleName());
  }

  @Override
  public final void onValueSelected(int requestCode, MatrimonyFormContentValue optionContent) {
    if (requestCode == R.id.creat_dtv_eating_habits) {
      // The option is turned into a profile value against the matching form field from formData,
      // which is why submitForm must have run first.
      profile.setEatingHabits(FeatureFlags.toProfileField(formData.getEatingHabits(), optionContent));
    } else if (requestCode == R.id.creat_dtv_disability) {
      profile.setDisability(FeatureFlags.toProfileField(formData.getDisability(), optionContent));
    } else if (requestCode == R.id.creat_dtv_marital_status) {
      profile.setMaritalStatus(FeatureFlags.toProfileField(formData.getMaritalStatus(), optionContent));
    }
    // The shown text is updated only while the view exists and the id resolves to a dropdown; the
    // profile value set above is kept either way.
    if (getView() != null && getView().findViewById(requestCode) instanceof MatrimonyDropdownView) {
      ((MatrimonyDropdownView) getView().findViewById(requestCode)).setSelectedText(optionContent.getTitle());
    }
    // Recording the id makes this option the preselected one the next time this dropdown's sheet
    // opens.
    selectedIds.append(requestCode, optionContent.getId());
    // Closes the sheet from here, and only if one was shown from this fragment.
    if (selectionSheet != null) {
      selectionSheet.dismiss();
    }
  }
}
