/*
 * Keeps the user's name and password in SPUtil under two fixed keys. save and clear write both
 * keys, isLogin checks only the name, and load copies both into a new UserBean, using empty-string
 * defaults.
 */
package com.renrivia.common.bean

import org.zalrilor.lib.util.SPUtil

class UserBean {
    var name: String? = null
    var password: String? = null

    companion object {
        const val N_KEY = "N_KEY"
        const val P_KEY = "P_KEY"
        fun save(name: String, password: String) {
            SPUtil.put(N_KEY, name)
            SPUtil.put(P_KEY, password)
        }

        fun clear() {
            SPUtil.put(N_KEY, null)
            SPUtil.put(P_KEY, null)
        }

        fun isLogin(): Boolean {
            return SPUtil.get(N_KEY, null) != null
        }

        fun load(): UserBean {
            val userBean = UserBean()
            userBean.name = SPUtil.get(N_KEY, "")
            userBean.password = SPUtil.get(P_KEY, "")
            return userBean
        }
    }
}
