/*
 * Feeds a RecyclerView with Company rows and picks a sponsor layout or a company layout for each
 * row from the item's isSponsor flag. setItems replaces the list and runs a DiffUtil pass against
 * a copy of the previous list, so only rows that changed are redrawn. onBindViewHolder fills the
 * row and sets a click listener that, after 200 ms, asks Navigation to open the details page with
 * the company and the adapter's type string. Subclasses add to binding by overriding
 * onBindViewHolder and calling super first.
 */
package com.valrenia.ceatcareerfair2018.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.navigation.Navigation
import com.valrenia.ceatcareerfair2018.ui.CompanyRowView
import com.valrenia.ceatcareerfair2018.ui.SponsorRowView
import org.raldelio.mpp.mobile.Company

open class BaseAdapter(private val context: Context,
                  private val navigation: Navigation,
                  private val type: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<Company> = emptyList()
    private val SPONSOR = 1
    private val COMPANY = 2

    fun setItems(companies: List<Company>) {
        // Copies the current list before the field is replaced, so the diff compares the old
        // contents with the new ones.
        val list: List<Company> = items.toList()
        items = companies
        autoNotify(this, list, items)
    }

    private fun autoNotify(adapter: RecyclerView.Adapter<*>, oldList: List<Company>, newList: List<Company>) {
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {

            override fun getOldListSize(): Int {
                return oldList.size
            }

            override fun getNewListSize(): Int {
                return newList.size
            }

            // Rows are matched by name only. Two companies with the same name count as one row,
            // and a renamed company shows as a removal plus an insertion.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition].name == newList[newItemPosition].name
            }

            // Uses Company equality, so a matched row is rebound only when equals reports a
            // change.
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        })

        result.dispatchUpdatesTo(adapter)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val company: Company = items[position]

        when (holder) {
            is CompanyViewHolder -> holder.bindCompany(company)
            is SponsorViewHolder -> holder.bindCompany(company)
        }

        // Each bind replaces the listener on the recycled holder, so a click always uses the
        // company bound at this position.
        holder.itemView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View) {
                holder.itemView.postDelayed({
                    navigation.navigateToDetailsPage(company, type)
                }, 200)
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // SPONSOR and COMPANY only need to be distinct. onCreateViewHolder maps SPONSOR to
            // sponsor_row_view and any other value to company_row_view.
            items[position].isSponsor -> SPONSOR
            else -> COMPANY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == SPONSOR -> {
                val rowView = LayoutInflater.from(context).inflate(R.layout.sponsor_row_view, parent, false)
                // The layout root must be a SponsorRowView. Any other root fails this cast with a
                // ClassCastException.
                SponsorViewHolder(rowView as SponsorRowView)
            }
            else -> {
                val rowView = LayoutInflater.from(context).inflate(R.layout.company_row_view, parent, false)
                CompanyViewHolder(rowView as CompanyRowView)
            }
        }
    }

    class CompanyViewHolder(itemView: CompanyRowView) : RecyclerView.ViewHolder(itemView) {

        val view = itemView

        fun bindCompany(company: Company) {
            view.bindCompany(company)
        }
    }

    class SponsorViewHolder(itemView: SponsorRowView) : RecyclerView.ViewHolder(itemView) {

        val view = itemView

        fun bindCompany(company: Company) {
            view.bindCompany(company)
        }
    }
}
