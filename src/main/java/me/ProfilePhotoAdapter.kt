/*
 * Shows profile photos in a RecyclerView with two row kinds: pics that have an image source get a
 * PhotoViewHolder, and the rest get a PlaceholderViewHolder. Both holders report taps by posting
 * an Envelope of (adapter position, action string, pic) to one SingleClickViewModel. That view
 * model is fetched lazily from viewModelStoreOwner, so whoever observes its clickEvent handles the
 * action. Upload progress arrives as partial-bind payloads that write id, call type and status
 * back into the pic and switch the image, loading and retry containers. removePhoto and
 * updatePhotos change the list and then redraw every row.
 */
package me

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import binding.ImageTextBinding
import binding.PhotoItemBinding
import androidx.core.content.ContextCompat as DrawableLoader
import lokal.feature.matrimony.R
import matrimony.profile.form.MatrimonyProfilePicPayload
import lokal.libraries.common.api.datamodels.matrimony.ItemType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.utils.ImageLoader
import lokal.libraries.common.utils.isValidIndex
import lokal.libraries.common.viewmodel.SingleClickViewModel
import app.payload.Envelope
import pictures.hasImageSource
import app.resource.ApiCallStatus

class ProfilePhotoAdapter(val context: Context, photos: ArrayList<MatrimonyProfilePic>, val viewModelStoreOwner: ViewModelStoreOwner) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The cast does not copy, so this is the caller's own ArrayList, and changes made here are
     * visible to the caller.
     */
    val photos = photos as MutableList<MatrimonyProfilePic>
    /**
     * This is created on first use, inside onCreateViewHolder, and every holder shares the same
     * instance.
     */
    private val viewModel by lazy(ViewModelInitializer(this))

    override fun getItemCount(): Int {
        return photos.count()
    }

    // 10000: photo item, 9999: empty placeholder item
    override fun getItemViewType(position: Int): Int {
        return when (photos[position].hasImageSource()) {
            true -> 10000
            false -> 9999
        }
    }

    /**
     * Full bind: stores the pic in the holder, loads its image and applies its saved upload
     * status.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                val pic = photos[position]
                val filledPhotosCount = countRealPhotos()
                holder.photo = pic

                holder.binding.btnDeletePhoto.visibility = View.GONE
                // The delete button is made visible and given its listener only for pics whose
                // itemType is OTHER.
                holder.photo?.itemType?.let {
                    if (holder.photo?.itemType == ItemType.OTHER) {
                        holder.binding.btnDeletePhoto.visibility = View.VISIBLE
                        holder.binding.btnDeletePhoto.setOnClickListener(holder)
                    }
                }
                holder.binding.containerImage.setOnClickListener(holder)
                holder.binding.btnRetry.setOnClickListener(holder)

                // A null fileUrl becomes an empty string, and the downloading drawable is shown
                // while the image loads.
                val imageUrl = holder.photo?.fileUrl ?: ""
                ImageLoader.loadImage(holder.itemContext, imageUrl, holder.binding.photo, R.drawable.baseline_downloading_24)
                // The -1 fallback leaves the pic's id as it is, because bindStatus copies only ids
                // above 0.
                val picId = holder.photo?.id ?: -1
                // The fallback 20000 matches none of the retry branches in onClick, so a retry tap
                // on such a pic posts nothing.
                val callType = holder.photo?.apiCallType ?: 20000
                val status = holder.photo?.apiCallStatus
                holder.binding.containerImage.visibility = View.VISIBLE
                holder.binding.containerLoading.visibility = View.GONE
                holder.binding.containerRetry.visibility = View.GONE
                holder.bindStatus(picId, callType, status)
            }
            is PlaceholderViewHolder -> {
                holder.photo = photos[position]
                holder.binding.contentLayout.setOnClickListener(holder)
                // The label is 1-based, so the row at position 0 reads "1".
                holder.binding.label.text = ((holder.bindingAdapterPosition + 1).toString())
                holder.photo?.itemType?.let {
                    // OTHER placeholders get the solid background and camera icon, and the return
                    // skips the default outline background and add icon below.
                    if (holder.photo?.itemType == ItemType.OTHER) {
                        holder.binding.root.background = DrawableLoader.getDrawable(holder.itemContext, R.drawable.button_rounded_medium_solid_secondary)
                        holder.binding.icon.setImageDrawable(DrawableLoader.getDrawable(holder.itemContext, R.drawable.baseline_camera_24))
                        return
                    }
                }
                holder.binding.root.background = DrawableLoader.getDrawable(holder.itemContext, R.drawable.button_rounded_medium_outline_secondary)
                holder.binding.icon.setImageDrawable(DrawableLoader.getDrawable(holder.itemContext, R.drawable.baseline_add_24))
            }
        }
    }

    /**
     * Partial bind: with no payloads it falls back to a full bind; otherwise each payload is
     * handled in turn, without reloading the image.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach { payload ->
                when (payload) {
                    is MatrimonyProfilePicPayload -> {

                        // return@forEach skips only this payload, and placeholder rows ignore
                        // status payloads.
                        if (holder !is PhotoViewHolder) return@forEach
                        val picId = payload.id

                        val callType = payload.callType
                        val status = payload.uploadStatus
                        val filledPhotosCount = countRealPhotos()

                        // Writes the payload's id, call type and status into the bound pic, so a
                        // later full bind shows the same state.
                        holder.bindStatus(picId, callType, status)
                        countRealPhotos()
                        holder.updateDeleteButtonVisibility()
                    }
                    // An Int payload of 1 only refreshes the delete button's visibility. Payloads
                    // of any other type are ignored.
                    1 -> {
                        if (holder !is PhotoViewHolder) return@forEach
                        countRealPhotos()
                        holder.updateDeleteButtonVisibility()
                    }
                }
            }
        }
    }

    /**
     * Any view type other than 10000, including 9999, yields a placeholder row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            10000 -> {
                PhotoViewHolder(
                    context,
                    binding = PhotoItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    singleClickViewModel = viewModel
                )
            }

            else -> {
                PlaceholderViewHolder(
                    context,
                    binding = ImageTextBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    singleClickViewModel = viewModel
                )
            }
        }
    }

    /**
     * Acts as its own click listener for the delete button, the image container and the retry
     * button. photo stays null until onBindViewHolder sets it.
     */
    class PhotoViewHolder(
        val itemContext: Context,
        val binding: PhotoItemBinding,
        val singleClickViewModel: SingleClickViewModel,
    ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        var photo: MatrimonyProfilePic? = null

        /**
         * postValue hands the event to the main thread later. The position is read at tap time, so
         * it reflects moves made since the bind.
         */
        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.btnDeletePhoto -> {
                    singleClickViewModel.clickEvent.postValue(
                        Envelope(
                            bindingAdapterPosition,
                            "action_delete_photo",
                            photo
                        )
                    )
                }
                R.id.containerImage -> {
                    singleClickViewModel.clickEvent.postValue(
                        Envelope(
                            bindingAdapterPosition,
                            "action_open_image_options",
                            photo
                        )
                    )
                }
                R.id.btnRetry -> {
                    // 20001: upload, 20002: replace, 20003: delete
                    when (photo?.apiCallType) {
                        20001 -> {
                            singleClickViewModel.clickEvent.postValue(
                                Envelope(
                                    bindingAdapterPosition,
                                    "action_retry_photo_upload",
                                    photo
                                )
                            )
                        }
                        20002 -> {
                            singleClickViewModel.clickEvent.postValue(
                                Envelope(
                                    bindingAdapterPosition,
                                    "action_retry_photo_replace",
                                    photo
                                )
                            )
                        }
                        20003 -> {
                            singleClickViewModel.clickEvent.postValue(
                                Envelope(
                                    bindingAdapterPosition,
                                    "action_retry_photo_delete",
                                    photo
                                )
                            )
                        }
                    }
                }
            }
        }

        /**
         * Unlike the full bind, this also hides the button for items that are not OTHER.
         */
        fun updateDeleteButtonVisibility() {
            if (photo?.itemType == ItemType.OTHER) {
                binding.btnDeletePhoto.visibility = View.VISIBLE
            } else {
                binding.btnDeletePhoto.visibility = View.GONE
            }
        }

        /**
         * Saves the state on the pic itself and then shows exactly one container: LOADING shows
         * the loading container; NO_INTERNET, ERROR and FAILURE show retry; IDLE, SUCCESS and
         * LOCAL show the image. A null status matches no branch, so visibility is left unchanged.
         */
        fun bindStatus(picId: Int, callType: Int, status: ApiCallStatus?) {
            photo?.let {
                // Only positive ids overwrite the stored id. A picId of 0 or -1 keeps the existing
                // one.
                if (picId > 0) {
                    it.id = picId
                }
                it.apiCallType = callType
                it.apiCallStatus = status
            }
            when (status) {
                ApiCallStatus.IDLE -> {
                    binding.containerImage.visibility = View.VISIBLE
                    binding.containerLoading.visibility = View.GONE
                    binding.containerRetry.visibility = View.GONE
                }
                ApiCallStatus.LOADING -> {
                    binding.containerImage.visibility = View.GONE
                    binding.containerLoading.visibility = View.VISIBLE
                    binding.containerRetry.visibility = View.GONE
                }
                ApiCallStatus.NO_INTERNET, ApiCallStatus.ERROR, ApiCallStatus.FAILURE -> {
                    binding.containerImage.visibility = View.GONE
                    binding.containerLoading.visibility = View.GONE
                    binding.containerRetry.visibility = View.VISIBLE
                }
                ApiCallStatus.SUCCESS, ApiCallStatus.LOCAL -> {
                    binding.containerImage.visibility = View.VISIBLE
                    binding.containerLoading.visibility = View.GONE
                    binding.containerRetry.visibility = View.GONE
                }
                else -> {}
            }
        }
    }

    /**
     * A tap anywhere on contentLayout posts action_select_photo with the placeholder's pic.
     */
    class PlaceholderViewHolder(
        val itemContext: Context,
        val binding: ImageTextBinding,
        val singleClickViewModel: SingleClickViewModel,
    ) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        var photo: MatrimonyProfilePic? = null

        override fun onClick(view: View?) {
            when (view?.id) {
                R.id.contentLayout -> {
                    singleClickViewModel.clickEvent.postValue(
                        Envelope(
                            bindingAdapterPosition,
                            "action_select_photo",
                            photo
                        )
                    )
                }
            }
        }
    }

    /**
     * Out-of-range positions are ignored. After the removal, a placeholder is added back whenever
     * none remain. For example, removing index 1 from [A, B] leaves [A], where every pic has an
     * image, so MatrimonyProfilePic(1) is inserted to give [A, placeholder].
     */
    fun removePhoto(position: Int) {
        if (photos.isValidIndex(position)) {
            photos.removeAt(position)

            // This is also true when the list is now empty, so removing the last pic leaves a
            // single placeholder at index 0.
            if (photos.all { it.hasImageSource() } == true) {
                photos.add(position, MatrimonyProfilePic(position))
            }

            if (photos.size > 1) {
                // sortWith is stable, so pics keep their relative order within the image group and
                // within the placeholder group.
                photos.sortWith(PhotoOrderComparator())
            }

            // Items may be inserted and reordered here, so the whole list is redrawn instead of
            // one item being removed.
            notifyDataSetChanged()
        }
    }

    class PhotoOrderComparator : Comparator<MatrimonyProfilePic> {
        override fun compare(o1: MatrimonyProfilePic, o2: MatrimonyProfilePic): Int {
            val o1HasImage = o1.hasImageSource()
            val o2HasImage = o2.hasImageSource()
            // false sorts before true, so the reversed comparison returns a negative value when
            // only o1 has an image. Two pics of the same kind compare as 0.
            return o2HasImage.compareTo(o1HasImage) // Photos with an image come first
        }
    }

    /**
     * Counts only pics with an image source, so placeholders are never counted.
     */
    fun countRealPhotos(): Int {
        val uploadedPhotos = photos.filter { it.hasImageSource() == true }
        return uploadedPhotos.size
    }

    /**
     * The parameter shadows the field, and this.photos refers to the adapter's list. Empty input
     * just clears that list, and both branches redraw every row.
     */
    fun updatePhotos(photos: ArrayList<MatrimonyProfilePic>) {
        when (photos.isNotEmpty()) {
            true -> {
                this.photos.clear()
                this.photos.addAll(photos)
                this.notifyDataSetChanged()
            }

            else -> {
                this.photos.clear()
                this.notifyDataSetChanged()
            }
        }
    }
}
