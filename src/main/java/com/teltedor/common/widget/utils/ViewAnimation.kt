/*
 * Fades a view in or out with an alpha animation, setting its visibility at the start and calling
 * an optional callback at the end. SHOW sets the view visible and fades from 0 to 1. HIDE and GONE
 * set invisible or gone and fade from 1 to 0.
 */
package com.teltedor.common.widget.utils

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation

fun View.showHideAnimation(state: AnimationState, duration: Long = 300L, onAnimationEnd: (() -> Unit)? = null) {
    var start = 0f
    var end = 0f
    when (state) {
        AnimationState.SHOW -> {
            visibility = View.VISIBLE; end = 1f
        }
        AnimationState.HIDE -> {
            visibility = View.INVISIBLE; start = 1f
        }
        AnimationState.GONE -> {
            visibility = View.GONE; start = 1f
        }
    }
    val anima = AlphaAnimation(start, end).apply {
        setDuration(duration)
        setFillAfter(true)
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // setFillAfter makes the view hold the last frame, so the animation is cleared
                // here before the callback runs.
                clearAnimation()
                onAnimationEnd?.invoke()
            }

            override fun onAnimationStart(animation: Animation) {

            }
        })
    }
    setAnimation(anima)
    anima.start()
}
