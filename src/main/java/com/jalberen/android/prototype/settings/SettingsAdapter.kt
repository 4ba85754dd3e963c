/*
 * Shows a fixed list of settings in a RecyclerView, one row per Setting with a label, a
 * right-arrow icon and a background. Rows are inflated from the settings item binding and filled
 * in onBindViewHolder, which also sends row clicks to the supplied callback. The list is given at
 * construction and is not changed here.
 */
package com.jalberen.android.prototype.settings

import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalberen.android.prototype.R
import com.jalberen.android.prototype.app.App
import com.jalberen.android.prototype.databinding.ItemSettingsBinding
import com.jalberen.android.shared.model.Setting
import com.jalberen.android.shared.util.getStringByResourceName

class SettingsAdapter constructor(private val settingsItems: List<Setting>, private val background: () -> LayerDrawable, private val onItemClicked: (Setting) -> Unit) :
    RecyclerView.Adapter<SettingsHolder>() {
  override fun getItemCount() : Int {
    return settingsItems.size
  }

  override fun onBindViewHolder(holder: SettingsHolder, position: Int) {
    val context = holder.itemView.context
    // The arrow drawable is resolved through the app's drawableContext instead of the item view's
    // context.
    val drawableContext = App.get().drawableContext
    val settingsItem = settingsItems[position]
    // Fall back to the raw label when it is not a resource name
    holder.binding.settingLabel.text = try {
      getStringByResourceName(context, settingsItem.label)
    } catch (e: Throwable) {
      settingsItem.label
    }
    // The listener is set again on each bind, so a recycled row reports the Setting now bound to
    // it.
    holder.binding.layoutHolder.setOnClickListener {
      onItemClicked(settingsItem)
    }
    // background is called on each bind, so each row gets whatever drawable the supplied function
    // returns at that time.
    holder.binding.layoutHolder.background = background()
    holder.binding.icon.setImageDrawable(ContextCompat.getDrawable(drawableContext, R.drawable.ic_right_arrow))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : SettingsHolder {
    // Inflated with the RecyclerView as parent (not attached), so the item root's layout params
    // (its full width) apply.
    return SettingsHolder(ItemSettingsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
  }
}
