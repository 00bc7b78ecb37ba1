package com.galbelix.age

/**
 * A supervised user's approval by the parent of the app's latest significant change: only NORMAL
 * (approved) lets the app be used.
 */
enum class ApprovalStatus {
    NORMAL,
    PENDING
}
