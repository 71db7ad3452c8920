/*
 * A response whose payload is a list of T, or null.
 */
package com.renrivia.common.bean

class BaseListResponse<T> : AbsResponse() {
    var data: List<T>? = null
}
