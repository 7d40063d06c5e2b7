/*
 * Hosts a single fragment container and a bottom bar of five tabs, and loads company records from
 * the Firebase Realtime Database "companies" node. Every navigate method replaces the container's
 * fragment and pushes a back stack entry. onBackStackChanged then resets all five tabs and
 * highlights the one that matches the last fragment. A value listener rebuilds the whole company
 * list on each change, adds image URLs and stored favorite flags, and hands the list to the last
 * fragment if it is a ListFragment. The listener is attached in onCreate and removed in onDestroy.
 */
package com.valrenia.ceatcareerfair2018.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.valrenia.ceatcareerfair2018.R
import com.valrenia.ceatcareerfair2018.fragment.AboutFragment
import com.valrenia.ceatcareerfair2018.fragment.BrowseFragment
import com.valrenia.ceatcareerfair2018.fragment.DetailsFragment
import com.valrenia.ceatcareerfair2018.fragment.FavoritesFragment
import com.valrenia.ceatcareerfair2018.fragment.HomeFragment
import com.valrenia.ceatcareerfair2018.fragment.ListFragment
import com.valrenia.ceatcareerfair2018.fragment.MapFragment
import com.valrenia.ceatcareerfair2018.fragment.ResourcesFragment
import com.valrenia.ceatcareerfair2018.fragment.SponsorsFragment
import com.valrenia.ceatcareerfair2018.navigation.Navigation
import com.valrenia.ceatcareerfair2018.util.FavoritePersistor
import com.valrenia.ceatcareerfair2018.util.ImageUtil
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference

import org.raldelio.mpp.mobile.Company

/**
 * Acts as the Navigation implementation and watches its own back stack so the bar tabs stay in
 * step with what the navigate methods commit.
 */
class MainActivity : AppCompatActivity(), Navigation, FragmentManager.OnBackStackChangedListener {

    /**
     * True only between onStart and onStop.
     */
    var isActive: Boolean = false
    /**
     * Empty until the first snapshot arrives, then replaced as a whole on every data change.
     */
    var companies: List<Company> = emptyList()
    /**
     * Assigned in onCreate and read in onDestroy to detach the same listener.
     */
    private lateinit var companiesListener: ValueEventListener

    val storage: FirebaseStorage = FirebaseStorage.getInstance()
    /**
     * Root of the storage bucket, handed to each ImageUtil built in onDataChange.
     */
    val storageRef: StorageReference = storage.getReferenceFromUrl("gs://ceatcareerfairapp.appspot.com/")
    /**
     * Lets the anonymous listener reach the activity, since `this` inside it refers to the
     * listener object.
     */
    val context = this@MainActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Pushes Home as the first back stack entry, which the entry count checks in onBackPressed
        // depend on.
        navigateToHome()

        if (intent != null) {
            // The dialog is shown only when both extras are present, and the keys must match the
            // sender's keys exactly, including "MESSSAGE".
            if (intent.getStringExtra("TITLE") != null && intent.getStringExtra("MESSSAGE") != null) {
                val builder = AlertDialog.Builder(this, R.style.MyDialogTheme)
                builder.setTitle(intent.getStringExtra("TITLE"))
                builder.setMessage(intent.getStringExtra("MESSSAGE"))
                builder.setPositiveButton(
                        "Okay",
                        { dialog, _ -> dialog.dismiss() })
                builder.show()
            }
        }

