/*
 * Stores each company's favorite flag as a boolean in a private preferences file keyed by company
 * name; unknown names read as not favorite, and removal writes false rather than deleting the key.
 */
package com.valrenia.ceatcareerfair2018.util

import android.content.Context
import android.content.SharedPreferences

import org.raldelio.mpp.mobile.Company

object FavoritePersistor {

    fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

    fun isFavorite(context: Context, company: Company) =
        getSharedPreferences(context).getBoolean(company.name, false)

    fun addToFavorites(context: Context, company: Company) =
        getSharedPreferences(context).edit().putBoolean(company.name, true).apply()

    fun removeFromFavorites(context: Context, company: Company) =
        getSharedPreferences(context).edit().putBoolean(company.name, false).apply()

}
