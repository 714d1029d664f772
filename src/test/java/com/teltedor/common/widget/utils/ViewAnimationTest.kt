/*
 * Checks showHideAnimation for each AnimationState. The visibility is already set when the call
 * returns, and the callback fires only after the animation has run.
 */
package com.teltedor.common.widget.utils

import android.app.Activity
import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewAnimationTest {
    @Test
    fun setsVisibilityAndCallsBackAtTheEnd() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = View(activity).apply { visibility = View.INVISIBLE }
        activity.setContentView(view)
        val ended = mutableListOf<AnimationState>()

        listOf(
            AnimationState.SHOW to View.VISIBLE,
            AnimationState.HIDE to View.INVISIBLE,
            AnimationState.GONE to View.GONE
        ).forEachIndexed { index, (state, visibility) ->
            view.showHideAnimation(state, 200L) { ended += state }
            assertEquals(visibility, view.visibility)
            // index counts the earlier states, so the callback for this state must not have come
            // in yet.
            assertEquals(index, ended.size)
            // 300 ms of main-looper time covers the 200 ms duration passed in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(state, ended.last())
        }
    }
}
