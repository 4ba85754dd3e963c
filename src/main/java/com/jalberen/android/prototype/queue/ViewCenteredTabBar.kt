/*
 * Shows a centred row of tabs built from a list of Model entries, reusing existing child views and
 * inflating new ones only when needed. init stores the tab list and calls initViews, which trims
 * extra children, binds each child's TabHolder to its position, and registers a one-shot layout
 * listener. That listener gives every label the smallest text size that autosizing produced. Each
 * child's tag holds its TabHolder, which the click handler and labelTextSize read back, and clicks
 * reach tabClickListener with the bound TabItem.
 */
package com.jalberen.android.prototype.queue

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.util.RoundedOutlineProvider
import com.jalberen.android.prototype.util.StateDrawable
import com.jalberen.android.shared.util.OvalDrawable

import timber.log.Timber

/**
 * Returns a child's current label text size in pixels, read through the TabHolder that
 * TabHolder.inflate stores in the view's tag, so every child must carry that tag.
 */
private val labelTextSize: (View) -> Float = { v -> (v.tag as ViewCenteredTabBar.TabHolder).label.textSize }

class ViewCenteredTabBar : LinearLayout {

    constructor(context: Context) : super(context) {
        inflater = LayoutInflater.from(getContext())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflater = LayoutInflater.from(getContext())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflater = LayoutInflater.from(getContext())
    }

    /**
     * Set in every constructor because it is a val with no initializer.
     */
    private val inflater: LayoutInflater
    var tabClickListener: ((TabItem) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        gravity = Gravity.CENTER
    }

    private val currentTabs = mutableListOf<Model>()

    /**
     * Replaces the whole stored list, so calling it again with fewer tabs shrinks the row.
     */
    fun init(tabs: List<Model>) {
        currentTabs.clear()
        currentTabs.addAll(tabs)
        initViews()
    }

    private fun initViews() {
        // remove tabs that are surplus to requirements
        val count = childCount - currentTabs.size
        if (count > 0) {
            // Example: with 5 children and 3 tabs, count is 2, so the children at indexes 3 and 4
            // are removed.
            removeViews(currentTabs.size, count)
        }
        // init views
        currentTabs.forEachIndexed { i, current ->
            val holder: TabHolder = getChildAt(i)?.let { it.tag as TabHolder } ?: run {
                val holder = TabHolder.inflate(inflater, this@ViewCenteredTabBar)
                val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1f)
                addView(holder.view, i, params)
                return@run holder
            }
            // A single tab is both first and last.
            holder.init(current, i == 0, i + 1 == currentTabs.size)
        }

        /*
        set autosize text on all labels to match the smallest of them all
         */
        val autosizeTextListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before doing any work, so the size matching runs once per initViews
                // call.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val min = children.map(labelTextSize).reduce { a, b -> a.coerceAtMost(b) }
                children.forEach { v ->
                    val label = (v.tag as TabHolder).label
                    label.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE)
                    // textSize is in pixels, but this overload takes sp, hence the division. For
                    // example, 42px at a scaledDensity of 3 becomes 14sp. Autosizing is switched
                    // off first so that it does not override the fixed size.
                    label.setTextSize(min / label.context.resources.displayMetrics.scaledDensity)
                }
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(autosizeTextListener)
    }

    data class Model(
        val tab: TabItem,
        val selected: Boolean,
    )

    data class TabItem(
        @DrawableRes val icon: Int,
        val label: String,
        @DrawableRes val iconBig: Int? = null,
        val tag: Any? = null,
        )

    data class TabHolder(
        val view: ViewGroup,
        val icon: ImageView,
        val label: TextView,
        var tab: Model? = null,
        var isFirst: Boolean = true,
        var isLast: Boolean = true,
    ) {

        companion object {
            fun inflate(inflater: LayoutInflater, parent: ViewCenteredTabBar): TabHolder {
                // Not attached here, because initViews adds the view itself with weighted layout
                // params.
                val view = inflater.inflate(R.layout.view_li_centered_tab, parent, false) as ViewGroup
                val icon = view.findViewById<ImageView>(R.id.icon)
                val label = view.findViewById<TextView>(R.id.label)
                val viewHolder = TabHolder(view, icon, label)
                view.tag = viewHolder
                view.setOnClickListener {
                    // Clicks are ignored until init has bound a Model.
                    val tabItem = viewHolder.tab ?: return@setOnClickListener
                    parent.tabClickListener?.invoke(tabItem.tab)
                }
                val colorAction = ContextCompat.getColor(inflater.context, R.color.queue_list_top_bar_action_selector)
                val colorIndicator = ContextCompat.getColor(inflater.context, R.color.queue_list_top_bar_action_selected_indicator_color)
                val widthIndicator = inflater.context.resources.getDimension(R.dimen.queue_list_top_bar_action_selected_indicator_width)
                // The selection indicator is an oval whose alpha init toggles, so selection never
                // rebuilds the background.
                viewHolder.drawableBackgroundSelected = OvalDrawable(inflater.context, colorIndicator, widthIndicator, 0).apply {
                    setPaddings(widthIndicator, widthIndicator, widthIndicator, widthIndicator)
                }
                // The first layer is drawn underneath, so the press state appears over the
                // indicator.
                view.background = LayerDrawable(
                    arrayOf(
                        viewHolder.drawableBackgroundSelected,
                        StateDrawable.getDrawable(colorAction, group = true)
                        // the pressed-state drawable is drawn above the selected indicator
                    )
                )
                return viewHolder
            }
        }

        private lateinit var drawableBackgroundSelected: OvalDrawable

        fun init(tab: Model, isFirst: Boolean, isLast: Boolean) {
            Timber.d("🪲 init\ntab: $tab\nisFirst: $isFirst isLast: $isLast")
            // adjust the clipping outline to swap square and round corners
            if (this.isFirst != isFirst || this.isLast != isLast) {
                view.clipToOutline = true
                view.outlineProvider = RoundedOutlineProvider(!isFirst, !isLast)
            }
            // Comparing with the previously bound Model avoids redundant resource loads; on the
            // first bind this.tab is null, so both the icon and the label are set.
            if (this.tab?.tab?.icon != tab.tab.icon) {
                icon.setImageResource(tab.tab.icon)
            }
            if (this.tab?.tab?.label != tab.tab.label) {
                label.setText(tab.tab.label)
            }
            // An icon of 0 means the tab has no icon, so the label is shown in its place.
            if (tab.tab.icon == 0) {
                label.visibility = View.VISIBLE
                icon.visibility = View.GONE
            } else {
                label.visibility = View.GONE
                icon.visibility = View.VISIBLE
            }
            if (tab.selected) {
                drawableBackgroundSelected.setAlpha(255)
            }
            else {
                drawableBackgroundSelected.setAlpha(0)
            }
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // The last tab gets no end margin, so the gap appears only between tabs.
            params.setMarginEnd(if (isLast) 0 else view.resources.getDimensionPixelSize(R.dimen.queue_top_label_to_label_gap))

            // Stored last because the checks above compare against the previous values.
            this.tab = tab
            this.isFirst = isFirst
            this.isLast = isLast
        }
    }

}
