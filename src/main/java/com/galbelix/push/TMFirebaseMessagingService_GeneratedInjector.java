/*
 * Entry point through which the component injects a TMFirebaseMessagingService instance.
 */
package com.galbelix.push;

public interface TMFirebaseMessagingService_GeneratedInjector {
  void injectTMFirebaseMessagingService(TMFirebaseMessagingService tMFirebaseMessagingService);
}
