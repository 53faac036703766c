/*
 * Component contract for MembershipDetailsActivity: the activity's component is cast to it when the
 * activity first receives a context. The activity has no members to inject.
 */
package app.matrimony.ui;

public interface MembershipDetailsComponent {
}
