/*
 * The contact-info page of the classic profile form (page 5): the registered number, shown only,
 * and an optional WhatsApp number. It is the ContainerState that DualComponentFragment serves for
 * component indexes other than 0.
 */
package app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormData;
import lokal.libraries.common.api.datamodels.matrimony.ProfileData;
import toast.ToastUtils;

public class ContactInfoFragment extends DualComponentFragment implements ContainerState {
  public TextView contactNumberText;
  public EditText whatsappField;

  public ContactInfoFragment() {
    // This is component index 1, which DualComponentFragment serves as a ContainerState because it
    // is not 0.
    super(1);
  }

  @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.creat_contact_info, container, false);
    contactNumberText = view.findViewById(R.id.creat_contact_number);
    whatsappField = view.findViewById(R.id.creat_whatsapp_number);
    return view;
  }

  @Override public final String getTitle() {
    return getString(R.string.creat_contact_info);
  }

  @Override public final String getSubtitle() {
    return "contact_info";
  }

  /**
   * This page has nothing to wire, so after the parent's handling the only step is reporting a
   * missing view with a toast.
   */
  @Override public final void submitForm(MatrimonyFormData data, boolean isRequireCheck) {
    super.submitForm(data, isRequireCheck);
    if (getView() == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
    }
  }

  @Override public final void setSelfProfile(MatrimonySelfProfile selfProfile) {
    // The two views are bound only in onCreateView, so without a view they may be unset and
    // filling them is skipped.
    if (getView() == null) {
      ToastUtils.showToast(getContext(), getString(R.string.msg_something_went_wrong));
      return;
    }
    contactNumberText.setText(selfProfile.getContactNumber());
    whatsappField.setText(selfProfile.getWhatsappNumber());
  }

  /** The WhatsApp number may stay empty; a given one needs ten digits. */
  @Override public final boolean isLoading() {
    // The number is trimmed first, so 9876543210 passes, 98765 43210 (eleven characters with a
    // space) fails, and spaces alone count as empty and pass.
    String number = whatsappField.getText().toString().trim();
    return number.isEmpty() || (number.length() == 10 && TextUtils.isDigitsOnly(number));
  }

  @Override public final void refresh() {
    // This uses the same check as isLoading, so the error text appears for exactly the numbers
    // that check rejects.
    if (!isLoading()) {
      whatsappField.setError(getString(R.string.creat_error_whatsapp_number));
    }
  }

  /**
   * This page adds nothing to ProfileData; its only value leaves through getFormValues.
   */
  @Override public final ProfileData mergeProfile(ProfileData profileData) {
    return profileData;
  }

  /**
   * A blank field is sent as an empty string rather than left out.
   */
  @Override public final Map<String, Object> getFormValues() {
    Map<String, Object> value = new HashMap<>();
    value.put("whatsapp_number", whatsappField.getText().toString().trim());
    return value;
  }
}
