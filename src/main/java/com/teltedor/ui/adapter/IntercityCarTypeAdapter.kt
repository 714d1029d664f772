/*
 * Binds each CarTypeInfo to an item_car_info row showing its fee, coupon saving, car image, name
 * and selection state. Taps on the estimate button and on the row root reach the host as child
 * clicks.
 */
package com.teltedor.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.teltedor.R
import com.teltedor.common.imageloader.load
import com.teltedor.model.CarTypeInfo

/**
 * 专车
 */
class IntercityCarTypeAdapter(list: MutableList<CarTypeInfo>) :
    BaseQuickAdapter<CarTypeInfo, BaseViewHolder>(
        R.layout.item_car_info,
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

    override fun convert(holder: BaseViewHolder, item: CarTypeInfo) {
        holder.setText(
            R.id.tv_fee,
            item.fee
        )

        // The coupon row is hidden only when maxTicketMoney is null, so a value of 0 still shows
        // as "已减0元".
        holder.setGone(R.id.ll_coupon, item.maxTicketMoney == null)
        holder.setText(R.id.tv_coupon, "已减${item.maxTicketMoney}元")
        holder.getView<ImageView>(R.id.iv_car_type).load(item.carImg)
        holder.setText(R.id.tv_name, item.carTypeName)

        // The background and the check icon both follow isChecked. After changing an item's
        // isChecked, the row must be notified before either updates.
        holder.setGone(R.id.iv_bg, !item.isChecked)
        holder.setImageResource(
            R.id.iv_check,
            if (item.isChecked) R.mipmap.ic_round_checked else R.mipmap.ic_round_unchecked
        )

    }


}
