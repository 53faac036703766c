/*
 * For kind 0 the captured ac.m_2 goes to C7.a_2.L; for any other kind the captured profile detail
 * activity is finished, but only when its action matches the delete action string, and null is
 * returned.
 */
package app.inapp.view;

import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;

public final class ProfileActionThunk implements nc.a_2 {
    public final int kind;
    public final Object captured;

    public ProfileActionThunk(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object obj = this.captured;
        switch (kind) {
            case 0:
                return C7.a_2.L((ac.m_2) obj);
            default:
                MatrimonySelfProfileDetailActivity matrimonySelfProfileDetailActivity = (MatrimonySelfProfileDetailActivity) obj;
                // This needs an exact string match; any other action leaves the activity open.
                if (matrimonySelfProfileDetailActivity.action.equals("get.lokal.paschimmaharashtramatrimony.MatrimonyProfilePreviewActivity.action.DELETE")) {
                    matrimonySelfProfileDetailActivity.finish();
                }
                return null;
        }
    }
}
