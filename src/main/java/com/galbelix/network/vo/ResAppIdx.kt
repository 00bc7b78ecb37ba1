/*
 * Response to set_app_info, adding the nullable app_idx.
 */
package com.galbelix.network.vo

class ResAppIdx: ResBase() {
    var app_idx : String? = null
}
