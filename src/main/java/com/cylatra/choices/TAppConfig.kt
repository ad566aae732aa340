package com.cylatra.choices

/**
 * The app's configuration: how many background layers and element states it has.
 */
object TAppConfig {
	fun getApplicationBackgroundLayers(): Int {
		// BACKGROUND_LAYERS gets this many options, one preview per layer.
		return 3
	}

	fun getApplicationElementStates(): Int {
		return 4
	}
}
