/*
 * Shows the email preferences as one list. Row 0 holds the header text, the last row holds the
 * footer, and every row between them shows one PrivacySettingData as a switch. setData replaces
 * all three at once and redraws the list. A flipped switch reports the setting's id and its new
 * state to the listener, which handles any saving.
 */
package com.privirix.account.gdpr

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SwitchCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.privirix.app.R

/**
 * The email preferences: a header line, one switch per setting, and a footer. A flipped switch
 * goes to the PrivacyEditListener.
 */
class UserPrivacyAdapter(private val listener: PrivacyEditListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var settings: List<PrivacySettingData> = emptyList()
    private var header: String = ""
    private var footer: String = ""

    fun setData(settings: List<PrivacySettingData>, header: String, footer: String) {
        this.settings = settings
        this.header = header
        this.footer = footer
        notifyDataSetChanged()
    }

    /**
     * The settings sit between two fixed rows. With 3 settings the count is 5: rows 1 to 3 show
     * settings[0..2] and row 4 is the footer. With no settings the count is 2 and row 1 is the
     * footer.
     */
    override fun getItemCount() = settings.size + 2

    override fun getItemViewType(position: Int) = when (position) {
        0 -> TYPE_HEADER
        settings.size + 1 -> TYPE_FOOTER
        else -> TYPE_SETTING
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The header and footer share the plain text layout; only settings rows get the switch
        // layout.
        val layout = if (viewType == TYPE_SETTING) R.layout.layout_privacy_setting_item else R.layout.layout_privacy_text_item
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view: View = holder.itemView
        when (getItemViewType(position)) {
            TYPE_HEADER -> view.findViewById<TextView>(R.id.title).text = header
            TYPE_FOOTER -> view.findViewById<TextView>(R.id.title).text = footer
            else -> {
                val setting = settings[position - 1]
                val switch = view.findViewById<SwitchCompat>(R.id.check)
                // The old listener is cleared before isChecked is set; otherwise a recycled row
                // would report the new value under the previous setting's id.
                switch.setOnCheckedChangeListener(null)
                switch.text = setting.title
                switch.isChecked = setting.on
                switch.setOnCheckedChangeListener { _, checked -> listener.onEditSwitch(setting.id, checked) }
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SETTING = 1
        private const val TYPE_FOOTER = 2
    }
}
