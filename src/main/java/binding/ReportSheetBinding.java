/*
 * Views of the report-profile bottom sheet (det_report_sheet) that ShareDialog binds: the reasons
 * list, the optional additional-info field with its label, the report button, the close icon and
 * the progress bar shown while reasons load.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lokal.feature.matrimony.R;

/**
 * Builds itself from an inflated det_report_sheet view; because the constructor is private,
 * inflate is the only way to create an instance.
 */
public final class ReportSheetBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;
    @NonNull public final ImageView closeIcon;
    @NonNull public final LinearProgressIndicator linearProgressIndicator;
    @NonNull public final RecyclerView reasonsList;
    @NonNull public final TextView tvAdditionalInfo;
    @NonNull public final TextInputLayout inputAdditionalInfoLayout;
    @NonNull public final TextInputEditText inputAdditionalInfoEditText;
    @NonNull public final Button btnReport;

    /**
     * Each child is found once by id below the root, and its field keeps that view for the
     * binding's life. findViewById returns null for an id that is not in the layout, so the layout
     * and these ids must stay in step.
     */
    private ReportSheetBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.closeIcon = rootView.findViewById(R.id.close_icon);
        this.linearProgressIndicator = rootView.findViewById(R.id.linear_progress_indicator);
        this.reasonsList = rootView.findViewById(R.id.reasons_list);
        this.tvAdditionalInfo = rootView.findViewById(R.id.tv_additional_info);
        this.inputAdditionalInfoLayout = rootView.findViewById(R.id.input_additional_info_layout);
        this.inputAdditionalInfoEditText = rootView.findViewById(R.id.input_additional_info_edit_text);
        this.btnReport = rootView.findViewById(R.id.btn_report);
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // The override returns LinearLayout instead of View, which Java allows, so callers can use
        // LinearLayout methods without a cast.
        return rootView;
    }

    @NonNull
    public static ReportSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent can supply layout parameters while the caller
        // still decides whether the view is added.
        View root = inflater.inflate(R.layout.det_report_sheet, parent, false);
        // Attaching needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast requires det_report_sheet's top element to be a LinearLayout; any other root
        // type throws ClassCastException here.
        return new ReportSheetBinding((LinearLayout) root);
    }
}
