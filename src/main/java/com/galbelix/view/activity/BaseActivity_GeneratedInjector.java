/*
 * Entry point through which the component injects a BaseActivity instance.
 */
package com.galbelix.view.activity;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
