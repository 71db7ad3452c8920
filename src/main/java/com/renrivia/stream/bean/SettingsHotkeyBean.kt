package com.renrivia.stream.bean

import com.dorvavik.fastLink.util.MouseAndKeyEvent

open class SettingsHotkeyBean(var name: String, var keys: List<Int>) {
    // Presses the keys from index onwards in order, then releases them in reverse order
    private fun doKeyEvent(keys: List<Int>, index: Int) {
        // keys must be non-empty, because keys[index] is read without a check. With keys [A, B,
        // C], this presses A, B, C about 50 ms apart, then releases C, B, A.
        val i = index + 1
        val key = keys[i - 1]
        MouseAndKeyEvent.sendKeyboardEvent(key, 1)
        try {
            // Blocks the calling thread about 50 ms per key, so a three-key combo holds it for
            // about 150 ms.
            Thread.sleep(50)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if (i < keys.size) {
            doKeyEvent(keys, i)
        }
        // Runs after the deeper calls return, which gives the reverse release order.
        MouseAndKeyEvent.sendKeyboardEvent(key, 0)
    }

    open fun doClick() {
        doKeyEvent(keys, 0)
    }
}
