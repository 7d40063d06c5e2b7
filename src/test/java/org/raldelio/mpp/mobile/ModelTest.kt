/*
 * Builds Company objects from plain maps, always followed by postInit, and checks them without
 * Android. It covers the major texts, the sponsor level, and a CompanyListPresenter driven with a
 * Filter against a fake view. The fake keeps only the names sent last and the two empty-state
 * flags, so each assertion reads the presenter's latest output.
 */
package org.raldelio.mpp.mobile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The shared model's rules: majors texts, sponsor levels, the presenter's orders and empty states, the filter. */
class ModelTest {

    /**
     * Each company is built from only name, majors and level, so any other field, such as booth,
     * is absent from the map.
     */
    private fun company(name: String, majors: String, level: String = "") =
        Company(mapOf("name" to name, "majors" to majors, "level" to level)).apply { postInit() }

    private class Screen : CompanyListPresenter.View {
        var items = emptyList<String>()
        var noItems = false
        var noResults = false
        override fun setListItems(companies: List<Company>) { items = companies.map { it.name } }
        override fun setNoItemsMessage(isVisible: Boolean) { noItems = isVisible }
        override fun setNoSearchResults(isVisible: Boolean) { noResults = isVisible }
    }

    @Test
    fun majorsTextsForNoneOneTwoAndMore() {
        // With no CEAT major, the short text is a message, while the other majors still list
        // Biology.
        val none = company("a", "Biology")
        assertEquals("No CEAT majors specified", none.ceatMajorShortText)
        assertEquals("Biology", none.otherMajorText)
        assertEquals("CS", company("a", "Computer Science").ceatMajorShortText)
        // Majors are split into CEAT and other. Two are joined with and; three or more take commas
        // and a final comma and, for example ARCH, CIV, and FPST.
        val two = company("a", "Computer Science, Electrical Engineering, Biology, Physics")
        assertEquals("CS and EE", two.ceatMajorShortText)
        assertEquals("Computer Science and Electrical Engineering", two.ceatMajorFullText)
        assertEquals("Biology and Physics", two.otherMajorText)
        val more = company("a", "Architecture, Civil Engineering, Fire Protection and Safety Engineering Technology, Math, Art, Law")
        assertEquals("ARCH, CIV, and FPST", more.ceatMajorShortText)
        assertEquals("Architecture, Civil Engineering, and Fire Protection and Safety Engineering Technology", more.ceatMajorFullText)
        assertEquals("Math, Art, and Law", more.otherMajorText)
        assertEquals("No other majors specified", company("a", "Computer Science").otherMajorText)
    }

    @Test
    fun companyFromAMapAndItsSponsorLevel() {
        val gold = company("a", "", "Gold")
        assertEquals(SponsorLevel.Gold, gold.sponsorLevel)
        assertTrue(gold.isSponsor)
        // A booth missing from the map is read as the string null, not as a null value.
        assertEquals("null", gold.booth)
        // A level outside the known names gives no SponsorLevel and makes the company no sponsor.
        val platinum = company("a", "", "Platinum")
        assertNull(platinum.sponsorLevel)
        assertFalse(platinum.isSponsor)
    }

    @Test
    fun presenterOrdersSearchesAndFiltersCompanies() {
        val screen = Screen()
        val presenter = CompanyListPresenter(screen)
        presenter.setMasterList(listOf(company("delta", "Computer Science", "Bronze"), company("Beta", "Biology", "Gold"),
            company("alpha", "Electrical Engineering", "Gold"), company("Gamma", "Computer Science"), company("Eta", "", "Orange")))
        val filter = Filter()
        // An empty query lists all five by name, ignoring case.
        presenter.applyQuery("", filter)
        assertEquals(listOf("alpha", "Beta", "delta", "Eta", "Gamma"), screen.items)
        // ta matches only Eta, Beta and delta, and they come out in an order other than
        // alphabetical.
        presenter.applyQuery("ta", filter)
        assertEquals(listOf("Eta", "Beta", "delta"), screen.items)
        // With CS chosen, only delta and Gamma remain.
        filter.setSingleMajor("CS")
        presenter.applyQuery("", filter)
        assertEquals(listOf("delta", "Gamma"), screen.items)
        // applySponsors drops Gamma, which has no level, yet keeps alpha and Beta even though the
        // CS filter is set. The order is Orange, then Gold by name, then Bronze.
        presenter.applySponsors()
        assertEquals(listOf("Eta", "alpha", "Beta", "delta"), screen.items)
    }

    @Test
    fun presenterTellsNoCompaniesFromNoMatch() {
        val screen = Screen()
        val presenter = CompanyListPresenter(screen)
        // An empty master list sets the no-items flag.
        presenter.applyQuery("", Filter())
        assertTrue(screen.noItems)
        presenter.setMasterList(listOf(company("alpha", "")))
        // With a company present but no match, no-items is off and no-results is on.
        presenter.applyQuery("zz", Filter())
        assertFalse(screen.noItems)
        assertTrue(screen.noResults)
        // alpha is not a favorite here, and the no-results flag is still set after applyFavorites.
        presenter.applyFavorites()
        assertTrue(screen.noResults)
    }

    @Test
    fun filterAllMajorsAndSingleMajor() {
        val filter = Filter()
        // A new Filter means all majors, which getSingleMajor reports as All Majors.
        assertTrue(filter.isAllMajors())
        assertEquals("All Majors", filter.getSingleMajor())
        filter.setSingleMajor("EE")
        assertFalse(filter.isAllMajors())
        assertEquals("EE", filter.getSingleMajor())
        // EE is found even though it follows Biology in the majors list.
        assertTrue(filter.companyContainsMajor(company("a", "Biology, Electrical Engineering")))
        assertFalse(filter.companyContainsMajor(company("a", "Computer Science")))
        // reset brings the filter back to all majors.
        filter.reset()
        assertTrue(filter.isAllMajors())
    }

    @Test
    fun applicationScreenMessageNamesThePlatform() {
        assertEquals("Kotlin Rocks on Android", createApplicationScreenMessage())
    }
}
