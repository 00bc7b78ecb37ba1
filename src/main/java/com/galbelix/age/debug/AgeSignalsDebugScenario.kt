package com.galbelix.age.debug

import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus
import com.google.android.play.agesignals.model.SignificantChangeStatus

/**
 * REAL asks Play; every other scenario answers from the library's fake manager with this user
 * status and parental approval.
 */
enum class AgeSignalsDebugScenario(val userStatus: Int?, val approval: Int?) {
    REAL(null, null),
    VERIFIED(AgeSignalsVerificationStatus.VERIFIED, null),
    SUPERVISED_APPROVED(AgeSignalsVerificationStatus.SUPERVISED, SignificantChangeStatus.APPROVED),
    SUPERVISED_PENDING(AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING, SignificantChangeStatus.PENDING),
    SUPERVISED_DENIED(AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED, SignificantChangeStatus.DECLINED),
    DECLARED(AgeSignalsVerificationStatus.DECLARED, null),
    UNKNOWN(AgeSignalsVerificationStatus.UNKNOWN, null)
}
