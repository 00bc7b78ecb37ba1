/*
 * A Dagger module that declares no bindings, so it adds nothing to the graph.
 */
package com.galbelix.di

import dagger.Module

@Module
class AppModule {
}
