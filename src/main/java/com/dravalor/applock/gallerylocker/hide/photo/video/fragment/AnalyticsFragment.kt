/*
 * Shows app-open statistics for a chosen date range as two bar charts, one per weekday and one per
 * two-hour slot, plus a list of the most used apps. onViewCreated calls initData, which sets a
 * default range of the last seven days, builds the repository, wires the buttons and calls
 * updateDateLabels. Any complete range there starts fetchNewData. That function queries the
 * repository on a background coroutine and folds the rows into fixed zero-filled slots. On the
 * main thread it then stores the lists in fields and calls redrawCharts, which draws both charts
 * and refreshes the adapter. Picking a start date clears the end date, so a new fetch runs only
 * once an end date is picked.
 */
package com.dravalor.applock.gallerylocker.hide.photo.video.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.AnalyticsFragmentBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.datetime.datePicker
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.dravalor.applock.gallerylocker.hide.photo.video.R
import com.dravalor.applock.gallerylocker.hide.photo.video.activity.MainActivity
import com.dravalor.applock.gallerylocker.hide.photo.video.adapter.AppStatsAdapter
import com.dravalor.applock.gallerylocker.hide.photo.video.db.CommonLockDB
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnApps
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsDay
import com.dravalor.applock.gallerylocker.hide.photo.video.model.PojoStatsReturnAppsHours
import app.dao.StatsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Keeps the date range, the last fetched lists and the view binding; view work goes through
 * getBinding, so it may only run between onCreateView and the end of the view's life.
 */
class AnalyticsFragment : Fragment() {
    /**
     * Null until onCreateView inflates the layout; getBinding asserts it is set.
     */
    private var binding: AnalyticsFragmentBinding? = null
    /**
     * Kept in the arguments, so a page restored by the pager keeps its mode.
     */
    private val weekMode: Boolean
        get() = arguments?.getBoolean("weekMode") ?: false

    // current date range for statistics fragment
    private var startMillis: Long = 0
    /**
     * A value below 5 (the start picker writes 0) means no end date is chosen, and
     * updateDateLabels then shows the select-date label instead of fetching.
     */
    private var endMillis: Long = 0
    /**
     * Assigned in initData; fetchNewData reads it, so a fetch can only start after initData has
     * run.
     */
    private lateinit var repository: StatsRepository

    /**
     * These three lists are replaced together on the main thread at the end of fetchNewData and
     * read by redrawCharts, so a redraw never mixes results from two fetches.
     */
    private var hourStats: List<PojoStatsReturnAppsHours> = listOf()
    private var dayStats: List<PojoStatsReturnAppsDay> = listOf()
    private var appItems: ArrayList<PojoStatsReturnApps>? = null
    private var appStats: List<PojoStatsReturnApps> = listOf()

    // whether the day graph is shown
    private var dayGraphVisible = false

    // identifies the latest fetch, so only its results are shown
    private var fetchGeneration = 0

    /**
     * Day, month and two-digit year, separated by slashes, in the default locale.
     */
    private val datePattern: String = "dd/MM/yy"

    // android components
    private var adapter: AppStatsAdapter? = null

