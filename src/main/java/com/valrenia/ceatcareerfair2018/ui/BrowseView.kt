/*
 * Shows a searchable, filterable company list and acts as the view side of CompanyListPresenter.
 * The presenter holds the master list and pushes results back through setListItems,
 * setNoSearchResults and setNoItemsMessage. onCreateView must run before anything else, since it
 * creates the adapter and stores the filter that applyQuery relies on. updatePresenterItems can
 * then swap in fresh data. Search text changes, the filter dialog's buttons and new data all lead
 * to applyQuery, which hands the current text and filter to the presenter. The search bar's text
 * watcher is attached only while the bar is shown.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.adapter.BaseAdapter
import com.valrenia.ceatcareerfair2018.navigation.Navigation
import org.raldelio.mpp.mobile.Company
import org.raldelio.mpp.mobile.CompanyListPresenter
import org.raldelio.mpp.mobile.Filter

class BrowseView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet), CompanyListPresenter.View {

    /**
     * Built in onCreateView, so a setListItems call before then fails on the unset lateinit
     * property.
     */
    private lateinit var adapter: BaseAdapter
    private val presenter: CompanyListPresenter
    /**
     * The cast throws during construction if the inflating context is not an AppCompatActivity.
     * The activity is used only to reach the input method service.
     */
    private val activity: AppCompatActivity = context as AppCompatActivity

    /**
     * Stays null until onCreateView stores the saved filter. applyQuery and the filter dialog
     * dereference it with !!, so they need a non-null filter to have been passed in.
     */
    private var filterHolder: Filter? = null

    init {
        presenter = CompanyListPresenter(this)
    }

    override fun setListItems(companies: List<Company>) {
        adapter.setItems(companies)
    }

    /**
     * Replaces the presenter's data, then re-runs whatever is typed in the search box, so an
     * active search still applies to the new list.
     */
    fun updatePresenterItems(companies: List<Company>) {
        presenter.setMasterList(companies)
        applyQuery(findViewById<EditText>(R.id.searchViewText).text.toString())
    }

    /**
     * Call once after inflation. It wires the adapter, the filter and all search and filter
     * buttons.
     */
    fun onCreateView(companies: List<Company>, navigation: Navigation, savedFilter: Filter?) {

        adapter = BaseAdapter(context, navigation, "COMPANIES")
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        filterHolder = savedFilter

        // The empty query shows the whole list as narrowed by the filter. Hiding the search bar
        // afterwards also detaches the text watcher.
        presenter.setMasterList(companies)
        applyQuery("")
        setSearchViewVisibility(false)

        // The watcher is removed before the text is cleared, so the clear fires no watcher
        // callback. That is why the empty query is run explicitly.
        findViewById<ImageView>(R.id.searchViewBack).setOnClickListener {
            setSearchViewVisibility(false)
            findViewById<EditText>(R.id.searchViewText).text.clear()
            applyQuery("")
        }

        findViewById<ImageView>(R.id.searchViewClear).setOnClickListener {
            findViewById<EditText>(R.id.searchViewText).text.clear()
            applyQuery("")
        }

        findViewById<ImageView>(R.id.searchViewEnable).setOnClickListener {
            setSearchViewVisibility(true)
        }

        findViewById<TextView>(R.id.emptyStateText).text = "No companies found."

        // Each tap inflates a fresh FilterView seeded from filterHolder. Save and Reset apply the
        // view's save or reset and then re-run the current search text, so the list reflects the
        // new filter. Cancel only dismisses the dialog.
        findViewById<ImageView>(R.id.filter).setOnClickListener {
            val builder = AlertDialog.Builder(context, R.style.MyDialogTheme)
            builder.setTitle("Filter Companies")
            // The layout's root must be a FilterView, or this cast throws. With no parent given,
            // the dialog supplies the container.
            val filterView = LayoutInflater.from(context).inflate(R.layout.filter_view, null, false) as FilterView
            filterView.initialize(filterHolder!!)
            builder.setView(filterView)
            builder.setPositiveButton("Save", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    filterView.save()
                    applyQuery(findViewById<EditText>(R.id.searchViewText).text.toString())
                }
            })
            builder.setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            })
            builder.setNeutralButton("Reset", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                    filterView.reset()
                    applyQuery(findViewById<EditText>(R.id.searchViewText).text.toString())
                }
            })
            builder.show()
        }

    }

    /**
     * Shown, the bar clears its text before the watcher is attached, so that clear triggers no
     * query, then runs the empty query itself. Hidden uses INVISIBLE, so the bar keeps its layout
     * space.
     */
    private fun setSearchViewVisibility(isVisible: Boolean) {
        val searchViewText = findViewById<EditText>(R.id.searchViewText)
        if (isVisible) {
            findViewById<LinearLayout>(R.id.searchView).visibility = VISIBLE
            searchViewText.text.clear()
            searchViewText.requestFocus()
            applyQuery("")
            setSearchViewClearVisibility("")

            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The keyboard is requested only after requestFocus, because showSoftInput targets the
            // focused text field.
            imm.showSoftInput(searchViewText, 0)

            searchViewText.addTextChangedListener(textWatcher)

        } else {
            findViewById<LinearLayout>(R.id.searchView).visibility = INVISIBLE

            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Uses this view's window token, which dismisses the keyboard for the whole window.
            imm.hideSoftInputFromWindow(windowToken, 0)

            searchViewText.removeTextChangedListener(textWatcher)
        }
    }

    /**
     * The clear icon is visible only while the search text is non-empty. For example, "" hides it
     * and "ab" shows it.
     */
    private fun setSearchViewClearVisibility(text: String) {
        if (text.equals("")) {
            findViewById<ImageView>(R.id.searchViewClear).visibility = INVISIBLE
        } else {
            findViewById<ImageView>(R.id.searchViewClear).visibility = VISIBLE
        }
    }

    /**
     * Every callback keeps the clear icon in sync, but only afterTextChanged runs the query. Each
     * edit therefore filters the list once, using the finished text.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            setSearchViewClearVisibility(s.toString())
            applyQuery(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            setSearchViewClearVisibility(s.toString())
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            setSearchViewClearVisibility(s.toString())
        }
    }

    /**
     * Public so the host can re-apply the search. When all majors are selected the filter
     * indicator is GONE; any narrower selection shows it.
     */
    fun applyQuery(query: String) {
        presenter.applyQuery(query, filterHolder!!)

        if (filterHolder!!.isAllMajors()) {
            findViewById<TextView>(R.id.filterText).visibility = GONE
        } else {
            findViewById<TextView>(R.id.filterText).visibility = VISIBLE
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden empty-state panel takes no layout space.
     */
    override fun setNoSearchResults(isVisible: Boolean) {
        if (isVisible) {
            findViewById<FrameLayout>(R.id.emptyState).visibility = VISIBLE
        } else {
            findViewById<FrameLayout>(R.id.emptyState).visibility = GONE
        }
    }

    /**
     * This toggles the ErrorView, which is separate from the empty-search panel above. The
     * presenter decides which of the two states applies.
     */
    override fun setNoItemsMessage(isVisible: Boolean) {
        if (isVisible) {
            findViewById<ErrorView>(R.id.errorView).show()
        } else {
            findViewById<ErrorView>(R.id.errorView).hide()
        }

    }

}
