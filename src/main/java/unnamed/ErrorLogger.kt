package unnamed

import com.galbelix.common.LogUtil

/**
 * URL and User-Agent joining, and log lines made of a label and a value.
 */
object ErrorLogger {
    fun joinUrl(base: String, path: String): String = base + path

    /**
     * The app's agent token and version follow the WebView's own User-Agent.
     */
    fun buildUserAgent(userAgent: String, agent: String, appVer: String): String = userAgent + agent + appVer

    fun logWithPrefix(prefix: String, value: String?, logUtil: LogUtil) {
        logUtil.e(prefix + value)
    }

    fun logConcat(first: String, second: String?, logUtil: LogUtil) {
        StringUtils.logConcat(first, second, logUtil)
    }

    fun logLabeled(label: String, value: String?, logUtil: LogUtil) {
        logUtil.d(label + value)
    }
}

/**
 * The site root joined with a language code and a path, e.g. domain + "en" + "/help/private_terms".
 */
fun String.joinUrl(language: String?, path: String): String = this + language + path
