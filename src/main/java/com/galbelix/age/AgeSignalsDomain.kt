/*
 * Pairs an AgeCategory with nullable source, bounds, approval date and install id.
 */
package com.galbelix.age

data class AgeSignalsDomain(
    val category: AgeCategory,
    val ageRangeSource: String?,
    val ageLower: Int?,
    val ageUpper: Int?,
    val significantChangeApprovalDate: Long?,
    val installId: String?
)
