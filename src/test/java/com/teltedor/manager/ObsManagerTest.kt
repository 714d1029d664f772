/*
 * Runs ObsManager uploads against ObsStandInServer on a local port. Bytes, a path and a File each
 * land under their bucket and key, and the returned ETag equals the MD5 of the bytes. File
 * progress arrives on the main thread, and uploads fail once the lifecycle handed to the manager
 * reaches destroyed.
 */
package com.teltedor.manager

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.teltedor.stubs.ObsStandInServer
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ObsManagerTest {
    private val server = ObsStandInServer()
    private lateinit var screen: LifecycleRegistry
    private lateinit var manager: ObsManager
    /**
     * 300 KiB of a repeating byte pattern; md5 is its lowercase hex digest, the form the server
     * sends back as ETag.
     */
    private val bytes = ByteArray(300 * 1024) { (it % 251).toByte() }
    private val md5 = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The owner hands back this same registry, so the test moves the screen's state by hand.
        screen = LifecycleRegistry(object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = screen
        })
        screen.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        ObsManager.END_POINT = server.endPoint
        manager = ObsManager(activity, screen)
    }

    @After
    fun tearDown() = server.close()

    private fun file() = File.createTempFile("upload", ".bin").apply { writeBytes(bytes); deleteOnExit() }

    @Test
    fun uploadsBytesAndPaths() {
        val fromBytes = runBlocking { manager.upload("photo.jpg", bytes, "taxi-image") }
        assertEquals(md5, fromBytes.etag)
        assertArrayEquals(bytes, server.get("taxi-image", "photo.jpg"))

        // A key with a slash is kept whole: the server splits only the bucket off the decoded
        // path.
        val fromPath = runBlocking { manager.upload("audio/a.amr", file().path, "taxi-audio") }
        assertEquals(md5, fromPath.etag)
        assertArrayEquals(bytes, server.get("taxi-audio", "audio/a.amr"))
    }

    @Test
    fun uploadsAFileUnderObsPathWithProgressOnTheMainThread() {
        val progress = mutableListOf<Pair<Int, Boolean>>()
        // The upload runs on Dispatchers.IO while this thread blocks; progress posted to the main
        // looper waits until idle() below drains it.
        val result = runBlocking(Dispatchers.IO) {
            manager.upload("trip.png", file(), "taxi-other") {
                progress += it.transferPercentage to (Looper.myLooper() == Looper.getMainLooper())
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(md5, result.etag)
        // A File upload is stored under ObsManager.OBS_PATH, unlike the byte and path uploads
        // above.
        assertArrayEquals(bytes, server.get("taxi-other", ObsManager.OBS_PATH + "trip.png"))
        assertEquals(100 to true, progress.last())
        // Every callback ran on the main looper, not only the last one at 100 percent.
        assertTrue(progress.all { it.second })
    }

    @Test
    fun noUploadAfterTheScreenIsDestroyed() {
        screen.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // The client is closed off the main thread: try until an upload fails, for two seconds at most.
        val failed = (1..20).any {
            Thread.sleep(100)
            // Each try is a full upload, and any exception counts as the failure looked for.
            runCatching { runBlocking { manager.upload("late.jpg", bytes, "taxi-image") } }.isFailure
        }
        assertTrue(failed)
    }
}
