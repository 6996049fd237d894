// Stand-in for drake Net (com.drake.net), see NetConfig.kt.
package com.drake.net.request

enum class Method {
    GET, HEAD, OPTIONS, TRACE, DELETE, POST, PUT, PATCH
}
