/*
 * Puts each car-type adapter in a RecyclerView and reads its rows back. IntercityCarTypesAdapter
 * shows ExpressCarInfo with the coupon taken off the fee, while IntercityCarTypeAdapter shows the
 * CarTypeInfo fee as given, with a coupon row and a check mark. Both pass clicks on btn_estimate
 * and on the row root to the item-child listener.
 */
package com.teltedor.ui.adapter

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.teltedor.R
import com.teltedor.model.CarTypeInfo
import com.teltedor.model.ExpressCarInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarTypeAdaptersTest {
    private lateinit var list: RecyclerView
    /**
     * Each item-child click as a view id and adapter position, in the order the clicks came.
     */
    private val clicks = mutableListOf<Pair<Int, Int>>()

    /** Lays the adapter out in a screen's RecyclerView, as the app does. */
    private fun show(adapter: BaseQuickAdapter<*, *>) {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        adapter.setOnItemChildClickListener { _, view, position -> clicks += view.id to position }
        list.adapter = adapter
        activity.setContentView(list)
        // Idling the main looper lets the first layout run, so the view holders exist for row().
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only rows that have been laid out are found; the !! fails the test for any other position.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
    private fun texts(position: Int) = listOf(R.id.tv_fee, R.id.tv_coupon, R.id.tv_name)
        .map { row(position).requireViewById<TextView>(it).text.toString() }
    private fun visibility(position: Int, id: Int) = row(position).requireViewById<View>(id).visibility
    private fun checkIcon(position: Int) =
        shadowOf(row(position).requireViewById<ImageView>(R.id.iv_check).drawable).createdFromResId

    @Test
    fun expressRowsShowPriceAfterCouponAndReportChildClicks() {
        show(IntercityCarTypesAdapter(mutableListOf(
            ExpressCarInfo("30", 5.5, null, "舒适型"),
            ExpressCarInfo("20", null, null, "经济型"),
            ExpressCarInfo("10", 9.9, null, "特惠型")
        )))
        // A fee of 30 less a 5.5 coupon gives 24.5, and the coupon row shows the 5.5 taken off.
        assertEquals(listOf("24.5", "已减5.5元", "舒适型"), texts(0))
        assertEquals(View.VISIBLE, visibility(0, R.id.ll_coupon))
        // With no coupon the fee is still printed as a double, 20.0, and the coupon row is gone.
        assertEquals("20.0", texts(1)[0])
        assertEquals(View.GONE, visibility(1, R.id.ll_coupon))
        // 10 less 9.9 shows as 0.1, not as the raw double difference, which is just under 0.1.
        assertEquals("0.1", texts(2)[0])

        row(1).requireViewById<View>(R.id.btn_estimate).performClick()
        row(0).performClick()
        // A click on the row itself arrives as a child click carrying the id of item_root.
        assertEquals(listOf(R.id.btn_estimate to 1, R.id.item_root to 0), clicks)
    }

    @Test
    fun choiceRowsShowFeeCouponAndCheckAndRebindOnUpdateType() {
        val items = mutableListOf(
            CarTypeInfo("¥58", 10.0, null, "商务车", isChecked = true),
            CarTypeInfo("¥36", null, null, "经济型")
        )
        val adapter = IntercityCarTypeAdapter(items)
        show(adapter)
        assertEquals(listOf("¥58", "已减10.0元", "商务车"), texts(0))
        // The checked row with a coupon shows ll_coupon and iv_bg; the unchecked row without one
        // hides both.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(visibility(0, R.id.ll_coupon), visibility(0, R.id.iv_bg)))
        assertEquals(listOf(View.GONE, View.GONE), listOf(visibility(1, R.id.ll_coupon), visibility(1, R.id.iv_bg)))
        assertEquals(listOf(R.mipmap.ic_round_checked, R.mipmap.ic_round_unchecked), listOf(checkIcon(0), checkIcon(1)))

        row(0).requireViewById<View>(R.id.btn_estimate).performClick()
        row(1).performClick()
        assertEquals(listOf(R.id.btn_estimate to 0, R.id.item_root to 1), clicks)

        // The items are changed in place with no notify call; the new fee and check marks show up
        // after updateType(true) and an idle looper.
        items[0].isChecked = false
        items[1].apply { isChecked = true; fee = "¥40" }
        adapter.updateType(true)
        shadowOf(Looper.getMainLooper()).idle()
        // The argument of updateType is kept as isCharteredCar.
        assertTrue(adapter.isCharteredCar)
        assertEquals("¥40", texts(1)[0])
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(visibility(0, R.id.iv_bg), visibility(1, R.id.iv_bg)))
        assertEquals(listOf(R.mipmap.ic_round_unchecked, R.mipmap.ic_round_checked), listOf(checkIcon(0), checkIcon(1)))
    }
}
