/*
 * Declares a home-tab repository with no members beyond BaseRepository's.
 */
package com.lanleza.saibo.ui.main.tab

import com.lanleza.saibo.base_library.base.BaseRepository

class HomeTabRepo : BaseRepository()
