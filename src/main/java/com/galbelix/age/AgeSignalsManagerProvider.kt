/*
 * Abstracts how an AgeSignalsManager is obtained for a given Context.
 */
package com.galbelix.age

import android.content.Context

import com.google.android.play.agesignals.AgeSignalsManager

interface AgeSignalsManagerProvider {
    fun get(context: Context): AgeSignalsManager
}
