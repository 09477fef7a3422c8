/*
 * Shows a full-screen dialog browser built on a WebView. onCreateView must assign the binding
 * before onViewCreated sets up the page and toolbar, since every later step reads it. The search
 * field follows the page's URL and loads an address or search query on Enter. Toolbar taps go
 * through one onClick. The back key walks page history before closing the dialog. A bottom sheet
 * copies or shares the current URL.
 */
package browser

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.ui.binding.BottomSheetBrowserOptionsBinding
import app.ui.binding.BrowserFragmentBinding
import applock.support.PreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dravalor.applock.gallerylocker.hide.photo.video.R

class BrowserFragment : DialogFragment(), View.OnClickListener {

    private var _binding: BrowserFragmentBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so lifecycle callbacks that touch views
     * rely on the view having been created.
     */
    private val binding get() = _binding!!

    /**
     * Supplies the style the dialog is built with, so it fills the screen instead of using the
     * default dialog size.
     */
    override fun getTheme(): Int = R.style.FullScreenDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BrowserFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Forwards the fragment's pause and resume to the WebView so page work stops and restarts with
     * the screen.
     */
    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Both the down and up events of the back key are consumed, which keeps the dialog from
        // cancelling itself, and acting only on ACTION_UP makes one press one step; with one
        // earlier page in history, the first press goes back and the second dismisses.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    if (binding.webview.canGoBack()) binding.webview.goBack() else dismiss()
                }
                true
            } else false
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        setupClickListeners()
    }

    /**
     * Written as an expression body over binding.apply, so it returns the binding, and callers
     * ignore that result.
     */
    private fun setupWebView() = binding.apply {
        // The banner is hidden for premium users. get() must be non-null here or this throws.
        bannerView.isVisible = !PreferencesManager.get()!!.getBooleanOrDefault("is_premium_purchased", false)
        bannerView.loadBanner(requireActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
        // Scripts may run and may open new windows without a user gesture.
        webview.settings.apply {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
        }
        webview.loadUrl("https://www.google.com/")
        // Only calls the default behaviour, so loading progress is not shown anywhere.
        webview.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(web: WebView?, newProgress: Int) {
                super.onProgressChanged(web, newProgress)
            }
        }
        // Each of the three callbacks writes the URL into the search field, so the field updates
        // when a load starts, when it first draws and when it ends, including after redirects.
        webview.webViewClient = object : WebViewClient() {
                override fun onPageStarted(web: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(web, url, favicon)
                    url?.let { binding.etSearch.setText(it) }
                }

                override fun onPageFinished(web: WebView?, url: String?) {
                    super.onPageFinished(web, url)
                    url?.let { binding.etSearch.setText(it) }
                }

                override fun onPageCommitVisible(web: WebView?, url: String?) {
                    super.onPageCommitVisible(web, url)
                    url?.let { binding.etSearch.setText(it) }
                }
            }
        // Only an Enter key-down is handled and consumed; a blank field consumes the key but loads
        // nothing and leaves the keyboard open.
        binding.etSearch.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                // Only navigate when the typed text is not blank
                if (binding.etSearch.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                    // The trim strips spaces, tabs, newlines and other control characters from
                    // both ends, e.g. "  a.com\n" becomes "a.com"; a missing scheme is added, and
                    // text that is no address is searched for.
                    val typed = binding.etSearch.text.toString().trim { it <= ' ' }
                    // Text matching Patterns.WEB_URL goes through URLUtil.guessUrl. Anything else
                    // becomes a search query, so "cats and dogs" is sent as "cats%20and%20dogs"
                    // because Uri.encode escapes the spaces.
                    binding.webview.loadUrl(if (Patterns.WEB_URL.matcher(typed).matches()) URLUtil.guessUrl(typed)
                        else "https://www.google.com/search?q=" + Uri.encode(typed))
                    hideKeyboard()
                }
                true
            } else false
        }
    }

    /**
     * Uses the fragment root's window token, so it needs the view to still exist; requireView
     * throws otherwise.
     */
    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().windowToken, 0)
    }

    /**
     * All six icons share this fragment as their listener, and onClick tells them apart by view
     * id.
     */
    private fun setupClickListeners() {
        binding.apply {
            ivReloadIcon.setOnClickListener(this@BrowserFragment)
            ivBack.setOnClickListener(this@BrowserFragment)
            ivForward.setOnClickListener(this@BrowserFragment)
            ivHome.setOnClickListener(this@BrowserFragment)
            ivGoogleHome.setOnClickListener(this@BrowserFragment)
            ivMore.setOnClickListener(this@BrowserFragment)
        }
    }

    /**
     * Ids not listed in the when branches fall through with no action. The home icon closes the
     * whole browser dialog, while the search-home icon only reloads the start page.
     */
    override fun onClick(view: View) {
        binding.apply {
            when (view.id) {
                ivReloadIcon.id -> webview.reload()
                ivBack.id -> webview.goBack()
                ivForward.id -> webview.goForward()
                ivGoogleHome.id -> webview.loadUrl("https://www.google.com/")
                ivHome.id -> dialog!!.dismiss()
                ivMore.id -> showMoreMenu()
            }
        }
    }

    /**
     * A new sheet and binding are built on every tap. Each button dismisses the sheet before
     * acting, so the copy or share runs with the sheet already closing.
     */
    private fun showMoreMenu() {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        val sheetBinding = BottomSheetBrowserOptionsBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(sheetBinding.root)

        sheetBinding.apply {
            btnCopyLink.setOnClickListener {
                bottomSheetDialog.dismiss()
                copyLink()
            }
            btnShareLink.setOnClickListener {
                bottomSheetDialog.dismiss()
                shareLink()
            }
        }
        bottomSheetDialog.show()
    }

    /**
     * Sends the current URL as plain text through ACTION_SEND; when the WebView has no URL or an
     * empty one, nothing is started.
     */
    private fun shareLink() {
        if (!binding.webview.url.isNullOrEmpty()) {
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, binding.webview.url)
            }
            startActivity(intent)
        }
    }

    /**
     * Puts the current URL on the primary clipboard under the label "link"; a null or empty URL
     * leaves the clipboard unchanged.
     */
    private fun copyLink() {
        binding.webview.url.takeIf { !it.isNullOrEmpty() }?.let {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("link", binding.webview.url)
            clipboard.setPrimaryClip(clip)
        }
    }
}
