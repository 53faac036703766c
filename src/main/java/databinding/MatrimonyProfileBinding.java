/*
 * Views of a profile card (layout matrimony_profile): the ConstraintLayout root, the stubs of the
 * locked and unlocked action bars, the text rows, the photo pager, and the photo with its
 * call/WhatsApp action bar. The feed delegate builds it from the views it looked up; the card
 * adapter uses bind, and reads the same text rows as caste, location and jobType.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.imageview.ShapeableImageView;

import binding.ActionBarBinding;
import lokal.feature.matrimony.R;

/**
 * Holds one profile card's views. There are two ways to build it: the public constructor, for
 * callers that looked the views up themselves, and bind, for a card root. Both end in the same
 * constructor, so the photo and action bar lookups there run either way.
 */
public final class MatrimonyProfileBinding {
    @NonNull public final ConstraintLayout layout;
    /**
     * root is the same ConstraintLayout as layout.
     */
    @NonNull public final ConstraintLayout root;
    @NonNull public final ViewStub lytLockedActionContainer;
    @NonNull public final ViewStub lytUnlockedActionContainer;
    @NonNull public final TextView age;
    @NonNull public final TextView tvCaste;
    @NonNull public final TextView tvLocation;
    @NonNull public final TextView name;
    @NonNull public final TextView tvOccupation;
    @NonNull public final TextView tvSalary;
    @NonNull public final ViewPager2 pager;
    /**
     * caste, location and jobType point to the same views as tvCaste, tvLocation and tvOccupation,
     * so a change made through either name affects the same view.
     */
    @NonNull public final TextView caste;
    @NonNull public final TextView location;
    @NonNull public final TextView jobType;
    public final ShapeableImageView ivProfilePhoto;
    /**
     * Built by ActionBarBinding.bindButtons from the action_bar view under layout.
     */
    public final ActionBarBinding actionBar;

    public MatrimonyProfileBinding(@NonNull ConstraintLayout layout, @NonNull ViewStub lytLockedActionContainer,
            @NonNull ViewStub lytUnlockedActionContainer, @NonNull TextView age, @NonNull TextView tvCaste,
            @NonNull TextView tvLocation, @NonNull TextView name, @NonNull TextView tvOccupation,
            @NonNull TextView tvSalary, @NonNull ViewPager2 pager) {
        this.layout = layout;
        this.root = layout;
        this.lytLockedActionContainer = lytLockedActionContainer;
        this.lytUnlockedActionContainer = lytUnlockedActionContainer;
        this.age = age;
        this.tvCaste = tvCaste;
        this.tvLocation = tvLocation;
        this.name = name;
        this.tvOccupation = tvOccupation;
        this.tvSalary = tvSalary;
        this.pager = pager;
        this.caste = tvCaste;
        this.location = tvLocation;
        this.jobType = tvOccupation;
        this.ivProfilePhoto = layout.findViewById(R.id.iv_profile_photo);
        // Runs after every passed-in view is stored. Unlike the nine views that bind checks, the
        // two lookups here are not tested.
        this.actionBar = ActionBarBinding.bindButtons(layout.findViewById(R.id.action_bar));
    }

    @NonNull
    public static MatrimonyProfileBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches among rootView's children, so an ID carried by
        // rootView itself is not matched.
        ViewStub locked = ViewBindings.findChildViewById(rootView, R.id.lyt_locked_action_container);
        ViewStub unlocked = ViewBindings.findChildViewById(rootView, R.id.lyt_unlocked_action_container);
        TextView age = ViewBindings.findChildViewById(rootView, R.id.tv_age);
        TextView caste = ViewBindings.findChildViewById(rootView, R.id.tv_caste);
        TextView location = ViewBindings.findChildViewById(rootView, R.id.tv_location);
        TextView name = ViewBindings.findChildViewById(rootView, R.id.tv_name);
        TextView occupation = ViewBindings.findChildViewById(rootView, R.id.tv_occupation);
        TextView salary = ViewBindings.findChildViewById(rootView, R.id.tv_salary);
        ViewPager2 pager = ViewBindings.findChildViewById(rootView, R.id.pager);
        // All nine required views are tested together, and the message names the root's resource,
        // not the view that was missing.
        if (locked == null || unlocked == null || age == null || caste == null || location == null
                || name == null || occupation == null || salary == null || pager == null) {
            throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(rootView.getId()));
        }
        // rootView is cast to ConstraintLayout, so a card root of another type throws
        // ClassCastException after the checks pass.
        return new MatrimonyProfileBinding((ConstraintLayout) rootView, locked, unlocked, age, caste, location, name,
                occupation, salary, pager);
    }
}
