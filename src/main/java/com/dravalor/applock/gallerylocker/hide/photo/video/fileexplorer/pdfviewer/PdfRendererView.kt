/*
 * initWithFile opens a read-only descriptor and a PdfRenderer, then installs an adapter whose row
 * count is the page count. Each bound row queues its page on a single render thread. The resulting
 * bitmap is posted back to the main thread, and only a row still bound to that page receives it.
 * closePdfRenderer stops the thread and releases the renderer and descriptor; initWithFile calls
 * it first, and the owner calls it when done.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fileexplorer.pdfviewer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EachPageBinding
import app.ui.binding.PdfRendererViewBinding
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Lists the pages of a PDF, drawn by android.graphics.pdf.PdfRenderer, in the pinch-zoom list, and
 * shows "page / count" for the first visible page.
 */
class PdfRendererView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set, so the layout becomes this frame's children.
     */
    private val binding = PdfRendererViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The descriptor and renderer are opened together in initWithFile and released together in
     * closePdfRenderer.
     */
    private var fileDescriptor: ParcelFileDescriptor? = null
    private var pdfRenderer: PdfRenderer? = null
    private var renderExecutor: ExecutorService? = null
    /**
     * Bitmaps are drawn off the main thread, but views may only be changed on it, so results are
     * posted through this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * This is 0 while no document is open, which gives the adapter no rows and hides the page
     * number.
     */
    val totalPageCount: Int
        get() = pdfRenderer?.pageCount ?: 0

    init {
        binding.webView.visibility = View.GONE
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // NO_POSITION comes back when the list is empty, and that case is skipped.
                val position = layoutManager.findFirstVisibleItemPosition()
                if (position != RecyclerView.NO_POSITION) showPageNumber(position)
            }
        })
    }

    /**
     * Opens the file and lists its pages. A file that is missing or not a PDF leaves the list empty.
     */
    fun initWithFile(file: File) {
        // Releases any earlier document and its render thread before the new file replaces them.
        closePdfRenderer()
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            // If PdfRenderer throws for a file that is not a PDF, the catch clears both fields, so
            // the page count stays 0.
            pdfRenderer = PdfRenderer(fileDescriptor!!)
        } catch (e: Exception) {
            e.printStackTrace()
            closePdfRenderer()
        }
        // Created after the try, so even a failed open leaves a working executor. A fresh one is
        // made for each file because closePdfRenderer shut down the last one.
        renderExecutor = Executors.newSingleThreadExecutor()
        binding.recyclerView.adapter = PageAdapter()
        // With 10 pages this shows "1 / 10"; with 0 pages the label is hidden.
        showPageNumber(0)
    }

    fun closePdfRenderer() {
        // shutdownNow drops queued pages and interrupts the running one. A task that reaches
        // openPage after close throws, and onBindViewHolder's catch turns that into a null bitmap.
        renderExecutor?.shutdownNow()
        renderExecutor = null
        try {
            // Locking on the renderer makes close wait until a page being drawn is finished.
            pdfRenderer?.let { renderer -> synchronized(renderer) { renderer.close() } }
            fileDescriptor?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Cleared even if a close threw, so later calls see no document.
        pdfRenderer = null
        fileDescriptor = null
    }

    private fun showPageNumber(position: Int) {
        val count = totalPageCount
        binding.pageNumber.textView.visibility = if (count > 0) View.VISIBLE else View.GONE
        // Positions are 0-based and the label is 1-based: position 2 of 10 reads "3 / 10".
        binding.pageNumber.textView.text = "${position + 1} / $count"
    }

    /**
     * Draws one page at the given width, keeping its aspect ratio, on white. PdfRenderer holds one
     * open page at a time, so pages are drawn one after another on the render thread.
     */
    private fun renderPage(index: Int, width: Int): Bitmap? {
        // Returns null once the document is closed.
        val renderer = pdfRenderer ?: return null
        synchronized(renderer) {
            val page = renderer.openPage(index)
            try {
                // Before layout the width is 0, so twice the page width is used instead. For a
                // 612×792 page at width 1080, the height is 1080*792/612 = 1397 after integer
                // division.
                val bitmapWidth = if (width > 0) width else page.width * 2
                val bitmapHeight = bitmapWidth * page.height / page.width
                val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                // Areas the page does not paint would otherwise stay transparent, so the bitmap is
                // filled white first.
                bitmap.eraseColor(Color.WHITE)
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                return bitmap
            } finally {
                // Closed in finally so a render that throws still frees the renderer for the next
                // openPage.
                page.close()
            }
        }
    }

    inner class PageViewHolder(val binding: EachPageBinding) : RecyclerView.ViewHolder(binding.root)

    inner class PageAdapter : RecyclerView.Adapter<PageViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            return PageViewHolder(EachPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int = totalPageCount

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            // Clears any bitmap left by a recycled row and shows the placeholder until the page
            // arrives.
            holder.binding.pageView.setImageBitmap(null)
            holder.binding.pdfViewPage.root.visibility = View.VISIBLE
            // Records which page this row was last bound to; the posted result checks it.
            holder.binding.pageView.tag = position
            // Read on the main thread before handing off, since the render thread must not query
            // the view.
            val width = this@PdfRendererView.width
            // After close the executor is null, so nothing is queued and the row keeps its
            // placeholder.
            renderExecutor?.execute {
                val bitmap = try {
                    renderPage(position, width)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                mainHandler.post {
                    // A recycled row may show another page by now; only its own page is set.
                    if (holder.binding.pageView.tag == position) {
                        holder.binding.pageView.setImageBitmap(bitmap)
                        holder.binding.pdfViewPage.root.visibility = View.GONE
                    }
                }
            }
        }
    }
}
