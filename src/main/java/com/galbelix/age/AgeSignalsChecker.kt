/*
 * Suspending age check run against an Activity, returning an AgeSignalsDomain result.
 */
package com.galbelix.age

import android.app.Activity

interface AgeSignalsChecker {
    suspend fun check(activity: Activity): AgeSignalsDomain
}