        val reference = FirebaseDatabase.getInstance()
                .getReference("companies")
        reference.keepSynced(true)
        // This listener fires once with the initial data and again after every change under
        // "companies", until onDestroy removes it. It can also fire from the local copy kept by keepSynced.
        companiesListener = reference.addValueEventListener(object : ValueEventListener {
            val TAG = "FireBase Debug"

            override fun onDataChange(dataSnapshot: DataSnapshot) {

                // A fresh list on every callback means children removed from the database also
                // drop out of companies.
                val nodes = mutableListOf<Company>()
                val imageUtil = ImageUtil(storageRef, context)

                for (node in dataSnapshot.children) {
                    // Each child gets its own try, so a child that fails to convert is logged and
                    // skipped while the rest still load.
                    try {
                        val company = node.getValue<Company>(Company::class.java)
                        if (company != null) {
                            company.postInit()
                            // The company is added before the image URL and favorite flag are set,
                            // so if either of those throws, the company stays in the list and the
                            // exception is only logged.
                            nodes.add(company)
                            imageUtil.addCompanyImageURL(company)
                            // The flag is re-read from FavoritePersistor on every data change
                            // rather than kept from a previous list.
                            company.isFavorite = FavoritePersistor.isFavorite(context, company)
                        }
                    } catch (e: Exception) {
                        Log.d(TAG, e.toString())
                    }

                }
                companies = nodes

                // Only the last fragment in the manager's list is notified; other fragments are
                // not updated here.
                val currentFragment = supportFragmentManager.fragments.lastOrNull()
                if(currentFragment is ListFragment) {
                    currentFragment.updateItems(companies)
                }
            }

            override fun onCancelled(databaseError: DatabaseError) {
                // On cancel, companies keeps whatever was last loaded.
                Log.d(TAG, "loadPost:onCancelled $databaseError")
            }
        })

        //Bottom nav buttons
        findViewById<LinearLayout>(R.id.homeBarButton).setOnClickListener {
            navigateToHome()
        }

        findViewById<LinearLayout>(R.id.listBarButton).setOnClickListener {
            navigateToBrowsePage()
        }

        findViewById<LinearLayout>(R.id.favoritesBarButton).setOnClickListener {
            navigateToFavoritesFragment()
        }

        findViewById<LinearLayout>(R.id.sponsorBarButton).setOnClickListener {
            navigateToSponsorsPage()
        }

        findViewById<LinearLayout>(R.id.mapBarButton).setOnClickListener {
            navigateToMap()
        }

