/*
 * Maps a server language string to one of eight fixed lists of six consumable in-app product IDs,
 * one list per language group. getSkuList is the only public entry point. It tests the string
 * against substrings in a fixed order and returns a new List copied from the matching private
 * array. A null or empty input, and any string with no match, gets the English list, so a caller
 * always receives six IDs.
 */
package com.galbelix.inapp.billing

import com.galbelix.common.LogUtil

/**
 * As an object, its arrays are created once per process and shared by every caller of getSkuList.
 */
object BillingConstants {

    // en
    private const val en_item_coin_1 = "galbelix_c_en_1"
    private const val en_item_coin_2 = "galbelix_c_en_2"
    private const val en_item_coin_3 = "galbelix_c_en_3"
    private const val en_item_coin_4 = "galbelix_c_en_4"
    private const val en_item_coin_5 = "galbelix_c_en_5"
    private const val en_item_coin_6 = "galbelix_c_en_6"

    // zh
    private const val zh_item_coin_1 = "galbelix_c_zh_1"
    private const val zh_item_coin_2 = "galbelix_c_zh_2"
    private const val zh_item_coin_3 = "galbelix_c_zh_3"
    private const val zh_item_coin_4 = "galbelix_c_zh_4"
    private const val zh_item_coin_5 = "galbelix_c_zh_5"
    private const val zh_item_coin_6 = "galbelix_c_zh_6"

    // es
    private const val es_item_coin_1 = "galbelix_c_es_1"
    private const val es_item_coin_2 = "galbelix_c_es_2"
    private const val es_item_coin_3 = "galbelix_c_es_3"
    private const val es_item_coin_4 = "galbelix_c_es_4"
    private const val es_item_coin_5 = "galbelix_c_es_5"
    private const val es_item_coin_6 = "galbelix_c_es_6"

    // it
    private const val it_item_coin_1 = "galbelix_c_it_1"
    private const val it_item_coin_2 = "galbelix_c_it_2"
    private const val it_item_coin_3 = "galbelix_c_it_3"
    private const val it_item_coin_4 = "galbelix_c_it_4"
    private const val it_item_coin_5 = "galbelix_c_it_5"
    private const val it_item_coin_6 = "galbelix_c_it_6"

    // jp
    private const val jp_item_coin_1 = "galbelix_c_jp_1"
    private const val jp_item_coin_2 = "galbelix_c_jp_2"
    private const val jp_item_coin_3 = "galbelix_c_jp_3"
    private const val jp_item_coin_4 = "galbelix_c_jp_4"
    private const val jp_item_coin_5 = "galbelix_c_jp_5"
    private const val jp_item_coin_6 = "galbelix_c_jp_6"

    // fr
    private const val fr_item_coin_1 = "galbelix_c_fr_1"
    private const val fr_item_coin_2 = "galbelix_c_fr_2"
    private const val fr_item_coin_3 = "galbelix_c_fr_3"
    private const val fr_item_coin_4 = "galbelix_c_fr_4"
    private const val fr_item_coin_5 = "galbelix_c_fr_5"
    private const val fr_item_coin_6 = "galbelix_c_fr_6"

    // pt
    private const val pt_item_coin_1 = "galbelix_c_pt_1"
    private const val pt_item_coin_2 = "galbelix_c_pt_2"
    private const val pt_item_coin_3 = "galbelix_c_pt_3"
    private const val pt_item_coin_4 = "galbelix_c_pt_4"
    private const val pt_item_coin_5 = "galbelix_c_pt_5"
    private const val pt_item_coin_6 = "galbelix_c_pt_6"

    // de
    private const val de_item_coin_1 = "galbelix_c_de_1"
    private const val de_item_coin_2 = "galbelix_c_de_2"
    private const val de_item_coin_3 = "galbelix_c_de_3"
    private const val de_item_coin_4 = "galbelix_c_de_4"
    private const val de_item_coin_5 = "galbelix_c_de_5"
    private const val de_item_coin_6 = "galbelix_c_de_6"

