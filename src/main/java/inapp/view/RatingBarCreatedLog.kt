/*
 * Fixed log text reporting that the custom rating bar was created successfully.
 */
package inapp.view

private class RatingBarCreatedLog(private val widgetCreator: WidgetCreator) : Function0<String> {

    override fun invoke(): String {
        return "InApp_8.5.0_WidgetCreator createCustomRatingBar() : MoECustomRatingBar created successfully."
    }
}
