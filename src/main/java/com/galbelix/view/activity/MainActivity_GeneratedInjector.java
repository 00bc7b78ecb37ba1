package com.galbelix.view.activity;

/**
 * Injects the dependencies of {@link MainActivity}.
 */
public interface MainActivity_GeneratedInjector {
  /**
   * Fills the injected fields of the given MainActivity instance.
   */
  void injectMainActivity(MainActivity mainActivity);
}
