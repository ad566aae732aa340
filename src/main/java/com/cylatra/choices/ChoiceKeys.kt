/*
 * Defines the preference key names and a default value for each, and maps a key back to its
 * default through getDefault. Most defaults are compile-time constants; four are computed once in
 * init, two from resources reached through ContextCarrier and two from counts returned by
 * TAppConfig. ContextCarrier.set therefore needs to have run before this object is first used,
 * otherwise the two resource-based defaults become 0.
 */
package com.cylatra.choices

import com.cylatra.application.ContextCarrier
import com.cylatra.base.R

//suffix "_v3" for keys and values ---v4 for changes in representation values of float
object ChoiceKeys {
	const val YOURNAME_TEXT: String = "yourname_text_v3"
	const val YOURNAME_TYPEFACE: String = "yourname_typeface_v3"
	const val YOURNAME_COLOR: String = "yourname_color_v3"
	const val YOURNAME_PATTERN: String = "yourname_pattern_v3"
	const val YOURNAME_POSITION: String = "yourname_position_v3"
	/**
	 * Every key whose default is a Float carries the _v4 suffix; all other keys carry _v3.
	 */
	const val YOURNAME_SIZE: String = "yourname_size_v4"

	const val CLOCK_STYLE: String = "clock_style_v3"
	const val CLOCK_POSITION: String = "clock_position_v3"
	const val CLOCK_SIZE: String = "clock_size_v4"

	const val MAGICTOUCH_STYLE: String = "magictouch_style_v3"
	const val MAGICTOUCH_SOUND: String = "magictouch_sound_v3"
	const val MAGICTOUCH_VOLUME: String = "magictouch_volume_v4"

	const val EMOJI_ITEMS: String = "emoji_items_v3"
	const val EMOJI_ANIMATION: String = "emoji_animation_v3"
	const val EMOJI_SPEED: String = "emoji_speed_v4"
	const val EMOJI_NUMBER: String = "emoji_number_v4"
	const val EMOJI_SIZE: String = "emoji_size_v4"

	const val DECORATION_STYLE: String = "decoration_style_v3"
	const val DECORATION_SPEED: String = "decoration_speed_v4"

	const val BACKGROUND_STYLE: String = "background_style_v3"
	const val BACKGROUND_LAYERSET: String = "background_layerset_v3"
	const val BACKGROUND_LAYERS: String = "background_layers_v3"
	const val BACKGROUND_ADD: String = "background_add_v3"
	const val BACKGROUND_FRAME: String = "background_frame_v3"
	const val BACKGROUND_SHUFFLE: String = "background_shuffle_v3"
	const val BACKGROUND_PARALLAX: String = "background_parallax_v3"

	const val ELEMENT_STYLE :String = "element_style_v3"
	const val ELEMENT_SPEED :String = "element_speed_v4"
	const val ELEMENT_NUMBER :String = "element_number_v4"
	const val ELEMENT_SIZE :String = "element_size_v4"
	const val ELEMENT_SIZE_DELTA :String = "element_size_delta_v4"

	/**
	 * Defaults pair with the keys above by name; all Float defaults lie between 0 and 1.
	 */
	const val YOURNAME_TEXT_DEFAULT: String = ""
	const val YOURNAME_TYPEFACE_DEFAULT: Int = 0
	const val YOURNAME_COLOR_DEFAULT: Int = 0
	const val YOURNAME_PATTERN_DEFAULT: Int = 0
	const val YOURNAME_POSITION_DEFAULT: Int = 4
	const val YOURNAME_SIZE_DEFAULT: Float = 0.75f

	const val EMOJI_ITEMS_DEFAULT: String = ""
	const val EMOJI_ANIMATION_DEFAULT: Int = 0
	const val EMOJI_SPEED_DEFAULT: Float = 0.5f
	const val EMOJI_NUMBER_DEFAULT: Float = 0.25f
	const val EMOJI_SIZE_DEFAULT: Float = 0.75f

	const val MAGICTOUCH_STYLE_DEFAULT: Int = 100
	const val MAGICTOUCH_SOUND_DEFAULT: Int = 0
	const val MAGICTOUCH_VOLUME_DEFAULT: Float = 0.5f

	const val CLOCK_POSITION_DEFAULT: Int = 4
	const val CLOCK_SIZE_DEFAULT: Float = 0.75f

	const val DECORATION_STYLE_DEFAULT: Int = 0
	const val DECORATION_SPEED_DEFAULT: Float = 0.6666666f

	const val BACKGROUND_STYLE_DEFAULT: Int = 0
	const val BACKGROUND_LAYERSET_DEFAULT: Int = 0
	/**
	 * The only negative default.
	 */
	const val BACKGROUND_ADD_DEFAULT: Int = -1
	const val BACKGROUND_FRAME_DEFAULT: Int = 0
	const val BACKGROUND_SHUFFLE_DEFAULT: Int = 0
	/**
	 * A var, unlike the other defaults, so it can be reassigned after init; getDefault returns
	 * whatever value it holds at call time.
	 */
	@JvmField
	var BACKGROUND_PARALLAX_DEFAULT: Int

