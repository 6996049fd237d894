/*
 * Request block that replaces the body with a single key-value pair carrying the stored request
 * id.
 */
package com.luck.picture.lib

import unnamed.BodyData
import unnamed.KeyValue
import unnamed.NetRequest
import unnamed.StringDecoder

class PassthroughDataBlock(private val reqId: String): (NetRequest) -> Unit {
    override fun invoke(request: NetRequest) {
        request.setBody(BodyData(KeyValue.of(StringDecoder.decode(""), reqId)))
    }
}
