/*
 * Views of the photo editor screen (activity_image_edit), used by ImageEditActivity.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import lokal.feature.matrimony.R;
import lokal.libraries.common.utils.image_crop.CropImageView;

/**
 * Holds the views of the photo editor layout. Only inflate can build it, because the constructor
 * is private, and every child view is found once, right after inflation.
 */
public final class ImageEditBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBackBlue;
    @NonNull
    public final Button btnDone;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final TextView btnRotateLeft;
    @NonNull
    public final TextView btnCrop;
    @NonNull
    public final TextView btnRotateRight;
    @NonNull
    public final View vCropHandle;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Looks each child up by ID under container and keeps the results in fields, so later reads do
     * no search. btnDone is the view with ID confirmButton, and progressBar is the one with ID
     * imageEditProgress.
     */
    private ImageEditBinding(@NonNull RelativeLayout container) {
        this.container = container;
        this.ivBack = container.findViewById(R.id.ivBack);
        this.ivBackBlue = container.findViewById(R.id.ivBackBlue);
        this.btnDone = container.findViewById(R.id.confirmButton);
        this.cropImageView = container.findViewById(R.id.cropImageView);
        this.btnRotateLeft = container.findViewById(R.id.btnRotateLeft);
        this.btnCrop = container.findViewById(R.id.btnCrop);
        this.btnRotateRight = container.findViewById(R.id.btnRotateRight);
        this.vCropHandle = container.findViewById(R.id.vCropHandle);
        this.progressBar = container.findViewById(R.id.imageEditProgress);
    }

    @NonNull
    public static ImageEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and no attachment, so the returned view is the layout root
        // itself, cast to RelativeLayout. Without a parent, the root's own layout_ attributes are
        // not turned into layout params.
        return new ImageEditBinding((RelativeLayout) inflater.inflate(R.layout.activity_image_edit, null, false));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // Narrows the View return type of ViewBinding to RelativeLayout, so callers need no cast.
        return container;
    }
}
