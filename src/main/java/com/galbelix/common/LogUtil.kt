package com.galbelix.common

// Logging calls are accepted but produce no output.
object LogUtil {
    private val tags: List<String> = listOf(LogUtil::class.java.name)

    /**
     * Callers still build their message strings, and every level discards them.
     */
    fun e(msg: String) {
    }

    fun w(msg: String) {
    }

    fun i(msg: String) {
    }

    fun d(msg: String) {
    }
}
