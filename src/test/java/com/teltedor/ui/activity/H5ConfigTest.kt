/*
 * Checks H5Config addresses by their query parameters: the agreementType of each agreement page,
 * USER_H5 equal to AGREEMENT2_H5, and the order of the fourteen format slots in
 * EXPRESS_FUTURE_PRICES_H5.
 */
package com.teltedor.ui.activity

import org.junit.Assert.assertEquals
import org.junit.Test

class H5ConfigTest {
    /**
     * Splits the text after ? on & and = with no URL decoding; a repeated key keeps its last
     * value.
     */
    private fun query(url: String) = url.substringAfter("?").split("&").associate {
        it.substringBefore("=") to it.substringAfter("=")
    }

    @Test
    fun agreementAddressesAndPriceTemplate() {
        assertEquals("2", query(H5Config.AGREEMENT_H5)["agreementType"])
        assertEquals("1", query(H5Config.AGREEMENT2_H5)["agreementType"])
        assertEquals(H5Config.AGREEMENT2_H5, H5Config.USER_H5)

        val values = (1..14).map { "v$it" }
        val url = String.format(H5Config.EXPRESS_FUTURE_PRICES_H5, *values.toTypedArray())
        val slots = listOf(
            "fee", "route", "businessId", "couponFee", "carTypeName", "deductFee", "preferentialAmount",
            "oldPrice", "cityCode", "channelType", "realTimeType", "carTypeId", "useCarTime", "accessToken"
        )
        assertEquals(slots.zip(values).toMap() + ("tenantId" to "59"), query(url))
    }
}
