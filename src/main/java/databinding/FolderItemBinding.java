/*
 * Views of one folder row of the gallery's directory list (folder_item), looked up by
 * GalleryAdapter.FolderViewHolder.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FolderItemBinding implements ViewBinding {
    /**
     * rootView is public here, so callers can reach it directly as well as through getRoot.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView folderCount;
    @NonNull
    public final TextView folderName;
    /**
     * itemFolder is a reference separate from rootView. Nothing in this class requires the two to
     * be different views.
     */
    @NonNull
    public final RelativeLayout itemFolder;
    @NonNull
    public final ImageView folderThumb;
    @NonNull
    public final TextView selectedCount;

    /**
     * The constructor is public and there is no bind method, so the caller does the lookups and
     * passes the views in; nothing here checks them.
     */
    public FolderItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView folderCount,
                             @NonNull TextView folderName, @NonNull RelativeLayout itemFolder,
                             @NonNull ImageView folderThumb, @NonNull TextView selectedCount) {
        this.rootView = rootView;
        this.folderCount = folderCount;
        this.folderName = folderName;
        this.itemFolder = itemFolder;
        this.folderThumb = folderThumb;
        this.selectedCount = selectedCount;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
