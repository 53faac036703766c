/*
 * Provides a composable that shows a label from resources, followed by a colon, above a grey value
 * text. Both texts sit inside a 16dp padded column.
 */
package membership.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.ColumnScope
import lokal.feature.matrimony.R

object SectionHeaderLambdas {

    /**
     * The ColumnScope receiver restricts use to Column content, yet it nests its own Column, so
     * the pair stays grouped under a single padding.
     */
    val LabelValueRowLambda: @Composable ColumnScope.() -> Unit = {
        val label = stringResource(R.string.prop_professional);
        val value = stringResource(R.string.f_lokal);

        // Single column containing label-value pair
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            // Label
            Text(
                text = "$label:",
                color = colorResource(R.color.black),
                style = AlertTextStyles.labelLarge
            )

            // Padding of 8dp on an empty Spacer makes a 16dp by 16dp box, leaving a 16dp vertical
            // gap between label and value.
            Spacer(modifier = Modifier.padding(8.dp))

            // Value
            Text(
                text = value,
                color = colorResource(R.color.medium_grey),
                style = AlertTextStyles.bodySmall
            )
        }
    }
}
