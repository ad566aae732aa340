/*
 * Builds the default ChoiceMap once per process. It holds every choice key with its default value
 * and its option count. The two background layer keys also get the Invalidators that stale the
 * layer previews. Each option count is either the length of the resource array holding that key's
 * art or names, or a fixed number. The order of the add calls here is the order getChoiceKeys
 * returns later.
 */
package com.cylatra.choices

import com.cylatra.application.ContextCarrier
import com.cylatra.base.R

object ChoiceManager {
	/**
	 * Kotlin's default lazy is synchronized, so concurrent first callers share one build. A build
	 * that throws leaves it unset, and the next access tries again.
	 */
	private val defaultMap: ChoiceMap by lazy { createDefaultChoiceMap() }

	/**
	 * Every ChoiceKeys key, in ChoiceKeys' order, valued by ChoiceKeys.getDefault. Built once, on
	 * first use, so ContextCarrier.set() must have run by then.
	 */
	@JvmStatic
	fun getDefaultChoiceMap(): ChoiceMap {
		return defaultMap
	}

	private fun createDefaultChoiceMap(): ChoiceMap {
		val resources = ContextCarrier.get()!!.resources
		// A key backed by a res array has as many options as the array has items.
		fun arrayLength(arrayId: Int): Int {
			val array = resources.obtainTypedArray(arrayId)
			val length = array.length()
			array.recycle()
			return length
		}
		// The layer previews read both the layerset and the layers value.
		val layerInvalidators = Invalidators(listOf(ChoiceKeys.BACKGROUND_LAYERS))
		val map = ChoiceMap()
		fun add(key: String, maxOptions: Int, invalidators: Invalidators? = null) {
			map.addChoice(key, ChoiceKeys.getDefault(key), maxOptions, invalidators)
		}

		// A count of 0 leaves loops over a key's options with nothing to do, so YOURNAME_TEXT and
		// EMOJI_ITEMS get no option previews.
		add(ChoiceKeys.YOURNAME_TEXT, 0)
		add(ChoiceKeys.YOURNAME_TYPEFACE, arrayLength(R.array.yourname_typeface_names))
		add(ChoiceKeys.YOURNAME_COLOR, arrayLength(R.array.yourname_colors))
		add(ChoiceKeys.YOURNAME_PATTERN, arrayLength(R.array.yourname_patterns))
		// Positions form a 3 by 3 grid read row by row, hence 9 cells here and for the clock.
		add(ChoiceKeys.YOURNAME_POSITION, 9)
		add(ChoiceKeys.YOURNAME_SIZE, 5)

		add(ChoiceKeys.CLOCK_STYLE, arrayLength(R.array.clock_styles))
		add(ChoiceKeys.CLOCK_POSITION, 9)
		add(ChoiceKeys.CLOCK_SIZE, 5)

		add(ChoiceKeys.MAGICTOUCH_STYLE, arrayLength(R.array.magictouch_styles))
		add(ChoiceKeys.MAGICTOUCH_SOUND, arrayLength(R.array.magictouch_sound_names))
		add(ChoiceKeys.MAGICTOUCH_VOLUME, 5)

		add(ChoiceKeys.EMOJI_ITEMS, 0)
		add(ChoiceKeys.EMOJI_ANIMATION, arrayLength(R.array.emoji_animations))
		add(ChoiceKeys.EMOJI_SPEED, 3)
		add(ChoiceKeys.EMOJI_NUMBER, 5)
		add(ChoiceKeys.EMOJI_SIZE, 5)

		add(ChoiceKeys.DECORATION_STYLE, arrayLength(R.array.decoration_styles))
		add(ChoiceKeys.DECORATION_SPEED, 4)

		add(ChoiceKeys.BACKGROUND_STYLE, arrayLength(R.array.background_styles))
		add(ChoiceKeys.BACKGROUND_LAYERSET, arrayLength(R.array.background_layersets), layerInvalidators)
		// TAppConfig gives 3 here, one option per bit of the layers mask that the layer preview
		// tests.
		add(ChoiceKeys.BACKGROUND_LAYERS, TAppConfig.getApplicationBackgroundLayers(), layerInvalidators)
		add(ChoiceKeys.BACKGROUND_ADD, arrayLength(R.array.background_adds))
		add(ChoiceKeys.BACKGROUND_FRAME, arrayLength(R.array.background_frames))
		add(ChoiceKeys.BACKGROUND_SHUFFLE, arrayLength(R.array.background_shuffle_names))
		add(ChoiceKeys.BACKGROUND_PARALLAX, arrayLength(R.array.background_parallax_names))

		add(ChoiceKeys.ELEMENT_STYLE, arrayLength(R.array.element_styles))
		add(ChoiceKeys.ELEMENT_SPEED, 4)
		add(ChoiceKeys.ELEMENT_NUMBER, 12)
		add(ChoiceKeys.ELEMENT_SIZE, 62)
		add(ChoiceKeys.ELEMENT_SIZE_DELTA, 5)
		return map
	}
}
