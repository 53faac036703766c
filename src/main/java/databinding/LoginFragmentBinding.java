/*
 * Binds the login screen's views once, after inflation. The private constructor looks each view up
 * by ID under the root and stores it, some views under several field names. It wraps two
 * sub-blocks, auto_read_layout and error_layout, in nested holders whose own lookups search only
 * inside those blocks. Callers build it through inflate and then read the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import get.lokal.matrimony.R;
import lokal.libraries.common.ui.views.OtpEditTextV2;
import lokal.libraries.design.views.LokalTextInputEditText;

/**
 * Views of the login screen (layout login_fragment). The callers name several views in two or
 * three ways (the phone field, its layout, the OTP field, the continue button, the terms box and
 * the resend timer): each such name is the same view.
 */
public final class LoginFragmentBinding {
  @NonNull private final View rootView;
  @NonNull public final TextView tvTitle;
  @NonNull public final TextView tvOtpSentMessage;
  @NonNull public final TextInputLayout tilNumber, phoneLayout, phoneInputLayout;
  @NonNull public final LokalTextInputEditText etPhoneNumber, phoneInput, phoneNumberField;
  @NonNull public final OtpEditTextV2 otpEditText, otpInput;
  @NonNull public final TextView tvOtpError;
  @NonNull public final TextView tvResendOtpHeading;
  @NonNull public final TextView tvOtpResendTimer, timerText;
  @NonNull public final Button btnResendOtp, actionView;
  @NonNull public final TextView tvAutoReadOtp;
  @NonNull public final ProgressBar progressAutoReadOtp;
  @NonNull public final CheckBox cbTermsAndConditions, termsCheckBox;
  @NonNull public final MaterialButton btnContinue, submitButton, otpSubmitButton;
  @NonNull public final Button btnBack, dispatchView;
  @NonNull public final TextView verificationView;
  @NonNull public final ProgressBar mainProgressBar;
  @NonNull public final AutoReadLayout autoReadLayout;
  @NonNull public final ErrorLayout includedLayout;

  private LoginFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvTitle = rootView.findViewById(R.id.tv_title);
    tvOtpSentMessage = rootView.findViewById(R.id.tv_otp_sent_message);
    // A chained assignment evaluates right to left, so findViewById runs once and the same
    // reference lands in all three fields. The same holds for the other chained lines below.
    tilNumber = phoneLayout = phoneInputLayout = rootView.findViewById(R.id.til_number);
    etPhoneNumber = phoneInput = phoneNumberField = rootView.findViewById(R.id.et_phone_number);
    otpEditText = otpInput = rootView.findViewById(R.id.otp_edit_text);
    tvOtpError = rootView.findViewById(R.id.tv_otp_error);
    tvResendOtpHeading = rootView.findViewById(R.id.tv_resend_otp_heading);
    tvOtpResendTimer = timerText = rootView.findViewById(R.id.tv_otp_resend_timer);
    btnResendOtp = actionView = rootView.findViewById(R.id.btn_resend_otp);
    tvAutoReadOtp = rootView.findViewById(R.id.tv_auto_read_otp);
    progressAutoReadOtp = rootView.findViewById(R.id.progress_auto_read_otp);
    cbTermsAndConditions = termsCheckBox = rootView.findViewById(R.id.cb_terms_and_conditions);
    btnContinue = submitButton = otpSubmitButton = rootView.findViewById(R.id.btn_continue);
    btnBack = dispatchView = rootView.findViewById(R.id.btn_back);
    // verificationView holds the view with ID tv_privacy_notice.
    verificationView = rootView.findViewById(R.id.tv_privacy_notice);
    mainProgressBar = rootView.findViewById(R.id.main_progress_bar);
    // The generic findViewById takes its type from the constructor parameter, so the result is
    // cast to LinearLayout at run time. A view of another type throws ClassCastException here, and
    // a missing block throws NullPointerException inside the nested constructor.
    autoReadLayout = new AutoReadLayout(rootView.findViewById(R.id.auto_read_layout));
    // ErrorLayout resolves description and action_button only inside error_layout, so the same IDs
    // used elsewhere on the screen do not collide.
    includedLayout = new ErrorLayout(rootView.findViewById(R.id.error_layout));
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater.inflate returns parent rather than the new layout,
    // so rootView and every lookup are then the parent. With false, it is the layout root. A
    // non-null parent with false still supplies layout params for the root.
    return new LoginFragmentBinding(inflater.inflate(R.layout.login_fragment, parent, attachToParent));
  }

  /** The message shown to a user who may not log in here. */
  public static final class AutoReadLayout {
    @NonNull private final LinearLayout root;
    @NonNull public final TextView subtitleText;

    /**
     * Package-private, so only the outer constructor builds it. subtitleText is searched for under
     * root.
     */
    AutoReadLayout(@NonNull LinearLayout root) {
      this.root = root;
      subtitleText = root.findViewById(R.id.subtitle_text);
    }

    @NonNull
    public LinearLayout getRoot() {
      return root;
    }
  }

  /** The error panel with its contact action. */
  public static final class ErrorLayout {
    /**
     * layout is the block itself. Unlike in AutoReadLayout, it is a public field and there is no
     * getRoot.
     */
    @NonNull public final LinearLayout layout;
    @NonNull public final TextView description;
    @NonNull public final MaterialButton actionButton;

    ErrorLayout(@NonNull LinearLayout layout) {
      this.layout = layout;
      description = layout.findViewById(R.id.description);
      actionButton = layout.findViewById(R.id.action_button);
    }
  }
}
