// Stand-in for the maker's library com.torvato.lib_base (not served anywhere): key-value storage.
// MMKV's native libraries don't load here, so values persist in SharedPreferences.
package com.torvato.lib_base.utils

import android.content.Context
import android.content.SharedPreferences

object MmkvUtils {

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T = prefs.all[key] as? T ?: default

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }
}
