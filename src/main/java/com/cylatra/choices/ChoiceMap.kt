package com.cylatra.choices

/**
 * Each choice key, in insertion order, with its value, number of options and Invalidators.
 */
class ChoiceMap {
	private class Choice(val value: Any, val maxOptions: Int, val invalidators: Invalidators?)

	private val choices = LinkedHashMap<String, Choice>()

	fun addChoice(key: String, value: Any, maxOptions: Int, invalidators: Invalidators?) {
		/**
		 * Adding a key again replaces its entry but keeps its first position in the order.
		 */
		choices[key] = Choice(value, maxOptions, invalidators)
	}

	fun getChoiceKeys(): Set<String> {
		// A live view of the keys, so it grows if a choice is added later.
		return choices.keys
	}

	/**
	 * An unknown key has 0 options.
	 */
	fun getMaxOptions(key: String): Int {
		return choices[key]?.maxOptions ?: 0
	}

	fun getValue(key: String): Any? {
		return choices[key]?.value
	}

	fun getInvalidators(key: String): Invalidators? {
		return choices[key]?.invalidators
	}
}