        // From here on, each commit's back stack change runs onBackStackChanged.
        supportFragmentManager.addOnBackStackChangedListener(this)
    }

    /**
     * Because replace is paired with addToBackStack, every navigation adds an entry, even to the
     * page already shown; the tag names that entry.
     */
    private fun commitFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment)
                .addToBackStack(tag)
                .commit()
    }

    override fun navigateToBrowsePage() {
        commitFragment(BrowseFragment.newInstance(), "BROWSE")
    }

    override fun navigateToDetailsPage(company: Company, tag: String) {
        val frag = DetailsFragment.newInstance(company)
        // type records which tab the details came from. onBackStackChanged matches "SPONSORS",
        // "FAVORITES" and "COMPANIES"; any other value leaves every tab unselected.
        frag.type = tag
        commitFragment(frag, "DETAILS")
    }

    override fun navigateToFavoritesFragment() {
        commitFragment(FavoritesFragment.newInstance(), "FAVORITES")
    }

    override fun navigateToSponsorsPage() {
        commitFragment(SponsorsFragment.newInstance(), "SPONSORS")
    }

    override fun navigateToHome() {
        commitFragment(HomeFragment.newInstance(), "HOME")
    }

    override fun navigateToMap() {
        commitFragment(MapFragment.newInstance(), "MAP")
    }

    /**
     * Sets all five tabs to their plain icon and the unselected color, so exactly one highlight
     * can then be applied.
     */
    private fun clearSelected() {
        findViewById<ImageView>(R.id.home).setImageResource(R.drawable.ic_home)
        findViewById<TextView>(R.id.homeText).setTextColor(resources.getColor(R.color.unselected))

        findViewById<ImageView>(R.id.list).setImageResource(R.drawable.ic_list)
        findViewById<TextView>(R.id.listText).setTextColor(resources.getColor(R.color.unselected))

        findViewById<ImageView>(R.id.sponsors).setImageResource(R.drawable.ic_sponsor)
        findViewById<TextView>(R.id.sponsorsText).setTextColor(resources.getColor(R.color.unselected))

        findViewById<ImageView>(R.id.favorites).setImageResource(R.drawable.ic_favorite_bar)
        findViewById<TextView>(R.id.favoritesText).setTextColor(resources.getColor(R.color.unselected))

        findViewById<ImageView>(R.id.map).setImageResource(R.drawable.ic_map)
        findViewById<TextView>(R.id.mapText).setTextColor(resources.getColor(R.color.unselected))
    }

    /**
     * Example: when the last fragment is a DetailsFragment with type "FAVORITES", every tab is
     * cleared and then only the favorites icon and text are set to selected.
     */
    override fun onBackStackChanged() {
        val fragmentManager = supportFragmentManager
        // If the manager holds no fragments, the bar is left unchanged.
        if (fragmentManager.fragments.size >= 1) {
            clearSelected()
            val fragment = fragmentManager.fragments.last()

            if (fragment is DetailsFragment) {
                when(fragment.type) {
                    "SPONSORS" -> {
                        findViewById<ImageView>(R.id.sponsors).setImageResource(R.drawable.ic_sponsor_selected)
                        findViewById<TextView>(R.id.sponsorsText).setTextColor(resources.getColor(R.color.selected))
                    }
                    "FAVORITES" -> {
                        findViewById<ImageView>(R.id.favorites).setImageResource(R.drawable.ic_favorite_bar_selected)
                        findViewById<TextView>(R.id.favoritesText).setTextColor(resources.getColor(R.color.selected))
                    }
                    "COMPANIES" -> {
                        findViewById<ImageView>(R.id.list).setImageResource(R.drawable.ic_list_selected)
                        findViewById<TextView>(R.id.listText).setTextColor(resources.getColor(R.color.selected))
                    }
                }
            }
            else if (fragment is HomeFragment || fragment is AboutFragment || fragment is ResourcesFragment) {
                findViewById<ImageView>(R.id.home).setImageResource(R.drawable.ic_home_selected)
                findViewById<TextView>(R.id.homeText).setTextColor(resources.getColor(R.color.selected))
            }
            else if (fragment is BrowseFragment) {
                findViewById<ImageView>(R.id.list).setImageResource(R.drawable.ic_list_selected)
                findViewById<TextView>(R.id.listText).setTextColor(resources.getColor(R.color.selected))
            }
            else if (fragment is SponsorsFragment) {
                findViewById<ImageView>(R.id.sponsors).setImageResource(R.drawable.ic_sponsor_selected)
                findViewById<TextView>(R.id.sponsorsText).setTextColor(resources.getColor(R.color.selected))
            }
            else if (fragment is FavoritesFragment) {
                findViewById<ImageView>(R.id.favorites).setImageResource(R.drawable.ic_favorite_bar_selected)
                findViewById<TextView>(R.id.favoritesText).setTextColor(resources.getColor(R.color.selected))
            }
            else if (fragment is MapFragment) {
                findViewById<ImageView>(R.id.map).setImageResource(R.drawable.ic_map_selected)
                findViewById<TextView>(R.id.mapText).setTextColor(resources.getColor(R.color.selected))
            }
        }
    }

    override fun navigateToAbout() {
        commitFragment(AboutFragment.newInstance(), "ABOUT")
    }

    override fun navigateToResources() {
        commitFragment(ResourcesFragment.newInstance(), "RESOURCES")
    }

    /**
     * Back press rules: with a single entry, the activity finishes. With more than one entry, a
     * DetailsFragment pops normally. Otherwise the activity finishes if a HomeFragment is first or
     * last in the fragment list, and in every remaining case it goes to Home.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager

        // The initial Home commit in onCreate counts as one entry, so a count of 1 means only that
        // entry remains.
        if (fragmentManager.backStackEntryCount > 1) {

            if (fragmentManager.fragments.last() is DetailsFragment) {
                super.onBackPressed()
            } else {
                if (fragmentManager.fragments.first() is HomeFragment || fragmentManager.fragments.last() is HomeFragment) {
                    finish()
                } else {
                    // This pushes a new Home entry rather than popping. The next back press then
                    // finds HomeFragment last and finishes.
                    navigateToHome()
                }
            }
        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        isActive = true
    }

    override fun onStop() {
        super.onStop()
        isActive = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Looks up the same "companies" path as onCreate, so the listener attached there stops
        // firing once the activity is gone.
        FirebaseDatabase.getInstance().getReference("companies").removeEventListener(companiesListener)
    }
}
