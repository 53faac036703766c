/*
 * Lays out a white sheet with a centred title and subtitle above two equal buttons, gallery and
 * camera. Each button calls its callback directly, so the sheet keeps no state and shows the same
 * content on every recomposition; whatever follows the choice, and closing the sheet, is left to
 * the caller.
 */
package blocker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

/**
 * Blocker shown at the end of the feed to a female member without a photo: the feed goes on once
 * she adds one, from the gallery or the camera. The caller owns both actions.
 */
@Composable
fun FemaleNoPhotoBlockerSheet(
    onAddPhotoFromGallery: () -> Unit,
    onAddPhotoFromCamera: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Both texts fill the width so that TextAlign.Center centres them on the sheet rather than
        // within their own wrapped width.
        Text(
            text = stringResource(R.string.feed_no_photo_blocker_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.feed_no_photo_blocker_subtitle),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // Weight 1f on both buttons splits the row's width evenly between them after the 12dp gap.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(onClick = onAddPhotoFromGallery, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.feed_no_photo_blocker_gallery))
            }
            Button(onClick = onAddPhotoFromCamera, modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.feed_no_photo_blocker_camera))
            }
        }
    }
}
