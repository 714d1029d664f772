/*
 * Binds each ExpressCarInfo to an item_intercity_cars row showing the price after coupon, the
 * coupon label, the car image and the name. Taps on the estimate button and on the row root reach
 * the host as child clicks.
 */
package com.teltedor.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltedor.R
import com.teltedor.common.imageloader.load
import com.teltedor.model.ExpressCarInfo

/**
 * 专车
 */
class IntercityCarTypesAdapter(list: MutableList<ExpressCarInfo>) :
    BaseQuickAdapter<ExpressCarInfo, BaseViewHolder>(
        R.layout.item_intercity_cars,
        list
    ) {

    init {
        addChildClickViewIds(R.id.btn_estimate)
        addChildClickViewIds(R.id.item_root)
    }

    var isCharteredCar = false

    fun updateType(isAll: Boolean) {
        isCharteredCar = isAll
        // Rebinds every row, because isCharteredCar applies to the whole list.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: ExpressCarInfo) {
        // A missing couponFee counts as no discount, so both the subtraction and the hide check
        // below have a number to work with.
        val couponFee = item.couponFee ?: 0.0
        // The shown price is carTypeFee less couponFee in decimal, e.g. 30 and 5.5 give "24.5" and
        // 10 and 9.9 give "0.1". A null carTypeFee yields null, which displays as "null".
        val fee = item.carTypeFee?.toDouble()?.toBigDecimal()?.minus(couponFee.toBigDecimal())
        holder.setText(
            R.id.tv_fee,
            "$fee"
        )

        // The coupon row is hidden when couponFee is zero or negative. The label uses Double
        // formatting, so 5.0 shows as "已减5.0元".
        holder.setGone(R.id.ll_coupon, couponFee <= 0.0)
        holder.setText(R.id.tv_coupon, "已减${couponFee}元")
        holder.getView<ImageView>(R.id.iv_car_type).load(item.carImg)
        holder.setText(R.id.tv_name, item.carTypeName)
    }


}
