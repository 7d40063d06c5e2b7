/*
 * A company row that also shows a logo: it keeps the base row binding, then has Glide load the
 * company url into the image view.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.valrenia.ceatcareerfair2018.R

import org.raldelio.mpp.mobile.Company

class SponsorRowView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : CompanyRowView(context, attributeSet) {
    override fun bindCompany(company: Company) {
        super.bindCompany(company)

        // An empty url skips the load and leaves the image view untouched.
        if(company.url.length > 0) {
            Glide.with(context)
                .load(company.url)
                .into(findViewById<ImageView>(R.id.image))
        }
    }
}
