/*
 * Builds the intents that open the coupon list screen, either from a supplier brand id alone or
 * from a full brand object, each under its own extra key; the screen's layout comes from the
 * layoutResId override.
 */
package com.telletix.locari.presentation.view.coupon

import android.content.Context
import android.content.Intent
import com.telletix.locari.R
import com.telletix.locari.data.model.CouponSupplierBrand
import base.BaseActivity

class CouponListActivity : BaseActivity() {

    companion object Launcher {
        fun intentForBrandId(
            context: Context,
            couponSupplierBrandId: Long
        ): Intent {
            return Intent(
                context,
                CouponListActivity::class.java
            )
                .putExtra(
                    "BUNDLE_NAME_COUPON_SUPPLIER_BRAND_ID",
                    couponSupplierBrandId
                )
        }

        fun intentForBrand(
            context: Context,
            data: CouponSupplierBrand
        ): Intent {
            return Intent(
                context,
                CouponListActivity::class.java
            )
                .putExtra(
                    "BUNDLE_NAME_COUPON_SUPPLIER_BRAND",
                    data
                )
        }
    }

    override val layoutResId: Int
        get() = R.layout.coupon_activity_list
}
