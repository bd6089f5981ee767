/*
 * One-method contract for injecting dependencies into a ShortListFragment instance.
 */
package ru.cydatra.android.presentation.view.shortlist;

public interface ShortListFragment_GeneratedInjector {
  void injectShortListFragment(ShortListFragment shortListFragment);
}
