/*
 * Keeps one process-wide application Context and caller-supplied screen dimensions; before set
 * runs, get returns null and getTrimmedPackageName returns an empty string.
 */
package com.cylatra.application

import android.content.Context
import com.cylatra.base.R

object ContextCarrier {
	@Volatile
	private var contextInstance: Context? = null

	@JvmStatic
	var screenWidth: Int = 0
		private set

	@JvmStatic
	var screenHeight: Int = 0
		private set
	@JvmStatic
	fun set(context: Context) {
		// Only the first call stores a Context; Volatile lets this unlocked check see another
		// thread's write.
		if (contextInstance == null) {
			synchronized(this) {
				if (contextInstance == null) {
					contextInstance = context.applicationContext
				}
			}
		}
	}

	@JvmStatic
	fun get(): Context? {
		return contextInstance
	}

	@JvmStatic
	fun getTrimmedPackageName(): String {
		val instance = contextInstance
			?: return ""

		//develop acknowledgment...
		val namePrefix = instance.getString(R.string.ack_name)
		val packageName = instance.getPackageName()
		val candidateName = namePrefix + "_" + packageName

		// Longer results are cut to 28 characters.
		return candidateName.take(28)
	}

	@JvmStatic
	fun setScreenSize(width: Int, height: Int) {
		this.screenWidth = width
		this.screenHeight = height
	}
}
