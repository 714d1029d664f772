package com.teltedor.ui.chartered

import com.teltedor.utils.Caches

/**
 * The addresses with a phone are built on each read, so they carry whatever Caches.getUserPhone()
 * returns at that time. Argument order differs per template: charteredUnFinish takes productId,
 * driverId, orderId, while charteredPayment takes orderId first.
 */
object CharteredH5 {

    //包车城市选择
    val charteredCity: String =
        "https://web.taxi.example/#/pages/charterpassenger/city?currtCityName=%s&phoneType=2&tenantId=59"

    //包车时长选时分享
    val charteredReserve: String
        get() = "https://web.taxi.example/#/pages/charterpassenger/reserve?driverId=%s&productId=%s&phoneType=2&accessToken=%s&phone=${Caches.getUserPhone()}&tenantId=59"

    //披香时长选时分享
    val charteredMore: String
        get() = "https://web.taxi.example/#/pages/charterpassenger/detail?driverId=%s&phoneType=2&accessToken=%s&phone=${Caches.getUserPhone()}&tenantId=59"

    //未完成分享
    val charteredUnFinish: String =
        "https://web.taxi.example/#/pages/charterpassenger/evaluate?phoneType=2&productId=%s&driverId=%s&orderId=%s&accessToken=%s&tenantId=59"


    //已确定待支付
    val charteredPayment: String =
        "https://web.taxi.example/#/pages/charterpassenger/evaluate?orderId=%s&driverId=%s&productId=%s&phoneType=2&accessToken=%s&tenantId=59"

    //报价详情（自定义分享）
    val charteredDetails: String =
        "https://web.taxi.example/#/pages/charterpassenger/evaluate?driverId=%s&productId=%s&phoneType=2&accessToken=%s&orderId=%s&tenantId=59"

}
