package lokal.feature.matrimony.ui.creationV2

class ForwardNavTransition(
    val activity: ProfileCreationFlowActivity,
) : Function1<w.n_2, Any> {

    // Fades and slides the next screen in only while moving forward through the flow
    override fun invoke(
        scope: w.n_2,
    ): Any {
        // Any other direction, including Backwards, gets the no-op enter value, so back navigation
        // never animates the incoming screen.
        return if (activity.viewModel().screenPosition.value.direction == Direction.Forward) {
            w.M_2.c(x.l_2.c(300, 0, x.C_2.c, 2), 2).b(
                scope.a(x.l_2.c(300, 0, x.B_2.b, 2), w.o_2.h)
            )
        } else {
            w.k0_2.a
        }
    }

}
