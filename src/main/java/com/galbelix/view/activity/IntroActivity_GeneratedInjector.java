package com.galbelix.view.activity;

/**
 * Injects the dependencies of {@link IntroActivity}.
 */
public interface IntroActivity_GeneratedInjector {
  /**
   * Called from Hilt_IntroActivity.inject() to fill the activity's fields.
   */
  void injectIntroActivity(IntroActivity introActivity);
}
