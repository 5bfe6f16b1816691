package com.torsavel.commonlib.view.guide.lifecycle;

/**
 * Lifecyle methods for fragments.
 */
public interface FragmentLifecycle {
  /**
   * The fragment has entered the started state.
   */
  void onStart();

  /**
   * The fragment has entered the stopped state.
   */
  void onStop();

  /**
   * The fragment's view is being destroyed.
   */
  void onDestroyView();


  /**
   * The fragment itself is being destroyed.
   */
  void onDestroy();
}
