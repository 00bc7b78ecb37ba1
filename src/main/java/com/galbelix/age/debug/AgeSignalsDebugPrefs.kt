/*
 * Stores the chosen AgeSignalsDebugScenario by its enum name in a private preferences file and
 * reads it back, falling back to REAL when nothing is stored or the stored name no longer matches
 * a constant.
 */
package com.galbelix.age.debug

import android.content.Context
import com.galbelix.common.LogUtil

object AgeSignalsDebugPrefs {
    private const val PREF = "age_signals_debug"
    private const val KEY = "scenario"

    fun getScenario(context: Context): AgeSignalsDebugScenario {
        val name = context.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .getString(KEY, AgeSignalsDebugScenario.REAL.name)
        LogUtil.e("AgeSignals === getScenario : $name")
        // valueOf throws for a name with no matching constant, such as one left over from a
        // renamed entry, and the catch turns that into REAL instead of crashing the caller.
        return try {
            AgeSignalsDebugScenario.valueOf(name ?: AgeSignalsDebugScenario.REAL.name)
        } catch (e: Throwable) {
            AgeSignalsDebugScenario.REAL
        }
    }

    fun setScenario(context: Context, scenario: AgeSignalsDebugScenario) {
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit().putString(KEY, scenario.name).apply()
        LogUtil.e("AgeSignals === setScenario : ${scenario.name}")
    }
}
