package app.news.main.resources

import no.nyhetsvarsel.sognavis.R
import javax.inject.Inject

/**
 * The look shared screens take from the app: the theme whose dialog icon the info dialogs show.
 */
class ResourceProvider @Inject constructor() {

    /**
     * The value is a drawable resource id: the dialog icon.
     */
    val theme: Theme = Theme(R.drawable.dialog_icon)

    class Theme(val dialogTheme: Int)
}
