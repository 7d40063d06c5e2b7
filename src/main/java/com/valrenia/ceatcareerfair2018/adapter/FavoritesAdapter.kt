/*
 * A BaseAdapter with the type "FAVORITES" that also gives the supplied favorites interface to each
 * row view after normal binding.
 */
package com.valrenia.ceatcareerfair2018.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.valrenia.ceatcareerfair2018.navigation.Navigation
import com.valrenia.ceatcareerfair2018.ui.CompanyRowView

class FavoritesAdapter(context: Context, navigation: Navigation,
                       private val favoritesInterface: CompanyRowView.FavoritesInterface) :
        BaseAdapter(context, navigation, "FAVORITES") {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Base binding runs first. The item view is then cast to CompanyRowView, so every row here
        // must use the company layout.
        super.onBindViewHolder(holder, position)
        (holder.itemView as CompanyRowView).addFavoritesListener(favoritesInterface)
    }
}
