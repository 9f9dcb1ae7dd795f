package com.lanleza.saibo.ui.login

/**
 * 国家/地区区号（assets/countrycode.json 的一项）
 */
data class CountryCodeBean(
    var zh: String? = null,
    var locale: String? = null,
    var code: String? = null
)
