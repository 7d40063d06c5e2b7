/*
 * Holds one company's listing, built either empty or from a key-value map in which missing or
 * non-string entries become the text "null". The comma-separated majors field must be split by
 * calling postInit before the major text properties mean anything. postInit fills two lists, and
 * the text getters join them into readable English. Sponsor status comes from matching the level
 * string against SponsorLevel constants.
 */
package org.raldelio.mpp.mobile

data class Company(
    var name: String,
    var types: String,
    var description: String,
    var website: String,
    var authorization: String,
    var booth: String,
    var level: String,
    var logo: String,
    var majors: String,
    var vacancies: String,
    var isFavorite: Boolean = false,
    var url: String = ""
) {
    /**
     * Filled only by postInit. Because it is declared in the class body, it is left out of the
     * data class equals, hashCode and copy.
     */
    val ceatMajors = mutableListOf<CEATMajor>()
    private val otherMajors = mutableListOf<String>()

    constructor() : this(
        "", "", "",
        "", "", "", "", "", "", ""
    ) {

    }

    /**
     * Each field becomes the text "null" when its key is absent, maps to null, or holds a
     * non-String value, since the safe cast then yields null.
     */
    constructor(map: Map<String, Any?>) : this() {
        name = map["name"] as? String? ?: "null"
        types = map["types"] as? String? ?: "null"
        logo = map["logo"] as? String? ?: "null"
        description = map["description"] as? String? ?: "null"
        authorization = map["authorization"] as? String? ?: "null"
        website = map["website"] as? String? ?: "null"
        booth = map["booth"] as? String? ?: "null"
        level = map["level"] as? String? ?: "null"
        majors = map["majors"] as? String? ?: "null"
        vacancies = map["vacancies"] as? String? ?: "null"
    }


    // Sorts the comma-separated majors into known CEAT majors and free-text other majors.
    fun postInit() {
        // An empty majors string splits into one empty entry, which fails the lookup below and
        // adds "" to otherMajors.
        var majorsAsList = majors.split(",")

        for (major in majorsAsList) {
            try {
                // All whitespace is stripped before the exact-name lookup, so " A B" is looked up
                // as "AB". valueOf throws when nothing matches, which sends the trimmed entry to
                // otherMajors. Each call appends again, so calling postInit twice duplicates
                // entries.
                ceatMajors.add(CEATMajor.valueOf(major.replace("\\s".toRegex(), "")))
            } catch (e: Exception) {
                otherMajors.add(major.trim())
            }
        }
    }

    val ceatMajorShortText: String
        get() {
            // From three majors up, the result is joined with a serial comma. For [A, B, C], the
            // loop first adds "A, ", and once two remain it returns "A, B, and C".
            when (ceatMajors.size) {
                0 -> {
                    return "No CEAT majors specified"
                }
                1 -> {
                    return ceatMajors.first().short
                }
                2 -> {
                    return ceatMajors.first().short + " and " + ceatMajors.last().short
                }
                else -> {
                    var str = ""


                    // The loop consumes a copy so that the backing list stays intact for later
                    // reads.
                    var majorsCopy = ceatMajors.toMutableList()

                    while (majorsCopy.size > 0) {
                        if (majorsCopy.size == 2) {
                            return str + majorsCopy.removeFirst().short + ", and " + majorsCopy.removeLast().short
                        } else {
                            str += majorsCopy.removeFirst().short + ", "
                        }
                    }


                    return str
                }
            }
        }

    /**
     * Uses the same joining rules as ceatMajorShortText, but with each major's full name.
     */
    val ceatMajorFullText: String
        get() {
            when (ceatMajors.size) {
                0 -> {
                    return "No CEAT majors specified"
                }
                1 -> {
                    return ceatMajors.first().full
                }
                2 -> {
                    return ceatMajors.first().full + " and " + ceatMajors.last().full
                }
                else -> {
                    var str = ""


                    var majorsCopy = ceatMajors.toMutableList()

                    while (majorsCopy.size > 0) {
                        if (majorsCopy.size == 2) {
                            return str + majorsCopy.removeFirst().full + ", and " + majorsCopy.removeLast().full
                        } else {
                            str += majorsCopy.removeFirst().full + ", "
                        }
                    }


                    return str
                }
            }
        }

    /**
     * Uses the same joining rules over the trimmed free-text majors that did not match a
     * CEATMajor.
     */
    val otherMajorText: String
        get() {
            when (otherMajors.size) {
                0 -> {
                    return "No other majors specified"
                }
                1 -> {
                    return otherMajors.first()
                }
                2 -> {
                    return otherMajors.first() + " and " + otherMajors.last()
                }
                else -> {
                    var str = ""


                    var majorsCopy = otherMajors.toMutableList()

                    while (majorsCopy.size > 0) {
                        if (majorsCopy.size == 2) {
                            return str + majorsCopy.removeFirst() + ", and " + majorsCopy.removeLast()
                        } else {
                            str += majorsCopy.removeFirst() + ", "
                        }
                    }


                    return str
                }
            }
        }

    /**
     * valueOf needs an exact, case-sensitive constant name, so any other level string, including
     * "null", gives null.
     */
    val sponsorLevel: SponsorLevel?
        get() {
            return try {
                SponsorLevel.valueOf(level)
            } catch (e: Exception) {
                null
            }
        }

    /**
     * Uses the same match as sponsorLevel, so it is true exactly when sponsorLevel is non-null.
     */
    val isSponsor: Boolean
        get() {
            return try {
                SponsorLevel.valueOf(level)
                true
            } catch (e: Exception) {
                false
            }
        }

    val boothText: String
        get() = "Booth: $booth"

    val descriptionText: String
        get() = description

    val imageURL: String
        get() = "gs://storage-bucket.example//logo"

}
