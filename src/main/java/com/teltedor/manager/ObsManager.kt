/*
 * Uploads files, paths or byte arrays to an OBS bucket through one client per instance, and closes
 * that client when the given lifecycle is destroyed. Each upload builds a PutObjectRequest,
 * forwards progress to the main thread and returns the put result. The key prefix and endpoint
 * come from mutable companion values shared by all instances, and the endpoint is read only at
 * construction.
 */
package com.teltedor.manager

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.obs.services.ObsClient
import com.obs.services.model.ProgressListener
import com.obs.services.model.ProgressStatus
import com.obs.services.model.PutObjectRequest
import com.obs.services.model.PutObjectResult
import java.io.ByteArrayInputStream
import java.io.File
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread

/**
 * Describe: 华为OBS -- Android SDK
 */
class ObsManager(var context: Context, var lifecycle: Lifecycle) : LifecycleObserver {
    private val endPoint = END_POINT
    private var obsClient: ObsClient

    init {
        // This registration makes onDestroy run on ON_DESTROY; without it the client is never
        // closed.
        lifecycle.addObserver(this)
        /* Constructs a obs client instance with your account for accessing OBS */
        obsClient = ObsClient("YOUR_ACCESS_KEY", "YOUR_SECRET_KEY", endPoint)
    }

    /**
     * Uses name as the key unchanged. putObject runs on the caller's thread because no dispatcher
     * switch is made here, and its exceptions propagate to the caller.
     */
    suspend fun upload(name: String, path: String, bucket: String, progressListener: ((ProgressStatus) -> Unit)? = null): PutObjectResult {
        // 创建上传请求对象
        val request = PutObjectRequest(bucket, name)
        // 上传文件所在的本地路径
        request.file = File(path)
        // 设置上传进度监听器
        request.progressListener = ProgressListener {
            context.runOnUiThread {
                progressListener?.invoke(it)
            }
        }
        // 上传文件
        return obsClient.putObject(request)
    }


    /**
     * Unlike the other two overloads, this one prefixes the key with OBS_PATH.
     */
    suspend fun upload(name: String, file: File, bucket: String, progressListener: ((ProgressStatus) -> Unit)? = null): PutObjectResult {
        // 创建上传请求对象
        val request = PutObjectRequest(bucket, OBS_PATH + name)
        println("ObsManager.upload:" + OBS_PATH + name)
        // 上传的本地文件
        request.file = file
        // 设置上传进度监听器
        request.progressListener = ProgressListener {
            context.runOnUiThread {
                progressListener?.invoke(it)
            }
        }
        // 上传文件
        return obsClient.putObject(request)
    }

    suspend fun upload(name: String, byteArray: ByteArray, bucket: String, progressListener: ((ProgressStatus) -> Unit)? = null): PutObjectResult {
        // 创建上传请求对象
        val request = PutObjectRequest(bucket, name)
        // 上传的字节数据
        request.input = ByteArrayInputStream(byteArray)
        // 设置上传进度监听器
        request.progressListener = ProgressListener {
            context.runOnUiThread {
                progressListener?.invoke(it)
            }
        }
        // 上传文件
        return obsClient.putObject(request)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Closes the client on a background thread. Any upload after this uses a closed client.
        doAsync {
            //关闭ObsClient实例，如果继续使用ObsClient，请重新初始化ObsClient
            obsClient.close()
        }

    }

    companion object {
        var NAME_IMAGE_PRIVATE = "taxi-other"
        var NAME_IMAGE_PUBLIC = "taxi-image"
        var NAME_AUDIO_PRIVATE = "taxi-audio"
        /**
         * The File overload reads this prefix on every call, so a change affects only later
         * uploads.
         */
        var OBS_PATH = "c20chuxingchengji/"
        /**
         * Read when an instance is made; a test or a try on this machine points it at a stand-in.
         */
        var END_POINT = "obs.cn-north-4.myhuaweicloud.com"
    }
}
