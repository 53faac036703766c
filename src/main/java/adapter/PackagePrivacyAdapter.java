/*
 * The choice is held in two public fields, not in the items. selectedPosition overrides every
 * row's server flag once it is set, and selectionChanged records that the user picked at all. The
 * row and its radio button share one click handler, so tapping either does the same thing. Each
 * pick redraws the whole list, so the row that was checked before becomes unchecked.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import lokal.feature.matrimony.R;
import lokal.feature.matrimony.datamodels.profile.userprofile.ProfilePrivacy;

/**
 * Privacy options of the selected package screen, one radio row each. Until the user picks a row
 * (selectedPosition -1) the option the server marks selected is shown checked; a tap checks that
 * row only, sets selectionChanged and tells the listener which row was chosen.
 */
public final class PackagePrivacyAdapter extends RecyclerView.Adapter<PackagePrivacyAdapter.PrivacyViewHolder> {

    /** Told the position of each row the user picks. */
    public interface OnPrivacySelectedListener {
        /**
         * Called after the adapter has already stored the pick and asked for a redraw.
         */
        void selectTab(int position);
    }

    /**
     * -1 means the user has not picked yet; any other value is the row shown checked.
     */
    public int selectedPosition = -1;
    /**
     * Set to true on a pick; nothing in this adapter sets it back.
     */
    public boolean selectionChanged = false;
    public OnPrivacySelectedListener listener;
    public List<ProfilePrivacy> items = new ArrayList<>();

    public List<ProfilePrivacy> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public PrivacyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pkg_item_privacy, parent, false);
        return new PrivacyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PrivacyViewHolder holder, int position) {
        ProfilePrivacy privacy = items.get(position);
        // Null text shows as empty, so a recycled row does not keep its old title or subtitle.
        holder.title.setText(privacy.getTitle() == null ? "" : privacy.getTitle());
        holder.subtitle.setText(privacy.getSubTitle() == null ? "" : privacy.getSubTitle());
        // Example: with server flags false, true, false and selectedPosition -1, row 1 is checked;
        // after a tap on row 2, selectedPosition is 2 and only row 2 is checked, whatever the
        // flags say.
        holder.radio.setChecked(selectedPosition == -1 ? privacy.isSelected() : selectedPosition == position);
        View.OnClickListener pick = v -> {
            int picked = holder.getBindingAdapterPosition();
            // A tap on a row that is being removed or not yet laid out has no position and is
            // ignored.
            if (picked == RecyclerView.NO_POSITION) return;
            selectedPosition = picked;
            selectionChanged = true;
            // Every row rebinds, because the adapter does not keep track of which row was checked
            // before.
            notifyDataSetChanged();
            if (listener != null) listener.selectTab(picked);
        };
        holder.itemView.setOnClickListener(pick);
        // The clickable radio button takes its own taps, so it needs the same handler as the row.
        holder.radio.setOnClickListener(pick);
    }

    static final class PrivacyViewHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final TextView title;
        final TextView subtitle;

        PrivacyViewHolder(@NonNull View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.privacy_radio);
            title = itemView.findViewById(R.id.privacy_title);
            subtitle = itemView.findViewById(R.id.privacy_subtitle);
        }
    }
}
