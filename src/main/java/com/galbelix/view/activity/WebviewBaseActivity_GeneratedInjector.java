package com.galbelix.view.activity;

/**
 * Injects the dependencies of {@link WebviewBaseActivity}.
 */
public interface WebviewBaseActivity_GeneratedInjector {
  /**
   * Called from Hilt_WebviewBaseActivity.inject(), which ViewerActivity overrides.
   */
  void injectWebviewBaseActivity(WebviewBaseActivity webviewBaseActivity);
}
