/*
 * Shows a fixed list of drawable resource ids, one image per row. Each row inflates the
 * shape_image layout and sets the id on its photo view. There is one view type, and
 * onCreateViewHolder always returns a SamplePicViewHolder, so the cast in onBindViewHolder matches
 * every holder. Rows have no click handling.
 */
package me

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.ShapeImageBinding
import lokal.feature.matrimony.R

class AvatarAdapter(val sampleProfilePictures : List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return sampleProfilePictures.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SamplePicViewHolder(ShapeImageBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.shape_image, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SamplePicViewHolder
        holder.binding.photo.setImageResource(sampleProfilePictures[position])
    }

    inner class SamplePicViewHolder(val binding: ShapeImageBinding) : RecyclerView.ViewHolder(binding.root)
}
