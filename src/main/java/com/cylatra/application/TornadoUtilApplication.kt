package com.cylatra.application

import android.app.Application
import android.graphics.Typeface

/**
 * The app's Application, named in the manifest. Hands itself to ContextCarrier as soon as Android
 * creates it, so previews and resource defaults can reach the app's resources.
 */
class TornadoUtilApplication : Application() {
	override fun onCreate() {
		super.onCreate()
		// Set before any activity is created, so previews and resource defaults can always call
		// ContextCarrier.get().
		ContextCarrier.set(this)
	}

	companion object {
		/**
		 * The bold typeface of preview texts: the system's bold one.
		 */
		@JvmStatic
		fun getTypefaceReadBold(): Typeface {
			return Typeface.DEFAULT_BOLD
		}
	}
}
