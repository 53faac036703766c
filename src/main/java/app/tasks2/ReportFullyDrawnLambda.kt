/*
 * Exposes the activity's reportFullyDrawn call as a no-argument function.
 */
package app.tasks2

class ReportFullyDrawnLambda(

    private val activity: HostActivity

) : Function0<Unit> {

    override fun invoke() {
        activity.reportFullyDrawn()
    }
}
