package com.galbelix.age

import android.app.Activity

import com.galbelix.age.debug.AgeSignalsDebugPrefs
import com.galbelix.age.debug.AgeSignalsDebugScenario
import com.galbelix.common.LogUtil
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus
import com.google.android.play.agesignals.model.SignificantChangeStatus
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager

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
                        .setAgeRangeSource(scenario.userStatus)
                        .setSignificantChangeStatus(scenario.approval)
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

    // The result's source is the user's verification status; a supervised user also carries the
    // parent's approval of the latest significant change.
    private fun toDomain(result: AgeSignalsResult): AgeSignalsDomain {
        val lower = result.ageLower()
        val upper = result.ageUpper()
        val approval = when (result.significantChangeStatus()) {
            SignificantChangeStatus.PENDING -> ApprovalStatus.PENDING
            SignificantChangeStatus.DECLINED -> ApprovalStatus.DENIED
            else -> ApprovalStatus.NORMAL
        }
        val (category, status) = when (result.ageRangeSource()) {
            AgeSignalsVerificationStatus.VERIFIED -> AgeCategory.AdultVerified to "VERIFIED"
            AgeSignalsVerificationStatus.SUPERVISED ->
                AgeCategory.SupervisedMinor(lower ?: 0, upper ?: 0, approval) to "SUPERVISED"
            AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING ->
                AgeCategory.SupervisedMinor(lower ?: 0, upper ?: 0, ApprovalStatus.PENDING) to "SUPERVISED_APPROVAL_PENDING"
            AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED -> AgeCategory.AccessDenied to "SUPERVISED_APPROVAL_DENIED"
            AgeSignalsVerificationStatus.DECLARED -> AgeCategory.Declared(lower, upper) to "DECLARED"
            else -> AgeCategory.Unknown to "UNKNOWN"
        }
        return AgeSignalsDomain(
            category, status, lower, upper, result.significantChangeApprovalDate()?.time, result.installId()
        )
    }
}
