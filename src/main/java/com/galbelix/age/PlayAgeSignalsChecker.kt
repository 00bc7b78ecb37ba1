package com.galbelix.age

import android.app.Activity

import com.galbelix.age.debug.AgeSignalsDebugPrefs
import com.galbelix.age.debug.AgeSignalsDebugScenario
import com.galbelix.common.LogUtil
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeRangeSource
import com.google.android.play.agesignals.model.SignificantChangeStatus
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager

import java.util.Date

import kotlinx.coroutines.tasks.await

import unnamed.ProviderFactory

/**
 * Asks Play Age Signals for the user's age status. A debug scenario other than REAL answers from
 * the library's fake manager instead. Any failure counts as Unknown.
 */
class PlayAgeSignalsChecker(private val provider: AgeSignalsManagerProvider) : AgeSignalsChecker {

    override suspend fun check(activity: Activity): AgeSignalsDomain {
        val scenario = AgeSignalsDebugPrefs.getScenario(activity)
        val manager: AgeSignalsManager = if (scenario == AgeSignalsDebugScenario.REAL) {
            provider.get(activity)
        } else {
            (ProviderFactory(0).invoke() as FakeAgeSignalsManager).apply {
                setNextAgeSignalsResult(
                    AgeSignalsResult.builder()
                        .setAgeRangeSource(scenario.ageRangeSource)
                        .setAgeLower(scenario.ageLower)
                        .setAgeUpper(scenario.ageUpper)
                        .setSignificantChangeStatus(scenario.significantChangeStatus)
                        .setSignificantChangeApprovalDate(scenario.approvalDate?.let { Date(it) })
                        .setInstallId(scenario.installId)
                        .build()
                )
            }
        }

        return try {
            toDomain(manager.checkAgeSignals(AgeSignalsRequest.builder().build()).await())
        } catch (e: Exception) {
            LogUtil.e("AgeSignals :: check failed :: ${e.message}")
            AgeSignalsDomain(AgeCategory.Unknown, null, null, null, null, null)
        }
    }

    // ageRangeSource names where Play has the age range from (UNSPECIFIED when it has none); its
    // tiers are passed on as they are. A parent's answer to the latest significant change marks a
    // supervised user; with no such answer, a range from 18 up is an adult's.
    private fun toDomain(result: AgeSignalsResult): AgeSignalsDomain {
        val source = result.ageRangeSource()
        val lower = result.ageLower()
        val upper = result.ageUpper()
        val category = when {
            source == null || source == AgeRangeSource.UNSPECIFIED -> AgeCategory.Unknown
            result.significantChangeStatus() == SignificantChangeStatus.DECLINED -> AgeCategory.AccessDenied
            result.significantChangeStatus() == SignificantChangeStatus.PENDING ->
                AgeCategory.SupervisedMinor(lower ?: 0, upper ?: 0, ApprovalStatus.PENDING)
            result.significantChangeStatus() == SignificantChangeStatus.APPROVED ->
                AgeCategory.SupervisedMinor(lower ?: 0, upper ?: 0, ApprovalStatus.NORMAL)
            lower != null && lower >= 18 -> AgeCategory.AdultVerified
            else -> AgeCategory.Declared(lower, upper)
        }
        return AgeSignalsDomain(
            category, source?.toString(), lower, upper, result.significantChangeApprovalDate()?.time, result.installId()
        )
    }
}
