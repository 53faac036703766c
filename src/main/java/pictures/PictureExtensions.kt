/*
 * Extension form of ProfileEventHelper.hasImageSource, used by the photo grid: true when the
 * picture has a thumbnail, file or local content URI.
 */
package pictures

import app.helpers2.ProfileEventHelper
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

fun MatrimonyProfilePic?.hasImageSource(): Boolean = ProfileEventHelper.hasImageSource(this)
