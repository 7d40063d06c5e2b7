/*
 * Drives the app end to end under Robolectric on a tall screen. Before each test, the stubbed
 * database singleton is reset and a fresh tree is written with five company records (one
 * malformed), a map image and a message; the test then starts MainActivity and taps through it.
 * Each click and data write is followed by a run of the paused main looper, because the stub
 * database posts listener calls there. Work on other threads, such as logo and map loading, is
 * awaited by polling. Assertions read views by id, the top fragment, toasts, dialogs, started
 * intents, preferences and files.
 */
package com.valrenia.ceatcareerfair2018

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.valrenia.ceatcareerfair2018.activity.MainActivity
import com.valrenia.ceatcareerfair2018.fragment.AboutFragment
import com.valrenia.ceatcareerfair2018.fragment.BrowseFragment
import com.valrenia.ceatcareerfair2018.fragment.DetailsFragment
import com.valrenia.ceatcareerfair2018.fragment.FavoritesFragment
import com.valrenia.ceatcareerfair2018.fragment.HomeFragment
import com.valrenia.ceatcareerfair2018.fragment.MapFragment
import com.valrenia.ceatcareerfair2018.fragment.ResourcesFragment
import com.valrenia.ceatcareerfair2018.fragment.SponsorsFragment
import com.valrenia.ceatcareerfair2018.util.FavoritePersistor
import com.valrenia.ceatcareerfair2018.util.NotificationService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.raldelio.mpp.mobile.CEATMajor
import org.raldelio.mpp.mobile.Company
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.time.Duration

