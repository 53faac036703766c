package screens;

/**
 * Fragment-component contract: fills the injected fields of a ChatListFragment.
 */
public interface ChatListFragmentInjector {
  void injectChatListFragment(ChatListFragment chatListFragment);
}
