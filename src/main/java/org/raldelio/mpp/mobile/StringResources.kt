/*
 * Fixed user-facing text and web addresses, kept as compile-time constants in a companion object
 * so callers read them as StringResources.NAME without creating an instance.
 */
package org.raldelio.mpp.mobile

class StringResources {
    companion object {
        const val WELCOME_HEADER: String = "Howdy!"

        /**
         * Joining literals with + still gives a compile-time constant, which const val requires.
         */
        const val WELCOME_TEXT: String = "Welcome to your companion app for the CEAT Career Fair. " +
                "The CEAT Career Fair is on September 17th from 9am to 3:30pm in the Gallagher-Iba " +
                "Arena. See you there and Go Pokes!"

        const val ABOUT_TITLE: String = "Hey!"

        /**
         * The text is split across literals only for line length. Each piece ends with a space so
         * the words do not run together when the pieces are joined.
         */
        const val ABOUT_TEXT: String = "Welcome again to the CEAT Career Fair companion app. " +
                "This app is a tool designed to enable you to connect with companies " +
                "seeking students like you. This app written for OSU CEAT Students by OSU CEAT " +
                "Students, allows you to quickly and conveniently research the companies that will " +
                "be at the CEAT Career Fair. Search, filter, and favorite by name and major to find " +
                "and remember the right companies for you! You can find an informational description, " +
                "available positions, sought after majors, work authorizations, and a link to the " +
                "companies website for each company. Good luck and Go Pokes!"

        const val ABOUT_CREATED_BY: String = "Created by: CEAT Student Council and Jordan Ellis"

        const val RESOURCES_TITLE: String = "Need help preparing?"

        const val RESOURCES_TEXT: String = "Here are some resources you can use to better prepare " +
                "yourself to land your dream job or internship!"

        const val CEAT_CAREER_SERVICES_TITLE: String = "CEAT Career Services"

        /**
         * The escaped quotes show as literal quote marks, and the \n\n puts a blank line between
         * the two paragraphs.
         */
        const val CEAT_CAREER_SERVICES_TEXT: String = "CEAT Career Services, located in ATRC 109E, is " +
                "dedicated to helping students reach their career goals. CEAT Career Services offer " +
                "assistance with all aspects of career development, from resumes to salary " +
                "negotiation. CEAT students can also obtain free resume paper and \"thank you\" notes " +
                "from its office once every 30 days.\n\nThe CEAT Career Service office has " +
                "professional staff members as well as a team of Career Coaches who are available to " +
                "assist you with all of your career development needs!"

        const val CEAT_CAREER_SERVICES_URL: String =
            "https://careerservices.example/career"

        const val HIRE_OSU_GRADS_TITLE: String = "HIRE OSU GRADS"

        /**
         * This text is also split into paragraphs with \n\n. The last piece ends with a space, and
         * that space is kept in the text.
         */
        const val HIRE_OSU_GRADS_TEXT: String = "Oklahoma State University Career Services is committed " +
                "to assisting students with all of their career needs from admission to position. \n\n" +
                "Whether you are seeking a part-time job while attending OSU, an internship for the " +
                "summer, or full-time employment for after graduation, our staff stands poised to " +
                "assist you in your job search process. "

        const val HIRE_OSU_GRADS_WEBSITE: String = "http://www.gradjobs.example/"

        /**
         * There are three separate empty-state texts: one for company data that failed to load,
         * one for an empty favourites list and one for a search with no matches.
         */
        const val NO_COMPANIES_EMPTY_STATE = "Company information failed to load. " +
                    "Try connecting to the Internet and restarting the app."

        const val FAVORITES_EMPTY_STATE = "Companies you add as favorites will appear here."

        const val SEARCH_ERROR_STATE = "No companies found."

        /**
         * These are the title and the three button labels of the filter dialog.
         */
        const val DIALOG_TITLE = "Filter Companies"

        const val DIALOG_ACCEPT = "Save"

        const val DIALOG_CANCEL = "Cancel"

        const val DIALOG_RESET = "Reset"

        const val STORAGE_URL = "gs://YOUR_STORAGE_BUCKET/"

        const val NOTIFICATION_DEFAULT_TITLE = "CEAT Career Fair"

        /**
         * The reminder repeats the event day and hours given in WELCOME_TEXT, so both constants
         * must be edited together if the schedule changes.
         */
        const val NOTIFICATION_DEFAULT_BODY = "Reminder: The CEAT Career Fair is Tuesday September 17th from 9am to 3:30pm."
    }
}
