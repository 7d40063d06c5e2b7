/*
 * Shows the sponsor list as a RecyclerView backed by a BaseAdapter and driven by a
 * CompanyListPresenter, which calls back through the View methods below. onCreateView must run
 * first, because it creates the adapter and gives the presenter the full company list.
 * updatePresenterItems later repeats only the presenter step with new data, and a presenter
 * callback to setListItems before onCreateView would reach an uninitialized adapter.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.adapter.BaseAdapter
import com.valrenia.ceatcareerfair2018.navigation.Navigation

import org.raldelio.mpp.mobile.Company
import org.raldelio.mpp.mobile.CompanyListPresenter

class SponsorView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet
) : FrameLayout(context, attributeSet), CompanyListPresenter.View {
    /**
     * Left empty, so no separate message appears when a search matches nothing.
     */
    override fun setNoSearchResults(isVisible: Boolean) {
    }

    /**
     * Only the errorView's visibility changes here, while the list itself is left as it is.
     */
    override fun setNoItemsMessage(isVisible: Boolean) {
        if(isVisible) {
            findViewById<ErrorView>(R.id.errorView).show()
        } else {
            findViewById<ErrorView>(R.id.errorView).hide()
        }
    }

    override fun setListItems(companies: List<Company>) {
        adapter.setItems(companies)
    }

    fun onCreateView(companies: List<Company>, navigation: Navigation) {
        adapter = BaseAdapter(context, navigation, "SPONSORS")

        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        // Each call adds another decoration, so calling onCreateView twice would draw doubled
        // dividers.
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL)
        )

        presenter.setMasterList(companies)
        // applySponsors follows setMasterList so that it works on the list just supplied.
        presenter.applySponsors()

    }

    fun updatePresenterItems(companies: List<Company>) {
        presenter.setMasterList(companies)
        presenter.applySponsors()
    }

    private lateinit var adapter: BaseAdapter

    /**
     * Built together with the view, so it exists before onCreateView, and only the adapter is
     * deferred.
     */
    private val presenter = CompanyListPresenter(this)
}
