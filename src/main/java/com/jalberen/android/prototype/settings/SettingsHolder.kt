package com.jalberen.android.prototype.settings

import androidx.recyclerview.widget.RecyclerView
import com.jalberen.android.prototype.databinding.ItemSettingsBinding

/**
 * One row of the settings list, holding the views of its binding.
 */
class SettingsHolder(val binding: ItemSettingsBinding) : RecyclerView.ViewHolder(binding.root)
