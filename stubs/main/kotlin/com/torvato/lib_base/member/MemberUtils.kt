// Stand-in for the maker's library com.torvato.lib_base (not served anywhere): the membership check.
// It stays in force: it answers "not a member" unless a test's own call sets `member`.
package com.torvato.lib_base.member

import android.content.Context
import android.widget.Toast

object MemberUtils {

    fun interface ActionInterface {
        fun actionListener()
    }

    /** Only a test's own call may set this. */
    @Volatile
    var member = false

    fun checkFuncEnableV2(context: Context, funcName: String, action: ActionInterface) {
        if (member) {
            action.actionListener()
        } else {
            Toast.makeText(context, "该功能仅限会员使用", Toast.LENGTH_SHORT).show()
        }
    }
}
