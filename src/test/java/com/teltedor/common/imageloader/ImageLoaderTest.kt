/*
 * Checks ImageView.load with real files under Robolectric: a readable file ends up shown as a
 * bitmap, and a later unreadable address or a null url leaves that bitmap where it is.
 */
package com.teltedor.common.imageloader

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    /**
     * The picture is read off the main thread and posted back, so this gives it up to about a
     * second, draining the main looper after each 20 ms wait.
     */
    private fun settle() = repeat(50) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loadsAPictureAndKeepsItWhenAnAddressCannotBeRead() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ImageView(activity)
        activity.setContentView(view)
        val picture = File("src/main/res/mipmap/ic_round_checked.png").absoluteFile

        view.load(picture.toURI().toString())
        settle()
        val shown = view.drawable as BitmapDrawable
        assertEquals(48, shown.bitmap.width)

        view.load(File(picture.parentFile, "missing.png").toURI().toString())
        settle()
        view.load(null)
        // assertSame checks that it is the same drawable object, so neither the failed read nor
        // the null url replaced it.
        assertSame(shown, view.drawable)
    }
}
