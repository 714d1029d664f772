package com.teltedor.common.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import java.net.URL
import org.jetbrains.anko.doAsync

/**
 * Puts the picture at url into this view. It is read and decoded off the main thread; a null url,
 * or one that can't be read or decoded, leaves the view as it was. A recycled row's view shows only
 * the picture it last asked for.
 */
fun ImageView.load(url: String?) {
    tag = url
    if (url == null) return
    doAsync {
        val bitmap = try {
            URL(url).openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
        if (bitmap != null) post {
            if (tag == url) setImageBitmap(bitmap)
        }
    }
}
