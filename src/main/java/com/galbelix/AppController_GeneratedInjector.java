package com.galbelix;

/**
 * Injects the dependencies of {@link AppController}.
 */
public interface AppController_GeneratedInjector {
  void injectAppController(AppController appController);
}
