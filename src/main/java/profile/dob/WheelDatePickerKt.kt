/*
 * Shows a three-wheel date chooser for day, month and year, backed by one remembered CalendarDate
 * state. Each wheel's callback builds a new CalendarDate from its own changed field and the other
 * two kept fields. Writing that state recomposes the whole picker, which rebuilds the day list for
 * the new month and year. A LaunchedEffect reports every change to onDateChanged. Month names use
 * a language code read from shared preferences, and a fade overlay and a selection highlight are
 * drawn over the wheels.
 */
package profile.dob

import android.preference.PreferenceManager
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.datemodel.CalendarDate
import app.selector.SelectorOptions
import app.selector.WheelView
import highlight.SelectedItemHighlight
import theme.AppColors
import theme.DarkBackground
import theme.DarkDivider
import theme.DarkFadeColors
import theme.DarkPrimary
import theme.DarkSurface
import theme.DarkText
import theme.DarkTextSecondary
import theme.DefaultBackground
import theme.DefaultText
import theme.LightFadeColors
import theme.lightAppColors
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * The default initial date is today at midnight in the default time zone. The default year range
 * is inclusive, so 1923..2121 gives 199 years.
 */
@Composable
fun WheelDatePicker(
    visibleItemCount: Int = 4,
    range: IntProgression = IntProgression.fromClosedRange(1923, 2121, 1),
    initialDate: CalendarDate = CalendarDate(Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis),
    textSize: Int = 16,
    enabled: Boolean = true,
    onDateChanged: (day: Int, month: Int, year: Int, dateMillis: Long) -> Unit = { _, _, _, _ -> },
    darkModeSupported: Boolean = true
) {
    // remember has no key, so the selection survives recomposition and a later change to
    // initialDate does not reset it.
    val selectedDate = remember { mutableStateOf(initialDate) }

    // Build lists
    val days = mutableListOf<Int>()
    // Months are 0..11 and index DateFormatSymbols.months directly, with 0 as January; that
    // array's thirteenth entry is never used.
    val months = mutableListOf<Int>()
    // Years follow the progression's step, so a step of 2 would offer only every other year.
    val years = mutableListOf<Int>()

    // getActualMaximum depends on both the month and the year, so February 2024 gives 29 and
    // February 2023 gives 28.
    val calendar = Calendar.getInstance().apply { timeInMillis = selectedDate.value.date }

    // Days in selected month & year
    val maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    // days is always 1..maxDays, so a day's index is its value minus one.
    for (day in 1..maxDays) days.add(day)

    // Months
    for (m in 0 until 12) months.add(m)

    // Years
    for (y in range) years.add(y)

    // Compute app language
    val context = LocalContext.current
    // The preferences are read again on every recomposition rather than being remembered.
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
    // A missing key gives "none", which is still passed to Locale as a language code for the month
    // names.
    var currentLang = sharedPref?.getString("selected_language", "none") ?: "none"

    // The effect runs once on first composition, which reports the initial date, and again each
    // time selectedDate.value changes.
    LaunchedEffect(selectedDate.value) {
        onDateChanged(
            selectedDate.value.day,
            selectedDate.value.month,
            selectedDate.value.year,
            selectedDate.value.date
        )
    }

    // Text size is kept within 13..19 sp; each row is 11 dp taller than the text
    val clampedTextSize = textSize.coerceIn(13, 19)
    // For example, a textSize of 24 is clamped to 19 and gives 30 dp rows, while 10 is raised to
    // 13 and gives 24 dp rows.
    val itemHeight = clampedTextSize + 11

    // IntrinsicSize.Max sizes the box to its tallest child, so the fillMaxSize overlay and
    // highlight below cover exactly the wheels' height.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .background(
                if (darkModeSupported) {
                    (if (!isSystemInDarkTheme()) lightAppColors() else AppColors(DarkBackground, DarkText, DarkSurface, DarkTextSecondary, DarkPrimary, DarkDivider, false)).background
                } else {
                    // When dark mode is not supported, the background ignores the system theme.
                    DefaultBackground
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Each wheel has weight 1f, so the three wheels split the padded width equally.
        Row(modifier = Modifier.fillMaxSize().padding(start = 20.dp, end = 20.dp)) {

            // The day wheel is rebuilt when the number of days in the month changes
            key(days.size) {
                // If the selected day is not in the list, indexOf returns -1, and coerceAtLeast(0)
                // shows the first row instead.
                WheelView(
                    modifier = Modifier.weight(1f),
                    size = DpSize(150.dp, itemHeight.dp),
                    selectedIndex = days.indexOf(selectedDate.value.day).coerceAtLeast(0),
                    items = days.size,
                    rowCount = visibleItemCount,
                    selectorOptions = SelectorOptions().copy(enabled = enabled),
                    onSelectedIndexChanged = { index ->
                        selectedDate.value = CalendarDate(
                            selectedDate.value.year, // Keep the year
                            selectedDate.value.month, // Keep the month
                            days[index] // Change the day
                        )
                    }
                ) { index ->
                    Text(
                        text = days[index].toString(),
                        modifier = Modifier.wrapContentSize(),
                        color = if (darkModeSupported) {
                            (if (!isSystemInDarkTheme()) lightAppColors() else AppColors(DarkBackground, DarkText, DarkSurface, DarkTextSecondary, DarkPrimary, DarkDivider, false)).text
                        } else {
                            // The text colour uses the same three-way palette choice as the
                            // background, so text and background always come from one palette.
                            DefaultText
                        },
                        fontSize = clampedTextSize.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }

            // Changing the month keeps the current day. The new month's day count then changes
            // days.size, and the key above rebuilds the day wheel.
            WheelView(
                modifier = Modifier.weight(1f),
                size = DpSize(150.dp, itemHeight.dp),
                selectedIndex = months.indexOf(selectedDate.value.month).coerceAtLeast(0),
                items = months.size,
                rowCount = visibleItemCount,
                selectorOptions = SelectorOptions().copy(enabled = enabled),
                onSelectedIndexChanged = {
                    selectedDate.value = CalendarDate(
                        selectedDate.value.year, // Keep the year
                        months[it], // Change the month
                        selectedDate.value.day // Keep the day
                    )
                }
            ) { index ->
                Text(
                    text = DateFormatSymbols(Locale(currentLang)).months[months[index]].toString(),
                    modifier = Modifier.wrapContentSize(),
                    color = if (darkModeSupported) {
                        (if (!isSystemInDarkTheme()) lightAppColors() else AppColors(DarkBackground, DarkText, DarkSurface, DarkTextSecondary, DarkPrimary, DarkDivider, false)).text
                    } else {
                        // Month and year text share this colour rule with the day wheel.
                        DefaultText
                    },
                    fontSize = clampedTextSize.sp,
                    textAlign = TextAlign.Center
                )
            }

            // The wheel receives the year's position within the range, not the year itself. For
            // example, 2000 in the default range is index 77.
            WheelView(
                modifier = Modifier.weight(1f),
                size = DpSize(150.dp, itemHeight.dp),
                selectedIndex = years.indexOf(selectedDate.value.year),
                items = years.size,
                rowCount = visibleItemCount,
                selectorOptions = SelectorOptions().copy(enabled = enabled),
                onSelectedIndexChanged = {
                    selectedDate.value = CalendarDate(
                        years[it], // Change the year
                        selectedDate.value.month, // Keep the month
                        selectedDate.value.day // Keep the day
                    )
                },
                // Only loop the years when there are more than two screens of them
                isEndless = years.size > visibleItemCount * 2
            ) { index ->
                Text(
                    text = years[index].toString(),
                    modifier = Modifier.wrapContentSize(),
                    color = if (darkModeSupported) {
                        (if (!isSystemInDarkTheme()) lightAppColors() else AppColors(DarkBackground, DarkText, DarkSurface, DarkTextSecondary, DarkPrimary, DarkDivider, false)).text
                    } else {
                        // With the defaults of 199 years and 4 visible rows, 199 > 8, so the year
                        // wheel loops.
                        DefaultText
                    },
                    fontSize = clampedTextSize.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        // Fade over the wheels
        val fadeColors = if (darkModeSupported) {
            // The light fade is also used whenever dark mode is not supported.
            if (!isSystemInDarkTheme()) LightFadeColors else DarkFadeColors
        } else {
            // This light fade pairs with DefaultBackground in the unsupported case.
            LightFadeColors
        }
        // The overlay is declared after the Row, so it draws above the wheels; its content is
        // empty and it only paints the gradient.
        Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(fadeColors))) {}

        // The highlight is declared last, so it draws above both the wheels and the fade. It
        // receives the same row count as the wheels.
        SelectedItemHighlight(
            darkModeSupported = darkModeSupported,
            rowCount = visibleItemCount
        )
    }
}
