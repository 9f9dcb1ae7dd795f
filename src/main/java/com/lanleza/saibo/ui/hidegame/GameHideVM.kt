/*
 * Holds no state of its own; the fragment binds it as vm.
 */
package com.lanleza.saibo.ui.hidegame

import com.lanleza.saibo.base_library.base.BaseViewModel

class GameHideVM:BaseViewModel() {
}
