/*
 * Turns on the CHANGING transition type, which LayoutTransition leaves disabled by default, for
 * every container using it.
 */
package com.telrerix.eventsential.ui.other

import android.animation.LayoutTransition

/**
 * LayoutTransition that also animates plain size changes of the container's children (a child
 * turning invisible or gone), not only children being added or removed.
 */
class SimpleLayoutTransition : LayoutTransition() {
    init {
        enableTransitionType(CHANGING)
    }
}
