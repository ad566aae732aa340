package com.cylatra.choices

/**
 * The prefs whose previews a change of one choice makes stale.
 */
class Invalidators(val prefs: List<String>)
