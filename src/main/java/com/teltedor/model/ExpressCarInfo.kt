package com.teltedor.model

/**
 * 快车车型: carTypeFee comes from the API as text, e.g. "30".
 */
data class ExpressCarInfo(
    var carTypeFee: String? = null,
    var couponFee: Double? = null,
    var carImg: String? = null,
    var carTypeName: String? = null
)
