/*
 * Stand-in for the Huawei OBS service, for tests and tries on this machine, which can't reach the
 * real one: a small HTTP server on 127.0.0.1 (a free port) that takes each object ObsClient puts
 * (path-style PUT /bucket/key), keeps its bytes under bucket and key, and answers 200 with the MD5
 * of those bytes as ETag. Point ObsManager.END_POINT at endPoint to use it.
 */
package com.teltedor.stubs

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap

class ObsStandInServer : Closeable {
    private val objects = ConcurrentHashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val endPoint: String
        get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            exchange.use {
                // The key comes URL-encoded ("/" as %2F); the decoded path is bucket/key.
                val path = it.requestURI.path.removePrefix("/").split("/", limit = 2)
                if (it.requestMethod != "PUT" || path.size < 2) {
                    it.sendResponseHeaders(405, -1)
                    return@use
                }
                val bytes = it.requestBody.readBytes()
                objects["${path[0]}/${path[1]}"] = bytes
                val md5 = MessageDigest.getInstance("MD5").digest(bytes)
                it.responseHeaders.add("ETag", md5.joinToString("") { b -> "%02x".format(b) })
                it.sendResponseHeaders(200, -1)
            }
        }
        server.start()
    }

    /**
     * The bytes held under bucket and key, or null.
     */
    fun get(bucket: String, key: String): ByteArray? = objects["$bucket/$key"]

    override fun close() = server.stop(0)
}
