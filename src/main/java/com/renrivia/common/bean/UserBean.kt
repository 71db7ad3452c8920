package com.renrivia.common.bean

import com.app.core.util.SpHelper

class UserBean {
    var name: String? = null
    var password: String? = null

    companion object {
        const val N_KEY = "N_KEY"
        const val P_KEY = "P_KEY"
        fun save(name: String, password: String) {
            SpHelper.store.put(N_KEY, name)
            SpHelper.store.put(P_KEY, password)
        }

        fun clear() {
            SpHelper.store.put(N_KEY, null)
            SpHelper.store.put(P_KEY, null)
        }

        fun isLogin(): Boolean {
            return SpHelper.store.get(N_KEY, null) != null
        }

        fun load(): UserBean {
            val userBean = UserBean()
            userBean.name = SpHelper.store.get(N_KEY, "")
            userBean.password = SpHelper.store.get(P_KEY, "")
            return userBean
        }
    }
}
