/*
 * Keeps the company list and sends filtered versions of it to a View. setMasterList stores a copy
 * sorted by name, each apply method builds a list from it, and setListItems shows that list and
 * sets the empty-state flags from it and from masterList.
 */
package org.raldelio.mpp.mobile

/**
 * Only setMasterList sorts, so a list passed in here keeps the order it was given.
 */
class CompanyListPresenter(masterList: List<Company>, private val view: View) {
    private var masterList: List<Company> = masterList

    constructor(view: View) : this(emptyList(), view)

    /**
     * Compares lowercased names so that letter case does not change the order.
     */
    private val alphabeticalSort = object : Comparator<Company> {
        override fun compare(a: Company, b: Company): Int {
            return a.name.toLowerCase().compareTo(b.name.toLowerCase())
        }
    }



    interface View {
        fun setListItems(companies: List<Company>)
        fun setNoItemsMessage(isVisible: Boolean)
        fun setNoSearchResults(isVisible: Boolean)
    }


    fun setMasterList(companies: List<Company>) {
        masterList = companies.sortedWith(alphabeticalSort)
    }

    fun applySponsors() {
        // Sorts by ascending weight, so Orange (1) comes before Gold, Silver and Bronze (4), and
        // companies with the same weight fall back to name order.
        val sponsoredCompanies = masterList.filter { it.isSponsor }.sortedWith( object: Comparator<Company> {
            override fun compare(a: Company, b: Company): Int {
                val aSponsorLevel = a.sponsorLevel
                val bSponsorLevel = b.sponsorLevel


                return if (aSponsorLevel != null && bSponsorLevel != null) {
                    var compare = aSponsorLevel.weight.compareTo(bSponsorLevel.weight)

                    //Uses alphabetical if companies  are on same sponsor level
                    if(compare == 0){
                        compare = a.name.toLowerCase().compareTo(b.name.toLowerCase())
                    }
                    compare

                } else 0

            }

        })



        setListItems(sponsoredCompanies)

    }

    fun applyFavorites() {
        val favoriteList = masterList.filterTo(mutableListOf()) {
            it.isFavorite
        }
        setListItems(favoriteList)
    }

    /**
     * Both contains and indexOf ignore case. For the query "an", "Anco" (match at index 0) sorts
     * before "Dana" (index 1). sortedBy is stable, so ties keep masterList order, and an empty
     * query matches every name at index 0.
     */
    fun applyQuery(query: String, filter: Filter) {
        val queryList = masterList.filter { company ->
            val matchesQuery = company.name.contains(query, true)
            val matchesMajor = filter.isAllMajors() || filter.companyContainsMajor(company)

            matchesQuery == true && matchesMajor
        }.sortedBy { company ->
            company.name.indexOf(query, 0, true)
        }
        setListItems(queryList)
    }

    private fun setListItems(list: List<Company>) {
        view.setListItems(list)

        // When masterList is empty, only the no-items message is set and the no-search-results
        // flag is left as it was.
        when {
            masterList.isEmpty() -> {
                view.setNoItemsMessage(true)
            }
            else -> {
                view.setNoItemsMessage(false)
                when {
                    list.isEmpty() -> {
                        view.setNoSearchResults(true)
                    }
                    else -> {
                        view.setNoSearchResults(false)
                    }
                }
            }
        }
    }
}
