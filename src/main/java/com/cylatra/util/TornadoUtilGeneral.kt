package com.cylatra.util

import android.graphics.Paint

object TornadoUtilGeneral {
	/**
	 * A new Paint with every setting at its default, for resetting a shared paint.
	 */
	@JvmStatic
	fun getEmptyPaint(): Paint {
		// Always a fresh instance, so callers may change it freely.
		return Paint()
	}
}
