/*
 * A Hilt module in the singleton component. It builds one AgeSignalsManagerProvider from the
 * application context, then one PlayAgeSignalsChecker that wraps it.
 */
package com.galbelix.di

import android.content.Context
import com.galbelix.age.AgeSignalsChecker
import com.galbelix.age.AgeSignalsManagerProvider
import com.galbelix.age.AgeSignalsManagerProviderImpl
import com.galbelix.age.PlayAgeSignalsChecker
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AgeSignalsModule {
    @Provides
    @Singleton
    fun provideAgeSignalsManagerProvider(@ApplicationContext context: Context): AgeSignalsManagerProvider {
        return AgeSignalsManagerProviderImpl(context)
    }

    @Provides
    @Singleton
    fun provideAgeSignalsChecker(provider: AgeSignalsManagerProvider): AgeSignalsChecker {
        return PlayAgeSignalsChecker(provider)
    }
}
