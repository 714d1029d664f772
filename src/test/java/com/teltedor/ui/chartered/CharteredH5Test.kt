/*
 * Fills the CharteredH5 templates with String.format and checks that each argument lands under its
 * query key. The reserve and more addresses also carry the phone saved in Caches.
 */
package com.teltedor.ui.chartered

import com.teltedor.utils.Caches
import org.junit.Assert.assertEquals
import org.junit.Test

class CharteredH5Test {
    /**
     * Splits the text after ? on & and =, leaving values undecoded.
     */
    private fun query(url: String) = url.substringAfter("?").split("&").associate {
        it.substringBefore("=") to it.substringAfter("=")
    }

    @Test
    fun addressesCarryTheSavedPhoneAndArguments() {
        Caches.saveUserPhone("13800138000")

        val reserve = query(String.format(CharteredH5.charteredReserve, "d1", "p1", "token"))
        assertEquals(listOf("d1", "p1", "token", "13800138000"),
            listOf(reserve["driverId"], reserve["productId"], reserve["accessToken"], reserve["phone"]))
        val more = query(String.format(CharteredH5.charteredMore, "d2", "token"))
        assertEquals(listOf("d2", "token", "13800138000"), listOf(more["driverId"], more["accessToken"], more["phone"]))

        val unFinish = query(String.format(CharteredH5.charteredUnFinish, "p", "d", "o", "t"))
        assertEquals(listOf("p", "d", "o", "t"),
            listOf(unFinish["productId"], unFinish["driverId"], unFinish["orderId"], unFinish["accessToken"]))
        val payment = query(String.format(CharteredH5.charteredPayment, "o", "d", "p", "t"))
        assertEquals(listOf("o", "d", "p", "t"),
            listOf(payment["orderId"], payment["driverId"], payment["productId"], payment["accessToken"]))

        // Read again after a new phone is saved, the unformatted templates carry the new number,
        // so the phone comes from Caches on each read rather than being fixed once.
        Caches.saveUserPhone("13900139000")
        assertEquals(listOf("13900139000", "13900139000"), listOf(
            query(CharteredH5.charteredReserve)["phone"], query(CharteredH5.charteredMore)["phone"]))
    }
}
