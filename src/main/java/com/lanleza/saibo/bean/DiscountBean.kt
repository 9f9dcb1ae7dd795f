/*
 * Mutable record for one coupon, pairing name, rules, threshold and value each with an en_
 * counterpart.
 */
package com.lanleza.saibo.bean

/**
 * Only expire_time is a Long; the other time fields are Strings and need parsing before
 * comparison.
 */
data class DiscountBean(
    var coupon_id: String,
    var create_time: String,
    var en_name: String,
    var en_rules: String,
    var en_threshold: String,
    var en_value: String,
    var expire_time: Long,
    var id: String,
    var member_id: String,
    var name: String,
    var product_ids: String,
    var rules: String,
    var start_time: String,
    var status: String,
    var threshold: String,
    var type: String,
    var update_time: String,
    var value: String,
    var checked: Boolean,
    var discount_enable: Boolean
)
