/*
 * Shows a full-screen feedback form as a dialog fragment. onCreateView inflates and checks the
 * layout, reads the target profile id from the arguments, and wires a QueryEditorController for
 * typed and optional voice input. Voice recognition results arrive through onActivityResult and
 * are appended to the editor text. Tapping submit disables the button and sends the text, profile
 * id, stored token, user id, device id and phone number through the repository's service, handing
 * the outcome to a FeedbackResultListener. showToast shows a success or generic failure message
 * through the host.
 */
package app.deletion.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import lokal.libraries.design.views.LokalButton;

import app.analytics.AnalyticsTracker;
import binding.FeedbackBinding;
import binding.FeedbackInputBinding;
import app.matrimony.ui.UploadResponseCallback;
import callback.InputContentCallback;
import device.DeviceInfo;
import editor.QueryEditorController;
import matrimony.repo.SearchRepositoryImpl;
import lokal.libraries.common.utils.PreferenceUtils;
import androidx.viewbinding.ViewBindings;
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper;
import lokal.feature.matrimony.R;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WriteToUsFragment extends InjectableFragment implements View.OnClickListener {
  /**
   * Only logs the back and submit taps. onClick calls it without a null check, so it must be set
   * before any click.
   */
  public AnalyticsTracker presenter;
  public FeedbackBinding binding;
  /**
   * Its apiClient service performs the submit call. It must be set before submit is tapped.
   */
  public SearchRepositoryImpl feedbackRepo;
  /**
   * profile id to record feedback against
   */
  public int profileId = -1;

  /**
   * Created in onCreateView and read by both onClick and onActivityResult, so those need the view
   * to have been created first.
   */
  public QueryEditorController feedbackPresenterHelper;
  /**
   * Assigned in onCreateView by casting the fragment's context, so the hosting activity must
   * implement HostActivity.HostActivityCallback or a ClassCastException is thrown. showToast
   * assigns this field to a Context, so the type is also a Context.
   */
  public FragmentContextWrapper host;
  public static final int DEFAULT_STYLE =
      STYLE_NORMAL;

  /**
   * Static, so it takes the fragment explicitly. It does nothing while host is null, which is the
   * case before onCreateView has run.
   */
  public static void showToast(WriteToUsFragment fragment, boolean successful) {
    Context host = fragment.host;
    if (host != null) {
      String message = host.getResources().getString(successful ?
          R.string.feedback_submit_success_message : R.string.feedback_generic_failure_message);
      Toast.makeText(host, message, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results that arrive while the fragment is detached are dropped.
    if (getActivity() == null) return;

    /**
     * Speech input result: the first recognized text is appended
     * to the feedback text, nothing happens without a result
     */
    if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
      // An OK result with no intent carries no recognition list, so nothing is appended.
      if (data == null) return;

      ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
      // RecognizerIntent lists candidates best first, and only the first is used. An empty or
      // missing list adds nothing.
      if (result != null && result.size() > 0) {
        String voiceResult = result.get(0);

        // A space is always inserted before the new text. Appending "hello" to an empty editor
        // therefore gives " hello", with a leading space.
        feedbackPresenterHelper.setText(feedbackPresenterHelper.getText() + " " + voiceResult);
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      // back button closes the screen
      case R.id.back_button:
        // Logging happens before the dismiss, so the tap is recorded even though the screen closes
        // at once.
        presenter.logTapNamed("tap_back",
            "matrimony_feedback_screen", null);
        // Allowing state loss lets the dismiss go through even after the activity has saved its
        // state.
        dismissAllowingStateLoss();
        break;

      // upon clicking send feedback button.
      case R.id.submit_button:
        presenter.logTapNamed("tap_send_feedback",
            "matrimony_feedback_screen", null);

        ((LokalButton) binding.submitButton).setEnabled(false);
        // The button was just disabled to block repeated submits. This method never re-enables it.
        String feedback = feedbackPresenterHelper.getText();
        SearchRepositoryImpl repository = feedbackRepo;
        Context context = getContext();
        int profileId = this.profileId;
        // Holds this fragment so the request outcome can reach it later.
        FeedbackResultListener listener = new FeedbackResultListener(this);
        // The token and user id come from stored preferences. The phone number falls back to an
        // empty string when it is absent.
        String token = PreferenceUtils.getString(context, "lokal_token");
        String userId = PreferenceUtils.getString(context, "lokal_id");
        String deviceId = DeviceInfo.getDeviceId(context);
        String phoneNumber = PreferenceUtils.getStringOrDefault(context, "phonenumber", "");
        // Each value is paired with the "text/plain" type before it goes to the service. The
        // profile id is sent as decimal text, so an id that was never set goes out as "-1".
        RequestBody profileIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(profileId));
        RequestBody feedbackBody = RequestBody.create(MediaType.parse("text/plain"), feedback);
        RequestBody phoneNumberBody = RequestBody.create(phoneNumber, MediaType.parse("text/plain"));
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody deviceIdBody = RequestBody.create(MediaType.parse("text/plain"), deviceId);
        // The arguments are positional and must follow the service signature: token, profile id,
        // device id, feedback, phone number, user id. That differs from the order the parts are
        // built above.
        repository.getApiClient().getAdsService()
            .writeBackToUs(token, profileIdBody, deviceIdBody, feedbackBody, phoneNumberBody, userIdBody)
            .enqueue(new UploadResponseCallback<>(listener));
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Sets the normal style with the white dialog theme in onCreate, before the dialog is created,
    // so that the theme applies to it.
    setStyle(STYLE_NORMAL, R.style.WhiteDialogTheme);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
      savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Inflated without attaching to the container; the returned root is attached by the caller.
    View view = inflater.inflate(R.layout.frag_writetous, container, false);
    // missingId always holds the id being looked up, so a failed lookup makes the exception below
    // name exactly that view.
    int missingId = R.id.app_bar_layout;
    AppBarLayout appBarLayout = ViewBindings.findChildViewById(view, R.id.app_bar_layout);
    if (appBarLayout != null) {
      missingId = R.id.back_button;
      ImageView closeButton = ViewBindings.findChildViewById(view, R.id.back_button);
      if (closeButton != null) {
        missingId = R.id.submit_button;
        LokalButton submitButton = ViewBindings.findChildViewById(view, R.id.submit_button);
        if (submitButton != null) {
          missingId = R.id.feedback_input_layout;
          View inputLayout = ViewBindings.findChildViewById(view, R.id.feedback_input_layout);
          if (inputLayout != null) {
            FeedbackInputBinding inputBinding = FeedbackInputBinding.bind(inputLayout);
            missingId = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
            if (toolbar != null) {
              missingId = R.id.toolbar_title;
              TextView titleView = ViewBindings.findChildViewById(view, R.id.toolbar_title);
              if (titleView != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                ConstraintLayout root = (ConstraintLayout) view;
                binding = new FeedbackBinding(root, closeButton, submitButton, inputBinding, toolbar, titleView);

                Bundle args = getArguments();
                if (args != null) {
                  // With no arguments, or no such key, profileId stays -1.
                  profileId = args.getInt("matrimony_profile_id_extra", -1);
                }

                host = ((FragmentContextWrapper) getContext());

                // The editor is built on the same input layout that was checked above, and is
                // titled with the write-to-us string.
                feedbackPresenterHelper = new QueryEditorController(host, root.findViewById(R.id.feedback_input_layout), getResources().getString(R.string
                    .title_writetous));
                // Gives the input a minimum height of four lines.
                feedbackPresenterHelper.editText.setMinLines(4);

                binding.closeButton.setOnClickListener(this);
                ((LokalButton) binding.submitButton).setOnClickListener(this);

                QueryEditorController editor = feedbackPresenterHelper;
                VoiceInputListener voiceInputListener = new VoiceInputListener(this);
                // the voice listener is only attached when the editor has a voice input
                if (editor.voiceInput != null) {
                  editor.voiceInputListener = voiceInputListener;
                }
                editor.textChangeCallback = new InputContentCallback(this, 10);

                return root;
              }
            }
          }
        }
      }
    }
    // Reached only when one of the nested lookups returned null. The message carries the resource
    // name of the failing id.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      // Runs on every start because the window exists only once the dialog does. It forces the
      // window to full width and height.
      dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
  }

}
