package com.torsavel.commonlib.view.guide.lifecycle;

/**
 * A simple no-op implementation of the {@link FragmentLifecycle} interface.
 */
public abstract class FragmentLifecycleAdapter implements FragmentLifecycle {

  @Override
  public void onStart() {
    // no-op
  }

  @Override
  public void onStop() {
    // no-op
  }

  @Override
  public void onDestroyView() {
    // no-op
  }


  @Override
  public void onDestroy() {
  }
}
