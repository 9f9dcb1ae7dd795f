/*
 * Repository subclass of BaseRepository with no members of its own.
 */
package com.lanleza.saibo.ui.main.tab2

import com.lanleza.saibo.base_library.base.BaseRepository

class GameTabRepo1 : BaseRepository()
