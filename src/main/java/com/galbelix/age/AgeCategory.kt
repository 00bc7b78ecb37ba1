/*
 * Closed set of age outcomes; Declared may lack bounds, while SupervisedMinor requires both bounds
 * plus an approval status.
 */
package com.galbelix.age

sealed class AgeCategory {
    object AdultVerified : AgeCategory()
    data class Declared(val ageLower: Int?, val ageUpper: Int?) : AgeCategory()
    data class SupervisedMinor(val ageLower: Int, val ageUpper: Int, val approvalStatus: ApprovalStatus) : AgeCategory()
    object AccessDenied : AgeCategory()
    object Unknown : AgeCategory()
}
