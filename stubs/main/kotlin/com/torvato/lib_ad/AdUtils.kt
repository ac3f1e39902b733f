// Stand-in for the maker's ad library com.torvato.lib_ad: an ad service is not rebuilt here, so no
// banner is loaded and the container stays empty.
package com.torvato.lib_ad

import android.content.Context
import android.view.ViewGroup

class AdUtils private constructor() {

    fun loadBannerAd(context: Context, container: ViewGroup) {}

    fun destroyBannerAd() {}

    companion object {
        private val instance = AdUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