    // Keys ====================================================================
    // Picks the SKU set for the server language; falls back to English
    fun getSkuList(serverLan: String?): List<String> {
        // Logs the raw input, including null, before any matching.
        LogUtil.e("getSkuList :: serverLan :: $serverLan")
        // isNullOrEmpty also smart-casts serverLan to non-null, so the contains calls below need
        // no null checks.
        if (!serverLan.isNullOrEmpty()) {
            // Branches are tested top to bottom and the first substring hit wins, so a value
            // containing both "en" and "de" yields the English list. Matching is case-sensitive,
            // so "EN" falls through to else.
            return when {
                serverLan.contains("en") -> listOf(*CONSUMABLE_SKU_EN)
                // Two codes share the zh IDs. Likewise "mx" joins "es" below: for "mx" the en and
                // sc/tc tests fail and the six galbelix_c_es_ IDs come back.
                serverLan.contains("sc") || serverLan.contains("tc") -> listOf(*CONSUMABLE_SKU_ZH)
                serverLan.contains("es") || serverLan.contains("mx") -> listOf(*CONSUMABLE_SKU_ES)
                serverLan.contains("it") -> listOf(*CONSUMABLE_SKU_IT)
                serverLan.contains("jp") -> listOf(*CONSUMABLE_SKU_JP)
                serverLan.contains("fr") -> listOf(*CONSUMABLE_SKU_FR)
                // Either "br" or "pt" selects the pt IDs.
                serverLan.contains("br") || serverLan.contains("pt") -> listOf(*CONSUMABLE_SKU_PT_BR)
                serverLan.contains("de") -> listOf(*CONSUMABLE_SKU_DE)
                else -> listOf(*CONSUMABLE_SKU_EN)
            }
        }
        // Reached only for null or empty input, and gives the same English list as the else
        // branch.
        return listOf(*CONSUMABLE_SKU_EN)
    }

    // Keys ====================================================================

    private val CONSUMABLE_SKU_EN: Array<String> by lazy {
        // Unlike the other arrays, this one is built lazily on first read. The spread in
        // getSkuList copies it, so the array itself is never handed out.
        arrayOf(
            en_item_coin_1,
            en_item_coin_2,
            en_item_coin_3,
            en_item_coin_4,
            en_item_coin_5,
            en_item_coin_6
        )
    }

    /**
     * Built eagerly when the object is first initialized, with six entries in suffix order like
     * every other array here.
     */
    private val CONSUMABLE_SKU_ZH = arrayOf(
        zh_item_coin_1,
        zh_item_coin_2,
        zh_item_coin_3,
        zh_item_coin_4,
        zh_item_coin_5,
        zh_item_coin_6
    )

    private val CONSUMABLE_SKU_ES = arrayOf(
        es_item_coin_1,
        es_item_coin_2,
        es_item_coin_3,
        es_item_coin_4,
        es_item_coin_5,
        es_item_coin_6
    )

    private val CONSUMABLE_SKU_IT = arrayOf(
        it_item_coin_1,
        it_item_coin_2,
        it_item_coin_3,
        it_item_coin_4,
        it_item_coin_5,
        it_item_coin_6,
    )

    private val CONSUMABLE_SKU_JP = arrayOf(
        jp_item_coin_1,
        jp_item_coin_2,
        jp_item_coin_3,
        jp_item_coin_4,
        jp_item_coin_5,
        jp_item_coin_6
    )

    private val CONSUMABLE_SKU_FR = arrayOf(
        fr_item_coin_1,
        fr_item_coin_2,
        fr_item_coin_3,
        fr_item_coin_4,
        fr_item_coin_5,
        fr_item_coin_6
    )

    /**
     * Shared by the "br" and "pt" branches of getSkuList.
     */
    private val CONSUMABLE_SKU_PT_BR = arrayOf(
        pt_item_coin_1,
        pt_item_coin_2,
        pt_item_coin_3,
        pt_item_coin_4,
        pt_item_coin_5,
        pt_item_coin_6
    )

    private val CONSUMABLE_SKU_DE = arrayOf(
        de_item_coin_1,
        de_item_coin_2,
        de_item_coin_3,
        de_item_coin_4,
        de_item_coin_5,
        de_item_coin_6
    )
}
