package com.teltedor.model

/**
 * 专车车型: isChecked changes when the user picks this car type.
 */
data class CarTypeInfo(
    var fee: String? = null,
    var maxTicketMoney: Double? = null,
    var carImg: String? = null,
    var carTypeName: String? = null,
    var isChecked: Boolean = false
)
