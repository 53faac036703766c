package lokal.libraries.design.views

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The design library's button, as a MaterialButton. */
open class LokalMaterialButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs)
