package com.galbelix.age

import android.content.Context

import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory

/**
 * Builds managers through AgeSignalsManagerFactory, so each caller chooses which context the
 * manager gets.
 */
class AgeSignalsManagerProviderImpl(appContext: Context) : AgeSignalsManagerProvider {
    private val managerLazy = lazy { AgeSignalsManagerFactory.create(appContext) }

    // A fresh manager is created for the given context on every call.
    override fun get(context: Context): AgeSignalsManager {
        return AgeSignalsManagerFactory.create(context)
    }
}
