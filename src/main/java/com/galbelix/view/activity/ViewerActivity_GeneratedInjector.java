package com.galbelix.view.activity;

/**
 * Injects the dependencies of {@link ViewerActivity}.
 */
public interface ViewerActivity_GeneratedInjector {
  /**
   * Called from Hilt_ViewerActivity.inject() to fill the activity's fields.
   */
  void injectViewerActivity(ViewerActivity viewerActivity);
}
