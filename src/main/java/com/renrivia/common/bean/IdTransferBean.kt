/*
 * Holds a stream record id and its connection settings: signalling server, token, client ids, STUN
 * addresses and TURN servers with their credentials.
 */
package com.renrivia.common.bean

class IdTransferBean {
    var streamRecordId:Long = 0
    var streamingConfig: StreamConfig? = null

    class StreamConfig {
        var token: String? = null
        var signalServer: String? = null
        var clientIds: List<String>? = null
        var turnAddrs: List<TurnAddresses>? = null
        var stunAddrs: List<String>? = null
    }

    class TurnAddresses {
        var addr: String? = null
        var userName: String? = null
        var password: String? = null
    }
}
