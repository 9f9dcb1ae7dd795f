package com.lanleza.saibo.bean

/**
 * Naming a subclass keeps DiscountBean in the superclass signature, which a plain generic
 * ArrayList loses to type erasure.
 */
class DiscountBeanList  : ArrayList<DiscountBean>(){
    // delegates to ArrayList's size
    override val size: Int
        get() {
            return super.size
        }
}
