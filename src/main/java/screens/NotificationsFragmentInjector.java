package screens;

/**
 * Fragment-component contract: fills the injected fields of a NotificationsFragment.
 */
public interface NotificationsFragmentInjector {
  void injectNotificationsFragment(NotificationsFragment notificationsFragment);
}
