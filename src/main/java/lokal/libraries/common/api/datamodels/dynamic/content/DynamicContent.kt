/*
 * Sealed parcelable root for dynamic content, such as form fields.
 */
package lokal.libraries.common.api.datamodels.dynamic.content

import android.os.Parcelable

/**
 * Transient, so subclasses redeclare a serialised id.
 */
sealed class DynamicContent(@Transient open val id: String) : Parcelable
