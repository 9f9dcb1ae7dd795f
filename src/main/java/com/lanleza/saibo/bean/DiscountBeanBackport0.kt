package com.lanleza.saibo.bean
