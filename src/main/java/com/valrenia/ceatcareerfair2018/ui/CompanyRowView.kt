/*
 * Binds one company to a list row and turns its favorite checkbox into a toggle. Each toggle
 * updates the company object, swaps the icon, shows a toast and persists the change via
 * FavoritePersistor. Rows can be rebound, so bindCompany replaces the checkbox listener every
 * time. Removals are also reported to an optional FavoritesInterface.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.util.FavoritePersistor
import org.raldelio.mpp.mobile.Company

open class CompanyRowView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private var favoritesInterface: FavoritesInterface? = null

    open fun bindCompany(company: Company) {
        val favorite = findViewById<CheckBox>(R.id.favorite)

        // Swap in a no-op listener so restoring the checked state below doesn't trigger the previous binding
        favorite.setOnCheckedChangeListener { _, _ -> }

        findViewById<TextView>(R.id.name).text = company.name

        findViewById<TextView>(R.id.majors).text = company.ceatMajorShortText

        findViewById<TextView>(R.id.booth).text = company.boothText

        // Icon and checked state come from the model while the no-op listener is attached.
        // Rebinding a recycled row therefore neither toasts nor writes to storage.
        setFavoriteIcon(company.isFavorite)

        favorite.isChecked = company.isFavorite

        // This listener captures the company being bound now, so later user taps always update the
        // most recently bound company.
        favorite.setOnCheckedChangeListener { _, isChecked ->
            company.isFavorite = isChecked
            setFavoriteIcon(isChecked)

            if(isChecked) {
                Toast.makeText(context, company.name + " added to favorites.", Toast.LENGTH_LONG).show()
                FavoritePersistor.addToFavorites(context, company)
            } else {
                Toast.makeText(context, company.name + " removed from favorites.", Toast.LENGTH_LONG).show()
                FavoritePersistor.removeFromFavorites(context, company)
                // Only removals reach the listener; additions are persisted without any callback.
                favoritesInterface?.companyRemovedFromFavorites(company)
            }

        }

    }

    private fun setFavoriteIcon(isChecked: Boolean) {
        if(isChecked) {
            findViewById<CheckBox>(R.id.favorite).setButtonDrawable(R.drawable.ic_favorite)
        } else {
            findViewById<CheckBox>(R.id.favorite).setButtonDrawable(R.drawable.ic_favorite_empty)
        }
    }

    /**
     * Holds a single listener, and a later call replaces the earlier one. Without one, removals
     * are still persisted.
     */
    fun addFavoritesListener(myInterface: FavoritesInterface) {
        favoritesInterface = myInterface
    }

    interface FavoritesInterface {
        fun companyRemovedFromFavorites(company: Company);
    }

}
