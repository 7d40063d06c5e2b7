/*
 * Tracks the chosen majors as a map from each major's short name to a flag, and treats no chosen
 * major as all majors. init calls reset so that every key exists, set to false.
 */
package org.raldelio.mpp.mobile

class Filter {
    val majors = CEATMajor.values()
    val majorsMap = mutableMapOf<String, Boolean>()

    init {
        reset()
    }

    fun isAllMajors(): Boolean {
        var isAnyTrue = false
        majorsMap.keys.forEach {
            isAnyTrue = isAnyTrue || majorsMap[it]!!
        }

        return !isAnyTrue
    }

    fun reset() {
        majors.forEach { majorsMap[it.short] = false }
    }

    /**
     * An unknown name leaves every flag false, and isAllMajors then reads that as all majors.
     */
    fun setSingleMajor(major: String) {
        majorsMap.keys.forEach {
            majorsMap[it] = (it == major)
        }
    }

    fun getSingleMajor(): String {
        majorsMap.keys.forEach {
            if (majorsMap[it] == true) {
                return it
            }
        }
        return "All Majors"
    }

    /**
     * The !! throws if a company's major has a short name that is not a key in the map.
     */
    fun companyContainsMajor(company: Company): Boolean {
        var hasMajor = false
        company.ceatMajors.forEach {
            hasMajor = hasMajor || majorsMap[it.short]!!
        }

        return hasMajor
    }
}