    /**
     * Any exception from building or applying the format, for example a null pattern, is printed
     * and turned into an empty label rather than crashing the view setup.
     */
    private fun formatDate(millis: Long, pattern: String?): String {
        val time = try {
            val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
            dateFormat.format(Date(millis))
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        return time
    }

    /**
     * Seven zero-count slots with intDay 1 for Sunday through 7 for Saturday, the numbering
     * WeekdayAxisFormatter turns back into names; new objects are made on each call, so each fetch
     * adds into its own counters.
     */
    private fun defaultDayStats(): List<PojoStatsReturnAppsDay> {
        val list = ArrayList<PojoStatsReturnAppsDay>()
        list.add(PojoStatsReturnAppsDay("Sun", 1, 0))
        list.add(PojoStatsReturnAppsDay("Mon", 2, 0))
        list.add(PojoStatsReturnAppsDay("Tue", 3, 0))
        list.add(PojoStatsReturnAppsDay("Wed", 4, 0))
        list.add(PojoStatsReturnAppsDay("Thu", 5, 0))
        list.add(PojoStatsReturnAppsDay("Fri", 6, 0))
        list.add(PojoStatsReturnAppsDay("Sat", 7, 0))
        return list
    }

    /**
     * These are the twelve hour-group slots the hour chart always shows, with timeGroup running 0
     * to 11 (hour / 2). Each is read through HourRangeAxisFormatter.
     */
    private fun defaultHourStats(): List<PojoStatsReturnAppsHours> {
        val list = ArrayList<PojoStatsReturnAppsHours>()
        list.add(PojoStatsReturnAppsHours(0, 0))
        list.add(PojoStatsReturnAppsHours(1, 0))
        list.add(PojoStatsReturnAppsHours(2, 0))
        list.add(PojoStatsReturnAppsHours(3, 0))
        list.add(PojoStatsReturnAppsHours(4, 0))
        list.add(PojoStatsReturnAppsHours(5, 0))
        list.add(PojoStatsReturnAppsHours(6, 0))
        list.add(PojoStatsReturnAppsHours(7, 0))
        list.add(PojoStatsReturnAppsHours(8, 0))
        list.add(PojoStatsReturnAppsHours(9, 0))
        list.add(PojoStatsReturnAppsHours(10, 0))
        list.add(PojoStatsReturnAppsHours(11, 0))
        return list
    }

    /**
     * Runs the three queries for the current range, with the week variants when weekMode is set.
     * It fills local copies of the default slots and hands them to the fields only if no newer
     * fetch has started meanwhile.
     */
    private fun fetchNewData() {

        // Local zero-filled slots; rows that match no slot leave these at 0, so the charts always
        // get seven day bars and twelve hour bars.
        val dayStats = defaultDayStats()
        val hourStats = defaultHourStats()
        var appStats: List<PojoStatsReturnApps> = listOf()
        // Incremented on the calling thread before the coroutine starts, so a later call makes
        // this value stale. For example, if two quick picks give generations 3 and 4 and fetch 3
        // finishes last, its results are dropped at the check below.
        val generation = ++fetchGeneration
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    // Outside week mode, counts from matching rows are summed into each slot. In
                    // week mode the day query gives one row per day, whose count is taken as is,
                    // and the hour query one row per package and slot, summed into the slot.
                    if (!weekMode) {
                        // Outside week mode the app list result is asserted non-null.
                        appStats = repository.getAppStats(startMillis, endMillis)!!

                        val dataset2 = repository.getDayStats(startMillis, endMillis)
                        // Each row is matched to its slot by intDay. Rows with intDay outside 1 to
                        // 7 match nothing and are ignored, and two rows for Monday with counts 4
                        // and 3 give that slot 7.
                        for (pair in dataset2) {
                            for (pair1 in dayStats) {
                                if (pair!!.intDay == pair1.intDay) {
                                    pair1.Count += pair.Count
                                }
                            }
                        }

                        val dataset3 = repository.getHourStats(startMillis, endMillis)
                        for (pair in dataset3) {
                            for (pair1 in hourStats) {
                                // Same matching by timeGroup, so only groups 0 to 11 reach the
                                // chart.
                                if (pair1.timeGroup == pair!!.timeGroup) {
                                    pair1.Count += pair.Count
                                }
                            }
                        }

                    } else {
                        appStats = repository.getAppStatsWeek(startMillis, endMillis)

                        val dataset2 = repository.getDayStatsWeek(startMillis, endMillis)
                        for (pair in dataset2) {
                            for (pair1 in dayStats) {
                                if (pair!!.intDay == pair1.intDay) {
                                    // Assignment rather than addition, so if two rows share a day
                                    // the last one's count is the one kept.
                                    pair1.Count = pair.Count
                                }
                            }
                        }

                        val dataset3 = repository.getHourStatsWeek(startMillis, endMillis)
                        for (pair in dataset3) {
                            for (pair1 in hourStats) {
                                if (pair1.timeGroup == pair!!.timeGroup) {
                                    pair1.Count += pair.Count
                                }
                            }
                        }
                    }
                    // Chart and adapter updates must run on the main thread. The results above are
                    // gathered on the IO thread and stored in the fields after this switch.
                    withContext(Dispatchers.Main) {
                        // The view may have been destroyed while the queries ran. In that case
                        // nothing is stored or drawn, which keeps the drawing code from reaching
                        // for a view that is gone.
                        if (generation == fetchGeneration && view != null) {
                            this@AnalyticsFragment.appStats = appStats
                            this@AnalyticsFragment.dayStats = dayStats
                            this@AnalyticsFragment.hourStats = hourStats
                            redrawCharts()
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the x-values 1 to 6 to Sun through Fri. Every other value, including 7 and anything
     * fractional or out of range, reads as "Sat".
     */
    class WeekdayAxisFormatter : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value == 1f) {
                "Sun"
            } else if (value == 2f) {
                "Mon"
            } else if (value == 3f) {
                "Tue"
            } else if (value == 4f) {
                "Wed"
            } else if (value == 5f) {
                "Thu"
            } else if (value == 6f) {
                "Fri"
            } else {
                "Sat"
            }
        }
    }

    /**
     * Each nested test is the negation of one range [n, n+1), so x-value n gets the label "2n to
     * 2n+2" hours. For example 5 or 5.7 gives "10-12". A value that fails every test, such as 11
     * or anything below 0, ends up as "22-24".
     */
    class HourRangeAxisFormatter : IndexAxisValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return if (value < 0f || value >= 1f) {
                if (value < 1f || value >= 2f) {
                    if (value < 2f || value >= 3f) {
                        if (value < 3f || value >= 4f) {
                            if (value < 4f || value >= 5f) {
                                if (value < 5f || value >= 6f) {
                                    if (value < 6f || value >= 7f) {
                                        if (value < 7f || value >= 8f) {
                                            if (value < 8f || value >= 9f) {
                                                if (value < 9f || value >= 10f) {
                                                    if (value < 10f || value >= 11f) {
                                                        "22-24"
                                                    } else {
                                                        "20-22"
                                                    }
                                                } else {
                                                    "18-20"
                                                }
                                            } else {
                                                "16-18"
                                            }
                                        } else {
                                            "14-16"
                                        }
                                    } else {
                                        "12-14"
                                    }
                                } else {
                                    "10-12"
                                }
                            } else {
                                "8-10"
                            }
                        } else {
                            "6-8"
                        }
                    } else {
                        "4-6"
                    }
                } else {
                    "2-4"
                }
            } else {
                "0-2"
            }
        }
    }

    /**
     * Throws if called before onCreateView or after the binding is cleared.
     */
    private fun getBinding(): AnalyticsFragmentBinding {
        return binding!!
    }

    /**
     * Asserts the database is available; requireContext throws if the fragment is not attached.
     */
    private fun getDatabase(): CommonLockDB {
        return CommonLockDB.getDatabase(requireContext())!!
    }

    /**
     * Must run after onCreateView, since it reads the binding. It ends by calling updateDateLabels
     * with a non-zero end, which starts the first fetch.
     */
    private fun initData() {
        adapter = AppStatsAdapter(requireContext())

        // set default start and end time of to the previous week
        val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        cal.timeInMillis = System.currentTimeMillis()
        // In UTC there are no daylight shifts, so going back one week moves the start exactly
        // 604,800,000 ms before now.
        cal.add(Calendar.WEEK_OF_MONTH, -1)
        startMillis = cal.timeInMillis
        endMillis = System.currentTimeMillis()

        // create repository
        val db = getDatabase()
        if (db != null) {
            repository =
                StatsRepository(db.statsDao()!!)
        }
        context?.let {
            getBinding().recyclerViewMostUsed.layoutManager =
                LinearLayoutManager(it)
        }
        getBinding().recyclerViewMostUsed.adapter = adapter
        // Both times are set at this point, so this call also triggers the initial fetchNewData.
        updateDateLabels(startMillis, endMillis)
        setupClickListeners()
    }

    /**
     * The date cards, not the text labels, carry the click handlers that open the pickers.
     */
    private fun setupClickListeners() {
        getBinding().tvWeek.setOnClickListener { it: View -> this.onWeekButtonClick(it) }
        getBinding().tvDay.setOnClickListener { it: View -> this.onDayButtonClick(it) }
        getBinding().cvDateStart.setOnClickListener { it: View -> this.onStartDateClick(it) }
        getBinding().cvDateEnd.setOnClickListener { it: View -> this.onEndDateClick(it) }
    }

    private fun onWeekButtonClick(view: View) {
        showDayGraph(false)
    }

    private fun onDayButtonClick(view: View) {
        showDayGraph(true)
    }

    private fun onStartDateClick(view: View) {
        showStartDatePicker()
    }

    /**
     * Hooked up to when the end date is selected (on click)
     */
    private fun onEndDateClick(view: View) {
        showEndDatePicker()
    }

    /**
     * Used to show either the day or week graph (depending on the users selection)
     * Updates button UI states
     *
     * @param day if the day graph should be shown
     */
    private fun showDayGraph(day: Boolean) {

        // Skipped when the fragment is detached, because the binding and the color lookups need it
        // attached.
        if (!isAdded)
            return

        // Selecting the day view shows graphViewDay, which drawHourChart fills, and hides the
        // weekday chart. The two buttons swap styles: the chosen one gets the rounded accent
        // drawable with theme-colored text, the other a theme background with white text.
        if (day) {
            getBinding().graphViewWeek.visibility = View.GONE
            getBinding().graphViewDay.visibility = View.VISIBLE
            // Remembered so that redrawCharts can restore the same view after new data arrives.
            dayGraphVisible = true

            context?.let {
                getBinding().tvWeek.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
                getBinding().tvWeek.background =
                    ContextCompat.getDrawable(
                        it,
                        R.color.appTheme
                    )

                getBinding().tvDay.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.appTheme
                    )
                )
                getBinding().tvDay.background =
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.drawable_color_accent_rounded_corners
                    )
            }


        } else {
            getBinding().graphViewWeek.visibility = View.VISIBLE
            getBinding().graphViewDay.visibility = View.GONE
            dayGraphVisible = false

            context?.let {
                getBinding().tvWeek.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.appTheme
                    )
                )
                getBinding().tvWeek.background =
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.drawable_color_accent_rounded_corners
                    )

                getBinding().tvDay.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.white
                    )
                )
                getBinding().tvDay.background =
                    ContextCompat.getDrawable(
                        it,
                        R.color.appTheme
                    )
            }

        }
    }

    /**
     * Opens a picker bounded by the start date and now. Picking an end date stores it and
     * refreshes the labels, which also starts a fetch.
     */
    private fun showEndDatePicker() {

        if (!isAdded)
            return

        // without a start date, ask for the start date first
        if (startMillis < 5) {
            // Hands over to the start-date flow and returns without opening the end picker.
            getBinding().tvDateStart.performClick()
            return
        }
        // min value bracket is the start date (at most the current time)
        val now = System.currentTimeMillis()
        val minValue = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val maxValue = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        // The lower bound is the earlier of the start date and now, so the bounds never cross. A
        // start later than now is also clamped, since the next line writes the bound back into
        // startMillis.
        if (startMillis < now) {
            minValue.timeInMillis = startMillis
        } else {
            minValue.timeInMillis = now
        }
        startMillis = minValue.timeInMillis

        // max value bracket is current time
        maxValue.timeInMillis = now

        // show date picker dialogue box (min - max)
        context?.let {
            val dialog = MaterialDialog(it)
            // The callback runs only when a date is confirmed. Because the new end is a real time,
            // updateDateLabels goes on to fetch data for the range.
            dialog.datePicker(minValue, maxValue, null, false) { dialog1, date ->
                endMillis = date.timeInMillis
                updateDateLabels(startMillis, endMillis)
            }
            dialog.show()
        }

    }

    /**
     * Allows a start between one year ago and yesterday, so at least one day always lies between
     * the start and now for the end picker.
     */
    private fun showStartDatePicker() {
        if (!isAdded)
            return

        // min value bracket is one year ago
        val now = System.currentTimeMillis()
        val minValue = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        minValue.timeInMillis = now
        minValue.add(Calendar.YEAR, -1)

        // max value bracket is current day - 1
        val maxValue = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        maxValue.timeInMillis = now
        maxValue.add(Calendar.DAY_OF_MONTH, -1)

        // show date picker dialogue box (min - max)
        context?.let {
            val dialog = MaterialDialog(it)
            dialog.datePicker(minValue, maxValue, null, false) { dialog1, date ->
                startMillis = date.timeInMillis
                // Clearing the end puts the end label back to the select-date text and stops a
                // fetch until an end date is picked.
                endMillis = 0
                updateDateLabels(startMillis, endMillis)
            }
            dialog.show()
        }

    }

    /**
     * The only caller of fetchNewData. A fetch runs only when endTime is 5 or more, and in that
     * case the start label is updated before the fetch and the end label after it is launched.
     */
    private fun updateDateLabels(startTime: Long, endTime: Long) {
        val start = formatDate(startTime, datePattern)
        getBinding().tvDateStart.text = start

        if (endTime < 5) {
            val endLabel = getString(R.string.select_date)
            getBinding().tvDateEnd.text = endLabel
        } else {
            // Execute any stats updates
            fetchNewData()

            // Update end date
            val end = formatDate(endTime, datePattern)

            getBinding().tvDateEnd.text = end
        }
    }

    /**
     * Runs on the main thread after a fetch. It reapplies the chosen graph visibility before
     * drawing, and the adapter it updates was set in initData.
     */
    private fun redrawCharts() {
        showDayGraph(dayGraphVisible)

        drawDayChart(dayStats)
        drawHourChart(hourStats)

        // update detailed stats for most used applications
        adapter!!.updateList(appStats)
    }

    /**
     * The average counts only days with at least one open. Counts 0, 4, 2, 0, 0, 6, 0 give 12 / 3
     * = 4, so Friday (6) is pink, while Monday (4, not above 4), Tuesday and all empty days are
     * green.
     */
    private fun drawDayChart(dayStats: List<PojoStatsReturnAppsDay>) {

        val context = this.context
        // Returns quietly when the fragment is detached, since the colors need a context.
        if (context == null)
            return
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        var totalSuccessfulCount = 0
        var totalUsagesCount = 0

        for (day in dayStats) {
            totalSuccessfulCount += (day.Count)
            if (day.count > 0) {
                totalUsagesCount += 1
            }
        }
        // With no opens at all the average is 0, so no bar is above it and every bar is green.
        val totalAverageValue = if (totalUsagesCount > 0) {
            totalSuccessfulCount.toFloat() / totalUsagesCount
        } else {
            0f
        }

        val colorPink = ContextCompat.getColor(context, R.color.color_pink_chart)
        val colorGreen = ContextCompat.getColor(context, R.color.green_color_chart)

        for (day in dayStats) {
            // Bars sit at x = intDay, 1 to 7, which are the values WeekdayAxisFormatter names.
            values.add(BarEntry(day.intDay.toFloat(), day.count.toFloat()))
            val color = if (day.count > totalAverageValue) colorPink else colorGreen
            colors.add(color)
        }
        val dataSet = BarDataSet(values, getString(R.string.app_open))

        dataSet.colors = colors
        dataSet.setDrawValues(false)

        val data = BarData(dataSet)

        val barChart = this.requireView().findViewById<BarChart>(R.id.graphViewWeek)!!
        barChart.setData(data)
        barChart.isDragEnabled = false
        barChart.setScaleEnabled(false)
        barChart.setPinchZoom(false)

        barChart.setDoubleTapToZoomEnabled(false)
        barChart.setDrawGridBackground(false)
        barChart.getDescription().setEnabled(false) // Remove description

        barChart.getXAxis().setDrawGridLines(false)

        // Format x-axis labels as weekdays
        barChart.getXAxis().setValueFormatter(WeekdayAxisFormatter())

        barChart.getXAxis().setTextColor(Color.WHITE) // Set label text color

        barChart.getAxisRight().setEnabled(false) // Disable right y-axis

        barChart.getLegend().setEnabled(false) // Remove legend


        barChart.getAxisLeft().setDrawGridLines(false)

        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
        // Average line on the y-axis
        val orderLimit = LimitLine(totalAverageValue)

        val yAxis = barChart.getAxisLeft() // Access left y-axis
        orderLimit.setLineColor(Color.WHITE)
        orderLimit.setLineWidth(1f)

        orderLimit.setLabel(getString(R.string.average))
        orderLimit.setTextColor(Color.WHITE)
        orderLimit.enableDashedLine(10f, 5f, 0f)
        // Cleared before adding, so repeated redraws do not stack several average lines on the
        // axis.
        yAxis.removeAllLimitLines()
        yAxis.addLimitLine(orderLimit)
        yAxis.setTextColor(Color.WHITE)
        // Makes the chart redraw with the new data and settings.
        barChart.invalidate()
    }

    /**
     * Same average and coloring scheme as the day chart, over the twelve two-hour slots. It uses
     * requireContext, which throws if the fragment is detached, so it relies on the view check
     * made before redrawCharts.
     */
    private fun drawHourChart(hourStats: List<PojoStatsReturnAppsHours>) {
        val values = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()

        var totalSuccessfulCount = 0
        var totalUsagesCount = 0

        for (hour in hourStats) {
            totalSuccessfulCount += hour.Count
            if (hour.count > 0) {
                totalUsagesCount += 1
            }
        }
        val totalAverageValue = if (totalUsagesCount > 0) {
            totalSuccessfulCount.toFloat() / totalUsagesCount
        } else {
            0f
        }

        val colorPink = ContextCompat.getColor(requireContext(), R.color.color_pink_chart)
        val colorGreen = ContextCompat.getColor(requireContext(), R.color.green_color_chart)

        for (hour in hourStats) {
            // Bars sit at x = timeGroup, 0 to 11, which HourRangeAxisFormatter turns into hour
            // ranges.
            values.add(BarEntry(hour.timeGroup.toFloat(), hour.count.toFloat()))
            val color = if (hour.count > totalAverageValue) colorPink else colorGreen
            colors.add(color)
        }
        val dataSet = BarDataSet(values, getString(R.string.app_open))

        dataSet.colors = colors
        dataSet.setDrawValues(false)

        val data = BarData(dataSet)

        val barChart = this.requireView().findViewById<BarChart>(R.id.graphViewDay)!!
        barChart.setData(data)
        barChart.isDragEnabled = false
        barChart.setScaleEnabled(false)
        barChart.setPinchZoom(false)

        barChart.setDoubleTapToZoomEnabled(false)
        barChart.setDrawGridBackground(false)
        barChart.getDescription().setEnabled(false) // Remove description

        barChart.getXAxis().setDrawGridLines(false)


        barChart.getXAxis().setTextColor(Color.WHITE) // Set label text color

        // Format x-axis labels as hour ranges
        barChart.getXAxis().setValueFormatter(HourRangeAxisFormatter())
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM)
        barChart.getAxisLeft().setDrawGridLines(false)
        barChart.getAxisRight().setEnabled(false) // Disable right y-axis

        val yAxis = barChart.getAxisLeft() // Access left y-axis
        // Average line on the y-axis
        val orderLimit = LimitLine(totalAverageValue)

        // Customize limit line appearance
        orderLimit.setLineColor(Color.WHITE)
        orderLimit.setLineWidth(1f)

        orderLimit.setLabel(getString(R.string.average))
        orderLimit.setTextColor(Color.WHITE)
        orderLimit.enableDashedLine(10f, 5f, 0f)


        // Add the limit line to the y-axis
        yAxis.removeAllLimitLines()
        yAxis.addLimitLine(orderLimit)

        yAxis.setTextColor(Color.WHITE)

        barChart.getLegend().setEnabled(false) // Remove legend

        barChart.invalidate()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without attaching to the container, as the framework attaches the returned root
        // itself.
        binding = AnalyticsFragmentBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When all three shared views in MainActivity are null, the activity is recreated.
        // Otherwise the search controls are hidden and the main layout is shown. initData runs in
        // both cases.
        if ((MainActivity.searchButton == null) && (MainActivity.searchLayout == null) && (MainActivity.mainLayout == null)) {
            requireActivity().recreate()
        } else {
            MainActivity.searchButton!!.visibility = View.GONE
            MainActivity.mainLayout!!.visibility = View.VISIBLE
            MainActivity.searchLayout!!.visibility = View.GONE
        }
        appItems = ArrayList()
        // Called after the binding exists, which initData needs for its labels and list.
        initData()
    }


    companion object {
        /**
         * weekMode selects the week queries in fetchNewData. An instance made without this
         * factory uses false.
         */
        fun newInstance(weekMode: Boolean): AnalyticsFragment {
            // The flag goes into the arguments bundle, which the framework keeps when it recreates
            // the fragment, so the weekMode getter keeps returning the same value.
            val fragment: AnalyticsFragment = AnalyticsFragment()
            fragment.arguments = Bundle().apply { putBoolean("weekMode", weekMode) }
            return fragment
        }
    }
}
