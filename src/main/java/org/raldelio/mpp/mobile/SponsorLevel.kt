/*
 * Sponsor tiers, each with display text, a hex colour and a weight, where a lower weight ranks
 * first.
 */
package org.raldelio.mpp.mobile

enum class SponsorLevel(val text: String, val weight: Int, val color: String){
    Bronze("Bronze", 4, "#CD7F32"),
    Silver("Silver", 3,"#C0C0C0"),
    Gold("Gold", 2,  "#D4AF37"),
    Orange("Orange", 1,"#FF7300")
}
