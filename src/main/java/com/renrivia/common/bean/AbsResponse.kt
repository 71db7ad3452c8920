/*
 * Status fields that every server response type inherits.
 */
package com.renrivia.common.bean

open class AbsResponse {

    var code = 0
    var message: String? = null
    var success = false
    var error = false
}
