/*
 * Shows the user's favorite companies in a divided vertical list and hands the list logic to a
 * CompanyListPresenter built with this view as its View. onCreateView must run first, because it
 * creates the adapter that setListItems writes to, and the lateinit adapter throws if read before
 * then. Whenever the master list changes or a row reports a removal, applyFavorites runs again so
 * the shown list keeps up.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.adapter.FavoritesAdapter
import com.valrenia.ceatcareerfair2018.navigation.Navigation
import org.raldelio.mpp.mobile.Company
import org.raldelio.mpp.mobile.CompanyListPresenter

class FavoritesView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet),
    CompanyListPresenter.View, CompanyRowView.FavoritesInterface {

    private lateinit var adapter: FavoritesAdapter

    private val presenter = CompanyListPresenter(this)

    override fun setListItems(companies: List<Company>) {
        adapter.setItems(companies)
    }

    fun onCreateView(companies: List<Company>, navigation: Navigation) {
        adapter = FavoritesAdapter(context, navigation, this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The master list is set before applyFavorites so that favorites are taken from the
        // current companies.
        presenter.setMasterList(companies)
        presenter.applyFavorites()
        findViewById<TextView>(R.id.emptyStateText).text = "Companies you add as favorites will appear here."
    }

    override fun setNoSearchResults(isVisible: Boolean) {
        if (isVisible) {
            findViewById<FrameLayout>(R.id.emptyState).visibility = View.VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.emptyState).visibility = View.GONE
        }
    }

    fun updatePresenterItems(companies: List<Company>) {
        presenter.setMasterList(companies)
        presenter.applyFavorites()
    }

    /**
     * The removed company is not used here; favorites are re-applied over the master list already
     * held.
     */
    override fun companyRemovedFromFavorites(company: Company) {
        presenter.applyFavorites()
    }

    /**
     * This is separate from the empty state above: it toggles the load-error view, not the
     * favorites placeholder.
     */
    override fun setNoItemsMessage(isVisible: Boolean) {
        if (isVisible) {
            findViewById<ErrorView>(R.id.errorView).show()
        } else {
            findViewById<ErrorView>(R.id.errorView).hide()
        }
    }

}
