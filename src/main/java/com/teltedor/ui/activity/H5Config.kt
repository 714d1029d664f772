/*
 * Holds the web page addresses the app opens for agreements, price estimates, fee details and
 * help. Templates containing %s take positional format arguments in the order the placeholders
 * appear, so callers must pass them in that exact order.
 */
package com.teltedor.ui.activity

object H5Config {
    const val AGREEMENT_H5 =
        "https://web.taxi.example/#/pages/agreement/index?userType=2&agreementType=2&tenantId=59"
    const val AGREEMENT2_H5 =
        "https://web.taxi.example/#/pages/agreement/index?userType=2&agreementType=1&tenantId=59"
    /**
     * Unlike the others this is a var, so it can be replaced at runtime. It starts with the same
     * value as AGREEMENT2_H5.
     */
    var USER_H5 =
        "https://web.taxi.example/#/pages/agreement/index?userType=2&agreementType=1&tenantId=59"
    const val AGREEMENT_LIST_H5 =
        "https://web.taxi.example/#/pages/agreement/agreelist?userType=2&tenantId=59"

    /**
     * Takes fourteen arguments: fee, route, businessId, couponFee, carTypeName, deductFee,
     * preferentialAmount, oldPrice, cityCode, channelType, realTimeType, carTypeId, useCarTime,
     * accessToken.
     */
    const val EXPRESS_FUTURE_PRICES_H5 =
        "https://web.taxi.example/#/pages/expensedetails/estimate?fee=%s&route=%s&tenantId=59&businessId=%s&couponFee=%s&carTypeName=%s&deductFee=%s&preferentialAmount=%s&oldPrice=%s&cityCode=%s&channelType=%s&realTimeType=%s&carTypeId=%s&useCarTime=%s&accessToken=%s"

    /**
     * Takes five arguments: fee, businessId, orderAreaType, deductFee, oldPrice.
     */
    const val HITCH_PRICE_DETAIL_H5 =
        "https://web.taxi.example/#/pages/expensedetails/estimate?fee=%s&businessId=%s&userType=2&orderAreaType=%s&deductFee=%s&tenantId=59&oldPrice=%s"

    /**
     * Takes six arguments, with couponFee last: fee, route, businessId, deductFee, oldPrice,
     * couponFee.
     */
    const val FUTURE_PRICES_H5 =
        "https://web.taxi.example/#/pages/expensedetails/estimate?fee=%s&route=%s&tenantId=59&businessId=%s&deductFee=%s&oldPrice=%s&couponFee=%s"

    //费用明细
    const val PRICE_DETAIL_H5 =
        "https://web.taxi.example/#/pages/expensedetails/expense?orderId=%s&userType=2&businessId=%s&accessToken=%s"

    /**
     * Takes the question id first, then accessToken.
     */
    const val HELP_EXPLAIN_H5 =
        "https://web.taxi.example/#/pages/question/index?id=%s&userType=2&tenantId=59&accessToken=%s"


}
