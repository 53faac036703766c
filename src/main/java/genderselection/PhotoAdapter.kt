/*
 * Lists profile pictures, each paired with a gender that picks the placeholder drawable. Every row
 * loads the thumbnail into one image view and a blurred copy of it into another, inside a square
 * frame. setPics replaces the list only with a non-empty one. setPlaceholder swaps it for a single
 * empty picture, and both methods redraw every row.
 */
package genderselection

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.transform.BlurTransformation
import binding.ToolbarBinding
import com.bumptech.glide.Glide
import matrimony.Gender
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.ui.views.RoundedCornerConstraintLayout
import lokal.libraries.common.utils.ImageLoader
import lokal.feature.matrimony.R

class PhotoAdapter(
    private val context: Context,
    private val pics: ArrayList<Pair<MatrimonyProfilePic, Gender>> = arrayListOf<Pair<MatrimonyProfilePic, Gender>>(),
    val onPicClick: ((Int) -> Unit)? = null
) : RecyclerView.Adapter<PhotoAdapter.ProfilePicViewHolder>() {

    override fun getItemCount(): Int {
        return pics.size
    }

    override fun onBindViewHolder(holder: ProfilePicViewHolder, position: Int) {
        val mediaData = pics[position]
        val media = mediaData.first
        val mediaGender = mediaData.second
        // A missing thumbUrl becomes an empty string here.
        val mediaImageUrl: String? = media.thumbUrl ?: ""
        val image: String = media.thumbUrl ?: "".ifEmpty { mediaImageUrl.orEmpty() }

        val ph = when (mediaGender == Gender.FEMALE) {
            true -> R.drawable.ic_girl_placeholder
            else -> R.drawable.ic_boy_placeholder
        }

        holder.binding.run {
            frame.setAspectRatio(1.0f)

            ImageLoader.loadImage(context, mediaImageUrl, this.image, ph)

            // Glide runs only for a context that ImageLoader accepts; otherwise the blurred view
            // shows just the placeholder.
            if (ImageLoader.isContextValid(context)) {
                Glide.with(context)
                    .asDrawable()
                    .transform(BlurTransformation(blurRadius = 40, sampling = 3))
                    .load(image.takeIf { img -> img.isNotEmpty() })
                    .placeholder(ph)
                    .error(ph)
                    .into(photo)
            } else {
                photo.setImageResource(ph)
            }

            root.setOnClickListener(
                OptionClickListener(this@PhotoAdapter, holder)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilePicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
        // missingId moves forward before each lookup, so the exception names the first absent
        // view; for example, with aspectRatio present but image missing, it names R.id.image.
        var missingId = R.id.aspectRatio
        val frame = view.findViewById<AspectRatioFrameLayout>(R.id.aspectRatio)
        if (frame != null) {
            missingId = R.id.image
            val image = view.findViewById<ImageView>(R.id.image)
            if (image != null) {
                missingId = R.id.photo
                val photo = view.findViewById<ImageView>(R.id.photo)
                if (photo != null) {
                    return ProfilePicViewHolder(
                        ToolbarBinding(
                            view as RoundedCornerConstraintLayout,
                            frame,
                            image,
                            photo
                        )
                    )
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun setPlaceholder(gender: Gender) {
        pics.clear()
        // A single picture built from -1, 0 and nulls replaces the list, so exactly one row is
        // shown.
        val pic = MatrimonyProfilePic(-1, null, null, null, 0, null, null, null)
        pics.add(Pair(pic, gender))
        notifyDataSetChanged()
    }

    fun setPics(newPics: List<Pair<MatrimonyProfilePic, Gender>>) {
        // An empty list is ignored, leaving the current pictures on screen, including a
        // placeholder row.
        if (newPics.isNotEmpty()) {
            pics.clear()
            pics.addAll(newPics)
            notifyDataSetChanged()
        }
    }

    inner class ProfilePicViewHolder(val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root)
}
