/*
 * Debug presets for the age-signals check. Every entry except REAL carries the fields
 * PlayAgeSignalsChecker copies into a fake AgeSignalsResult, and any field a preset leaves out
 * stays null.
 */
package com.galbelix.age.debug

import com.google.android.play.agesignals.model.AgeRangeSource
import com.google.android.play.agesignals.model.SignificantChangeStatus

/**
 * REAL asks Play; every other scenario answers from the library's fake manager with this result.
 */
enum class AgeSignalsDebugScenario(
    val ageRangeSource: Int? = null,
    val ageLower: Int? = null,
    val ageUpper: Int? = null,
    val significantChangeStatus: Int? = null,
    val approvalDate: Long? = null,
    val installId: String? = null
) {
    REAL,
    VERIFIED(AgeRangeSource.TIER_A, 18),
    /**
     * The only preset with an approval date and an install id. The date is in epoch milliseconds,
     * which the checker turns into a Date.
     */
    SUPERVISED_APPROVED(AgeRangeSource.TIER_A, 13, 15, SignificantChangeStatus.APPROVED, 1767225600000, "debug-install"),
    SUPERVISED_PENDING(AgeRangeSource.TIER_A, 13, 15, SignificantChangeStatus.PENDING),
    SUPERVISED_DENIED(AgeRangeSource.TIER_A, 13, 15, SignificantChangeStatus.DECLINED),
    DECLARED(AgeRangeSource.TIER_A, 13, 15),
    UNKNOWN(AgeRangeSource.UNSPECIFIED)
}
