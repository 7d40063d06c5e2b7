/*
 * Builds the major filter as a chip group: one "All Majors" chip, then one chip per major in the
 * Filter. The listeners keep All and the individual majors mutually exclusive. Check states stay
 * on the chips until save copies them into filter.majorsMap. initialize must run before save or
 * reset, because both use the lateinit filter.
 */
package com.valrenia.ceatcareerfair2018.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valrenia.ceatcareerfair2018.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.raldelio.mpp.mobile.Filter

class FilterView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    lateinit var filter: Filter
    val majorChips = mutableListOf<Chip>()

    fun initialize(filterHolder: Filter) {
        this.filter = filterHolder

        val allChip =
            LayoutInflater.from(context).inflate(R.layout.chip, findViewById<ChipGroup>(R.id.ceatMajors), false) as Chip
        allChip.text = "All Majors"
        allChip.isChecked = filter.isAllMajors()
        // Trace with A and B checked. Checking All unchecks A, and B is still on, so nothing more
        // happens. It then unchecks B, whose listener finds none checked and sets All. All is
        // already checked, so no further callback fires.
        allChip.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                // With no single major selected, "All Majors" stays selected
                if (majorChips.none { it.isChecked }) {
                    allChip.isChecked = true
                }
            } else {
                majorChips.forEach {
                    it.isChecked = false
                }
            }
        }
        findViewById<ChipGroup>(R.id.ceatMajors).addView(allChip)

        filter.majors.forEach { major ->
            val chip =
                LayoutInflater.from(context).inflate(R.layout.chip, findViewById<ChipGroup>(R.id.ceatMajors), false) as Chip
            val inner = chip.findViewById<Chip>(R.id.chip)
            inner.text = major.short
            // A major missing from the map starts unchecked.
            inner.isChecked = filter.majorsMap[major.short] ?: false
            majorChips.add(chip)
            chip.setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    if (majorChips.none { it.isChecked }) {
                        allChip.isChecked = true
                    }
                } else {
                    allChip.isChecked = false
                }
            }
            findViewById<ChipGroup>(R.id.ceatMajors).addView(chip)
        }
    }

    fun save() {
        majorChips.forEach {
            // Entries are keyed by each chip's displayed text.
            filter.majorsMap[it.text.toString()] = it.isChecked
        }
    }

    fun reset() {
        // Only the Filter is reset; the chips keep their current check states.
        filter.reset()
    }

}
