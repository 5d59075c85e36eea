/*
 * Stand-in for an obfuscated module whose work its callers don't show (ActivityBase and
 * ActivityWelcome call Fxmav.a(context, null, n)). It does nothing.
 */
package com.garvemex.jU;

import android.content.Context;

public class Fxmav {
	public static void a(Context context, Object object, int n) {
	}
}