	/**
	 * Not const because its value is only known at runtime, when init runs.
	 */
	@JvmField
	val CLOCK_STYLE_DEFAULT: Int

	@JvmField
	val BACKGROUND_LAYERS_DEFAULT: Int

	@JvmField
	val ELEMENT_STYLE_DEFAULT: Int

	const val ELEMENT_SPEED_DEFAULT :Float = 0.6666666f
	const val ELEMENT_NUMBER_DEFAULT :Float = 0.272727f
	const val ELEMENT_SIZE_DEFAULT :Float = 0.1639344f
	const val ELEMENT_SIZE_DELTA_DEFAULT :Float = 0.25f

	init {
		// Safe calls make each lookup fall back to 0 when ContextCarrier holds no Context yet;
		// since init runs once per process, that 0 sticks for CLOCK_STYLE_DEFAULT.
		BACKGROUND_PARALLAX_DEFAULT = ContextCarrier.get()?.getResources()?.getInteger(R.integer.default_option_background_parallax) ?: 0
		CLOCK_STYLE_DEFAULT = ContextCarrier.get()?.getResources()?.getInteger(R.integer.default_option_clock_style) ?: 0

		// Sets one bit per index below the count, then adds 100: a count of 3 gives 1 + 2 + 4 = 7,
		// so 107, and a count of 0 gives exactly 100. Counts above 30 overflow Int.
		var bitMask = 0
		for (i in 0 until TAppConfig.getApplicationBackgroundLayers()) {
			bitMask += 1 shl i
		}
		bitMask += 100
		BACKGROUND_LAYERS_DEFAULT = bitMask

		// Same construction, reusing the variable, for the element states count.
		bitMask = 0
		for (i in 0 until TAppConfig.getApplicationElementStates()) {
			bitMask += 1 shl i
		}
		bitMask += 100
		ELEMENT_STYLE_DEFAULT = bitMask
	}

	/**
	 * Matches the key by exact string; any key not listed, including an old-suffix name, returns
	 * the Int 0, so casting that result to String or Float throws ClassCastException.
	 */
	fun getDefault(key: String): Any {
		return when (key) {
			YOURNAME_TEXT -> YOURNAME_TEXT_DEFAULT
			YOURNAME_TYPEFACE -> YOURNAME_TYPEFACE_DEFAULT
			YOURNAME_COLOR -> YOURNAME_COLOR_DEFAULT
			YOURNAME_PATTERN -> YOURNAME_PATTERN_DEFAULT
			YOURNAME_POSITION -> YOURNAME_POSITION_DEFAULT
			YOURNAME_SIZE -> YOURNAME_SIZE_DEFAULT
			EMOJI_ITEMS -> EMOJI_ITEMS_DEFAULT
			EMOJI_ANIMATION -> EMOJI_ANIMATION_DEFAULT
			EMOJI_SPEED -> EMOJI_SPEED_DEFAULT
			EMOJI_NUMBER -> EMOJI_NUMBER_DEFAULT
			EMOJI_SIZE -> EMOJI_SIZE_DEFAULT
			MAGICTOUCH_STYLE -> MAGICTOUCH_STYLE_DEFAULT
			MAGICTOUCH_SOUND -> MAGICTOUCH_SOUND_DEFAULT
			MAGICTOUCH_VOLUME -> MAGICTOUCH_VOLUME_DEFAULT
			CLOCK_POSITION -> CLOCK_POSITION_DEFAULT
			CLOCK_SIZE -> CLOCK_SIZE_DEFAULT
			CLOCK_STYLE -> CLOCK_STYLE_DEFAULT
			DECORATION_STYLE -> DECORATION_STYLE_DEFAULT
			DECORATION_SPEED -> DECORATION_SPEED_DEFAULT
			BACKGROUND_STYLE -> BACKGROUND_STYLE_DEFAULT
			BACKGROUND_LAYERSET -> BACKGROUND_LAYERSET_DEFAULT
			BACKGROUND_LAYERS -> BACKGROUND_LAYERS_DEFAULT
			BACKGROUND_ADD -> BACKGROUND_ADD_DEFAULT
			BACKGROUND_FRAME -> BACKGROUND_FRAME_DEFAULT
			BACKGROUND_SHUFFLE -> BACKGROUND_SHUFFLE_DEFAULT
			BACKGROUND_PARALLAX -> BACKGROUND_PARALLAX_DEFAULT
			ELEMENT_STYLE -> ELEMENT_STYLE_DEFAULT
			ELEMENT_SPEED -> ELEMENT_SPEED_DEFAULT
			ELEMENT_NUMBER -> ELEMENT_NUMBER_DEFAULT
			ELEMENT_SIZE -> ELEMENT_SIZE_DEFAULT
			ELEMENT_SIZE_DELTA -> ELEMENT_SIZE_DELTA_DEFAULT
			else -> 0
		}
	}
}
