package com.privirix.account.gdpr

/** One email preference as the screen shows it: its id, its title and whether it is on. */
data class PrivacySettingData(val id: String, val title: String?, val on: Boolean)
