package com.lanleza.saibo.base_library.base
