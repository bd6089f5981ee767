package ru.cydatra.android.presentation.view.comment;

/**
 * Generated entry point for injection.
 */
public interface CommentFragment_GeneratedInjector {
  /**
   * Takes the fragment whose injected members should be filled in.
   */
  void injectCommentFragment(CommentFragment fragment);
}
