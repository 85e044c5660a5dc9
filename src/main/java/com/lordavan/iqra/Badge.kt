package com.lordavan.iqra

/**
 * earned is computed per Badges.list call, not stored.
 */
data class Badge(val id: String, val icon: String, val earned: Boolean)
