package app.news.shared.web

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.fragment.app.Fragment

/**
 * Opens the system file chooser for a page's file input; the fragment answers [filePickerCallback]
 * with the chooser's result (request code 106).
 */
class FilePickerChromeClient(private val fragment: Fragment) : WebChromeClient() {
    /**
     * Holds the latest chooser's callback until the fragment answers it.
     */
    lateinit var filePickerCallback: ValueCallback<Array<Uri>>

    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        filePickerCallback = filePathCallback
        // The fragment must answer code 106 and call filePickerCallback, with null if nothing was
        // chosen, or the page cannot open the chooser again.
        fragment.startActivityForResult(fileChooserParams.createIntent(), 106)
        // true promises the callback will be answered.
        return true
    }
}
