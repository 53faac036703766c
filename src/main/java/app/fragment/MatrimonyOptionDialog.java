/*
 * Shows a vertical list of options in a dialog and reports the choice through OptionListener.
 * newInstance stores the dialog id, the previously selected index and the items in the arguments.
 * onCreateView reads them back, picks the listener (the host activity for filter dialogs, the
 * target fragment otherwise) and then sets up the RecyclerView with an OptionAdapter. onDetach
 * drops the listener.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption;
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue;

import binding.ProfilePhotoBinding;
import lokal.feature.matrimony.R;
import androidx.viewbinding.ViewBindings;
import app.bundle.SelectionHandler;
import app.adapters.OptionAdapter;

public class MatrimonyOptionDialog extends DialogFragment {
    public ProfilePhotoBinding binding;
    public ArrayList items;
    public OptionListener listener;
    public int position;
    public int selectedItem;

    public static MatrimonyOptionDialog newInstance(
            final ArrayList items,
            final int position, int selectedItem) {
        MatrimonyOptionDialog dialogFragment = new MatrimonyOptionDialog();
        Bundle args = new Bundle();
        // These keys must match the ones onCreateView reads. is_filter_adapter is not written
        // here, so a dialog built only through newInstance takes the target-fragment path.
        args.putInt("dialog_id", position);
        args.putInt("previous_selected_item", selectedItem);
        args.putParcelableArrayList("items", items);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.profile_photo, container, false);
        int id = R.id.rv_photos;
        RecyclerView rvPhotos = (RecyclerView) ViewBindings.findChildViewById(root, id);
        // findChildViewById gives null when the layout lacks the view, and the exception then
        // names the missing resource.
        if (rvPhotos == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // setupRecycler reaches the list through binding.contentView, so binding must be assigned
        // before it runs.
        binding = new ProfilePhotoBinding((LinearLayout) root, rvPhotos, 0);
        Bundle arguments = getArguments();

        // Without arguments the fields keep their defaults, no listener is chosen and the list
        // gets no layout manager or adapter.
        if (arguments != null) {
            position = arguments.getInt("dialog_id");
            items = arguments.getParcelableArrayList("items");
            selectedItem = arguments.getInt("previous_selected_item");
            boolean isFilter = arguments.getBoolean
                    ("is_filter_adapter", false);
            try {
                // Filter dialogs report to the activity, others to the target fragment
                if (isFilter) {
                    listener = (OptionListener) getActivity();
                } else {
                    listener = (OptionListener) getTargetFragment();
                }
                setupRecycler();
            } catch (ClassCastException exception) {
                // Any ClassCastException in the block, including one thrown inside setupRecycler,
                // is rethrown with a message that names the target fragment.
                throw new ClassCastException(getTargetFragment().toString()
                        + " must implement MatrimonyDialogListener");
            }
        }
        return (LinearLayout) binding.rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the dialog keeps no reference to a host it has left.
        listener = null;
    }

    public final void setupRecycler() {
        ((RecyclerView) binding.contentView).setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) binding.contentView).setLayoutManager(
                linearLayoutManager);
        // The adapter receives the items and the preselected index; selection events go through a
        // SelectionHandler built around this dialog.
        OptionAdapter optionAdapter = new OptionAdapter(getContext(), items, selectedItem,
                new SelectionHandler(this, 8));

        ((RecyclerView) binding.contentView).setAdapter(optionAdapter);
    }

    public interface OptionListener {
        /**
         * A no-op default, so a listener that handles only form values needs to implement only
         * onValueSelected.
         */
        default void onFilterSelected(
                final int dialogId, final MatrimonyFilterOption option, final int position
        ) {
        }

        void onValueSelected(
                final int dialogId, final MatrimonyFormContentValue value);
    }
}
