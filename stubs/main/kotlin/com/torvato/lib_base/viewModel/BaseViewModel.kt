// Stand-in for the maker's library com.torvato.lib_base (not served anywhere): the base view model.
package com.torvato.lib_base.viewModel

import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel()