/** Each job of the app, through MainActivity as the manifest starts it, with the stand-in database's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class AppTest {

    /**
     * Base64 PNG bytes, used both inside the data URL given as the map image and, decoded by
     * storeLogo, as logo files.
     */
    private val png = "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAYAAAAf8/9hAAAAG0lEQVR42mNgGDQgobb7Pyl41IBRA4arAQMGAFKaWgB0hXnbAAAAAElFTkSuQmCC"
    private val context: Context = RuntimeEnvironment.getApplication()
    private val storage = Files.createTempDirectory("storage").toFile()
    private lateinit var activity: MainActivity

    /**
     * Builds one record with every key the app reads. An empty level makes the company no sponsor,
     * and the default website is an absolute https URL that Visit can open.
     */
    private fun company(name: String, level: String = "", majors: String = "Computer Science", website: String = "https://$name.example") =
        mapOf("name" to name, "types" to "Full-time", "description" to "$name builds", "website" to website, "authorization" to "Any",
            "booth" to "7", "level" to level, "logo" to "$name.png", "majors" to majors, "vacancies" to "Engineer")

    /**
     * activity.companies keeps this order. The lowercase bravo checks case-insensitive sorting,
     * Alpha's website is not a URL, and the fourth record's name is a list, so it must be skipped,
     * leaving four companies.
     */
    private val companies = listOf(company("bravo", "Gold", "Computer Science, Biology"), company("Alpha", majors = "Electrical Engineering", website = "not a url"),
        company("Charlie", "Orange"), mapOf("name" to listOf("not", "a", "name")), company("Delta", "Gold"))

    @Before
    fun data() {
        // Clears the stub's private singleton so that getInstance builds a new database, and no
        // listeners registered in an earlier test are left in its list.
        FirebaseDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Set for each test, because StorageReference reads this property on every downloadUrl.
        System.setProperty("firebase.storage.dir", storage.path)
        // An empty path splits to no keys, so this replaces the whole root, whatever the database
        // file held; it runs before start, so MainActivity's first read sees this tree.
        FirebaseDatabase.getInstance().getReference("").setValue(
            mapOf("companies" to companies, "mapurl" to "data:image/png;base64,$png", "message" to "Hall B"))
    }

    /**
     * Tears down Glide's singleton so that image loads from one test do not carry into the next.
     */
    @After
    fun tearDown() = Glide.tearDown()

    /**
     * setup() runs create, start and resume; the idle then delivers the database callbacks that
     * the stub has posted to the main looper.
     */
    private fun start(intent: Intent? = null) {
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
    }

    /**
     * Runs the main-looper tasks due within the next 300 ms of Robolectric's scheduler clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /**
     * Polls for results produced off the main thread, such as Glide loads and storage downloads.
     * It makes up to 100 rounds of idle, check and a 50 ms real sleep, about 5 s in all, then
     * returns false so the caller's assertTrue fails.
     */
    private fun eventually(condition: () -> Boolean): Boolean {
        repeat(100) {
            idle()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Idles after each click so that fragment transactions and posted work finish before the next
     * assertion.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The last fragment the manager lists is taken as the screen on top.
     */
    private fun top() = activity.supportFragmentManager.fragments.last()
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun shown(id: Int) = activity.findViewById<View>(id).isShown
    /**
     * Reads only the rows the RecyclerView has laid out as children, so the count depends on
     * screen height, set here by the h1000dp qualifier.
     */
    private fun rows() = activity.findViewById<RecyclerView>(R.id.recyclerView).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
    private fun names() = rows().map { it.findViewById<TextView>(R.id.name).text.toString() }
    /**
     * Lists the bottom bar labels drawn in the selected colour; the tests expect exactly one, the
     * entry of the screen on top.
     */
    private fun highlighted() = listOf(R.id.homeText, R.id.listText, R.id.favoritesText, R.id.sponsorsText, R.id.mapText)
        .filter { activity.findViewById<TextView>(it).currentTextColor == activity.getColor(R.color.selected) }
    /**
     * Writing null removes the companies key. The stub then notifies every listener on a path
     * above or below companies, and the idle delivers those calls.
     */
    private fun setCompanies(list: List<Any>?) = FirebaseDatabase.getInstance().getReference("companies").setValue(list).also { idle() }
    /**
     * Writes the decoded PNG as the named file in dir.
     */
    private fun storeLogo(dir: File, name: String) = File(dir, name).writeBytes(Base64.decode(png, Base64.DEFAULT))

    @Test
    fun startOpensHomeAndLoadsCompaniesSkippingABadRecord() {
        // Charlie is favorited before start, so the loaded list must mark it. bravo's majors
        // Computer Science, Biology yield only ComputerScience, since Biology is no CEAT major.
        // The record with a list-typed name is dropped, leaving four in file order.
        FavoritePersistor.addToFavorites(context, Company().apply { name = "Charlie" })
        start()
        assertTrue(top() is HomeFragment)
        assertEquals(listOf(R.id.homeText), highlighted())
        assertEquals("Howdy!", text(R.id.welcomePageHeader))
        assertEquals(listOf("bravo", "Alpha", "Charlie", "Delta"), activity.companies.map { it.name })
        assertEquals(listOf(CEATMajor.ComputerScience), activity.companies[0].ceatMajors)
        assertEquals(listOf(false, false, true, false), activity.companies.map { it.isFavorite })
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        start()
        // These buttons sit on the home screen, so each round first returns home through the
        // bottom bar.
        mapOf(R.id.companiesButton to BrowseFragment::class, R.id.sponsorsButton to SponsorsFragment::class,
            R.id.favoritesButton to FavoritesFragment::class, R.id.mapButton to MapFragment::class,
            R.id.resourcesButton to ResourcesFragment::class, R.id.aboutButton to AboutFragment::class).forEach { (button, screen) ->
            click(R.id.homeBarButton)
            click(button)
            assertEquals(screen, top()::class)
        }
    }

    @Test
    fun bottomBarHighlightsTheScreenOnTop() {
        start()
        mapOf(R.id.listBarButton to R.id.listText, R.id.favoritesBarButton to R.id.favoritesText, R.id.sponsorBarButton to R.id.sponsorsText,
            R.id.mapBarButton to R.id.mapText, R.id.homeBarButton to R.id.homeText).forEach { (button, label) ->
            click(button)
            assertEquals(listOf(label), highlighted())
        }
        // About is opened from home and has no bar entry, so home stays highlighted; details
        // opened from the sponsor list keep sponsors highlighted.
        click(R.id.aboutButton)
        assertEquals(listOf(R.id.homeText), highlighted())
        click(R.id.sponsorBarButton)
        rows()[0].performClick()
        idle()
        assertTrue(top() is DetailsFragment)
        assertEquals(listOf(R.id.sponsorsText), highlighted())
    }

    @Test
    fun companiesAreListedAndSearchedByName() {
        start()
        click(R.id.listBarButton)
        // Browse sorts by name ignoring case, so Alpha comes before bravo although bravo is stored
        // first; Alpha's Electrical Engineering shows as EE.
        assertEquals(listOf("Alpha", "bravo", "Charlie", "Delta"), names())
        assertEquals("EE", rows()[0].findViewById<TextView>(R.id.majors).text)
        assertEquals("Booth: 7", rows()[0].findViewById<TextView>(R.id.booth).text)
        click(R.id.searchViewEnable)
        assertTrue(shown(R.id.searchView))
        activity.findViewById<EditText>(R.id.searchViewText).setText("e")
        idle()
        // Only Charlie and Delta contain an e, and the results come in an order other than
        // alphabetical.
        assertEquals(listOf("Delta", "Charlie"), names())
        activity.findViewById<EditText>(R.id.searchViewText).setText("zz")
        idle()
        // A query with no match leaves the list empty and shows the empty state with the no-match
        // text.
        assertEquals(emptyList<String>(), names())
        assertTrue(shown(R.id.emptyState))
        assertEquals("No companies found.", text(R.id.emptyStateText))
        // Clearing the text brings back all four rows; back then hides the search bar.
        click(R.id.searchViewClear)
        assertEquals(4, names().size)
        click(R.id.searchViewBack)
        assertFalse(shown(R.id.searchView))
    }

    @Test
    fun filterKeepsCompaniesWithTheChosenMajor() {
        start()
        click(R.id.listBarButton)
        // Opens the filter dialog and taps each chip whose text matches a given major. After any
        // pick, it checks that the first chip, All Majors, is unchecked, then presses the given
        // dialog button.
        fun dialog(button: Int, vararg majors: String) {
            click(R.id.filter)
            val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
            val chips = dialog.findViewById<ChipGroup>(R.id.ceatMajors).let { group -> (0 until group.childCount).map { group.getChildAt(it) as Chip } }
            majors.forEach { major -> chips.first { it.text == major }.performClick() }
            if (majors.isNotEmpty()) assertFalse(chips[0].isChecked)
            dialog.getButton(button).performClick()
            idle()
        }
        // The negative button discards the pick, so all four rows stay.
        dialog(DialogInterface.BUTTON_NEGATIVE, "EE")
        assertEquals(4, names().size)
        // Applying EE leaves Alpha, the only company with Electrical Engineering, and shows the
        // filter label.
        dialog(DialogInterface.BUTTON_POSITIVE, "EE")
        assertEquals(listOf("Alpha"), names())
        assertTrue(shown(R.id.filterText))
        // The neutral button, with no chip tapped, brings back all four rows and hides the label.
        dialog(DialogInterface.BUTTON_NEUTRAL)
        assertEquals(4, names().size)
        assertFalse(shown(R.id.filterText))
    }

    @Test
    fun filterChipsKeepAllMajorsAgainstTheMajors() {
        start()
        click(R.id.listBarButton)
        click(R.id.filter)
        val group = ShadowAlertDialog.getLatestAlertDialog().findViewById<ChipGroup>(R.id.ceatMajors)
        val all = group.getChildAt(0) as Chip
        val cs = (0 until group.childCount).map { group.getChildAt(it) as Chip }.first { it.text == "CS" }
        // The first chip is All Majors and starts checked. Checking CS unchecks it, unchecking CS
        // with nothing else chosen checks it again, and checking All clears CS.
        assertTrue(all.isChecked)
        cs.performClick()
        assertFalse(all.isChecked)
        cs.performClick()
        assertTrue(all.isChecked)
        cs.performClick()
        all.performClick()
        assertFalse(cs.isChecked)
    }

    @Test
    fun detailsShowTheCompanyAndVisitOnlyForAnAbsoluteUrl() {
        start()
        click(R.id.listBarButton)
        // Row 0 is Alpha. It has no level, so the sponsor line is hidden, and its website is not a
        // URL, so Visit is hidden too.
        rows()[0].performClick()
        idle()
        assertEquals("Alpha", text(R.id.name))
        assertFalse(shown(R.id.sponsorLevel))
        assertFalse(shown(R.id.visit))
        assertEquals("Electrical Engineering", text(R.id.ceatMajors))
        assertEquals("No other majors specified", text(R.id.otherMajors))
        click(R.id.back)
        assertTrue(top() is BrowseFragment)
        // Row 1 is bravo, a Gold sponsor. Its level line is shown in the colour parsed below,
        // Biology is its non-CEAT major, and Visit starts an activity with its website as the
        // data.
        rows()[1].performClick()
        idle()
        assertEquals("Gold Level Sponsor", text(R.id.sponsorLevel))
        assertEquals(Color.parseColor("#D4AF37"), activity.findViewById<TextView>(R.id.sponsorLevel).currentTextColor)
        assertEquals("Biology", text(R.id.otherMajors))
        assertEquals("Engineer", text(R.id.vacancies))
        click(R.id.visit)
        assertEquals("https://bravo.example", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun favoritesAreKeptListedAndDropped() {
        start()
        click(R.id.listBarButton)
        // Ticking Alpha's checkbox shows a toast and stores true under the company name in the
        // favorites preferences.
        rows()[0].findViewById<CheckBox>(R.id.favorite).performClick()
        assertEquals("Alpha added to favorites.", ShadowToast.getTextOfLatestToast())
        assertTrue(context.getSharedPreferences("favorites", Context.MODE_PRIVATE).getBoolean("Alpha", false))
        click(R.id.favoritesBarButton)
        assertEquals(listOf("Alpha"), names())
        // Unticking on the favorites screen drops the row at once and shows that screen's own
        // empty-state text.
        rows()[0].findViewById<CheckBox>(R.id.favorite).performClick()
        idle()
        assertEquals("Alpha removed from favorites.", ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<String>(), names())
        assertTrue(shown(R.id.emptyState))
        assertEquals("Companies you add as favorites will appear here.", text(R.id.emptyStateText))
    }

    @Test
    fun sponsorsAreOrderedByLevelThenNameWithTheirStoredLogos() {
        // Charlie's logo is already in the app's private sponsors dir, and storage holds no file
        // for it. The image is still expected to appear, loaded off the main thread, hence
        // eventually.
        storeLogo(context.getDir("sponsors", Context.MODE_PRIVATE), "Charlie.png")
        start()
        click(R.id.sponsorBarButton)
        // Only companies with a level are sponsors, so Alpha is missing. Charlie (Orange) ranks
        // above the Gold pair, and the pair is ordered by name ignoring case.
        assertEquals(listOf("Charlie", "bravo", "Delta"), names())
        assertTrue(eventually { rows()[0].findViewById<ImageView>(R.id.image).drawable != null })
    }

    @Test
    fun sponsorLogoIsDownloadedOnceAndThenTakenFromItsFile() {
        storeLogo(File(storage, "ceatcareerfairapp.appspot.com").apply { mkdirs() }, "bravo.png")
        start()
        val saved = File(context.getDir("sponsors", Context.MODE_PRIVATE), "bravo.png")
        // companies keeps file order, so index 0 is bravo; its url becomes the path of the copy
        // saved in the sponsors dir.
        assertTrue(eventually { activity.companies[0].url == saved.absolutePath && saved.length() > 0 })
        // Index 2 is Charlie, an Orange sponsor with no stored file, so its url stays empty.
        assertEquals("", activity.companies[2].url)
        // With storage gone, a fresh delivery must still give bravo the saved path, showing that
        // the saved file is used rather than a new download.
        storage.deleteRecursively()
        setCompanies(companies)
        assertEquals(saved.absolutePath, activity.companies[0].url)
    }

    @Test
    fun mapShowsTheImageAndMessage() {
        start()
        click(R.id.mapBarButton)
        // The tree's message fills the placeholder text, while the image from the data URL arrives
        // asynchronously.
        assertEquals("Hall B", text(R.id.placeHolder))
        assertTrue(eventually { activity.findViewById<ImageView>(R.id.mapView).drawable != null })
        // A second activity opens the map and is destroyed at once. There is no assertion, so the
        // test needs only this and the idle after it to run without throwing.
        val leaving = Robolectric.buildActivity(MainActivity::class.java).setup()
        leaving.get().navigateToMap()
        leaving.get().supportFragmentManager.executePendingTransactions()
        leaving.pause().stop().destroy()
        idle()
    }

    @Test
    fun resourcesOpenTheirWebsites() {
        start()
        click(R.id.resourcesButton)
        assertEquals("Need help preparing?", text(R.id.introTitle))
        // Each button starts an activity whose data is a fixed site address.
        click(R.id.visitCareerServicesButton)
        assertEquals("https://studentservices.okstate.edu/career", shadowOf(activity).nextStartedActivity.dataString)
        click(R.id.visitHireButton)
        assertEquals("http://www.hireosugrads.com/", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aboutShowsItsTexts() {
        start()
        click(R.id.aboutButton)
        assertEquals("Hey!", text(R.id.title))
        assertTrue(text(R.id.createdBy).startsWith("Created by"))
    }

    @Test
    fun notificationOpensTheAppOnADialog() {
        val service = Robolectric.setupService(NotificationService::class.java)
        val manager = context.getSystemService(NotificationManager::class.java)
        // A message with no title or body makes the service post a default reminder on the
        // careerfair2019 channel; single() also requires that exactly one notification was posted.
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("gcm.n.e", "1") }))
        val default = shadowOf(manager).allNotifications.single()
        assertEquals("careerfair2019", default.channelId)
        assertEquals("CEAT Career Fair", shadowOf(default).contentTitle)
        assertTrue(shadowOf(default).contentText.startsWith("Reminder:"))
        // A TITLE extra on its own opens no dialog.
        start(Intent().putExtra("TITLE", "Moved"))
        assertNull(ShadowDialog.getLatestDialog())
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1"); putString("gcm.n.title", "Moved"); putString("gcm.n.body", "Hall C")
        }))
        // Starting from the saved intent behind the last notification's content intent shows a
        // dialog whose message is the notification's body.
        start(shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Hall C", dialog.findViewById<TextView>(android.R.id.message).text)
    }

    @Test
    fun backReturnsFromDetailsGoesHomeAndClosesFromHome() {
        start()
        click(R.id.listBarButton)
        rows()[0].performClick()
        idle()
        // The first back leaves details for browse, and the second goes from browse to home
        // without finishing; only back on home finishes the activity.
        activity.onBackPressed()
        idle()
        assertTrue(top() is BrowseFragment)
        activity.onBackPressed()
        idle()
        assertTrue(top() is HomeFragment)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        // A fresh start is already on home, so one back finishes it.
        start()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun dataChangesReachTheListOnScreen() {
        // Removing companies before start leaves the list screen on its error view, with the
        // load-failure text.
        setCompanies(null)
        start()
        click(R.id.listBarButton)
        assertTrue(shown(R.id.errorView))
        assertEquals("Company information failed to load. Try connecting to the Internet and restarting the app.", text(R.id.text))
        // Writing the companies afterwards reaches the open screen: the error view hides and four
        // rows appear.
        setCompanies(companies)
        assertFalse(shown(R.id.errorView))
        assertEquals(4, names().size)
        click(R.id.sponsorBarButton)
        // On the sponsor screen, the added Bronze sponsor Echo sorts after the Gold pair.
        setCompanies(companies + company("Echo", "Bronze"))
        assertEquals(listOf("Charlie", "bravo", "Delta", "Echo"), names())
        FavoritePersistor.addToFavorites(context, Company().apply { name = "Echo" })
        click(R.id.favoritesBarButton)
        // Echo, favorited and then sent again without a level, is the only favorite listed.
        setCompanies(companies + company("Echo"))
        assertEquals(listOf("Echo"), names())
        // This activity is set up after Echo is written, so it holds five companies (four plus
        // Echo); the later write back to four must not reach it once it is destroyed.
        val destroyed = Robolectric.buildActivity(MainActivity::class.java).setup().destroy().get()
        setCompanies(companies)
        assertEquals(5, destroyed.companies.size)
    }
}
