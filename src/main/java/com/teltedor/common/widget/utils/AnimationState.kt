/*
 * Lists the three end states that showHideAnimation fades a view into.
 */
package com.teltedor.common.widget.utils

enum class AnimationState { SHOW, HIDE, GONE }
