/*
 * Wraps a loaded bitmap in a BitmapDrawable built with the chip's resources and sets it as the
 * chip's leading icon.
 */
package selection

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.google.android.material.chip.Chip

object ChipIconBinder : (Chip, Bitmap) -> Unit {

    override fun invoke(chip: Chip, bitmap: Bitmap) {
        val drawable = BitmapDrawable(chip.resources, bitmap)
        chip.setChipIcon(drawable)
    }
}
