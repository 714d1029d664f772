/*
 * Stand-in for the two calls of Anko (org.jetbrains.anko) that this library makes; Anko is not
 * served by the registries here. Written from its callers: doAsync runs a block off the main
 * thread, runOnUiThread runs one on the main thread.
 */
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

private val executor = Executors.newCachedThreadPool()

fun <T> T.doAsync(task: () -> Unit) {
    executor.execute(task)
}

/**
 * Runs f at once on the main thread, or posts it there from any other thread.
 */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
