/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.lanleza.saibo.ui.downcenter

import com.lanleza.saibo.base_library.base.BaseViewModel

class DownCenterVM : BaseViewModel() {

}
