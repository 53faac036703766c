package lokal.feature.matrimony.ui.creationV2

class BackwardNavTransition(
    val activity: ProfileCreationFlowActivity,
) : Function1<w.n_2, Any> {

    // Fades and slides the current screen out only while moving backwards through the flow
    override fun invoke(
        scope: w.n_2,
    ): Any {
        // Forward or other directions get the no-op exit value, so only backward moves animate the
        // outgoing screen.
        return if (activity.viewModel().screenPosition.value.direction == Direction.Backwards) {
            w.M_2.d(x.l_2.c(300, 0, x.C_2.c, 2), 2).b(
                scope.b(x.l_2.c(300, 0, x.B_2.a, 2), w.p_2.h)
            )
        } else {
            w.m0_2.a
        }
    }

}
