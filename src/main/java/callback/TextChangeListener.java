/*
 * Text-change callbacks of form fields, one per kind. Kind 3: the institute field of the
 * education form; the first character typed into the empty field logs a "tap_input_text" tap.
 */
package callback;

import android.view.View;

import app.analytics.params.AnalyticsEventBuilder;
import app.fragment.EducationInfoFragment;
import app.log.ActionUtils;
import editor.QueryEditorController;

public final class TextChangeListener implements QueryEditorController.TextChangeListener {
    public final int kind;
    public final Object target;
    public final QueryEditorController editor;

    public TextChangeListener(int kind, Object target, QueryEditorController editor) {
        this.kind = kind;
        this.target = target;
        this.editor = editor;
    }

    @Override
    public void onTextChanged(View view, CharSequence s, int start, int before, int count) {
        if (kind == 3 && count > 0 && start == 0 && before == 0) {
            EducationInfoFragment fragment = (EducationInfoFragment) target;
            AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
            builder.merge(ActionUtils.formBundle(fragment.getContext(), "education_info"));
            builder.setType("institute");
            fragment.analytics.logTap(builder.bundle, "tap_input_text");
        }
    }
}
