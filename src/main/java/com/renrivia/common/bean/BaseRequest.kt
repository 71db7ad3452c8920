/*
 * Mutable request body with nullable fields, so each caller sets only the fields its call needs.
 */
package com.renrivia.common.bean

class BaseRequest {
    /**
     * token
     */
    var token: String? = null
    var userName: String? = null
    var password: String? = null
    var password2: String? = null
    var phone: String? = null
    var code: String? = null
    var type: Int? = null
    var deviceNo: String? = null
    var clientNo: String? = null
    var deviceId: Long? = null
    var streamRecordId: Long? = null
}
