/*
 * A settings hotkey with an empty key list that, instead of replaying keys, sends one HID command
 * chosen by type; any other type does nothing.
 */
package com.renrivia.stream.bean

import com.device.hid.HidManager

class SettingsHotkey2Bean(var type: Int, name: String) : SettingsHotkeyBean(name, emptyList()) {
    companion object {
        const val REBOOT = 1
        const val SHUTDOWN = 2
    }

    override fun doClick() {
        when (type) {
            REBOOT ->  HidManager.getInstance().send(22, 0)
            SHUTDOWN ->  HidManager.getInstance().send(23, 0)
            else -> {}
        }
    }
}
