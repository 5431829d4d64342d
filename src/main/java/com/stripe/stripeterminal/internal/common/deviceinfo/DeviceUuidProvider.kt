/*
 * Returns a per-install random identifier kept in private shared preferences, generating and
 * saving one on the first call so later calls get the same value.
 */
package com.stripe.stripeterminal.internal.common.deviceinfo

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import java.util.UUID

private const val PREF_UNIQUE_ID = "pref_unique_id"
private const val SHARED_PREFS = "stripe_terminal_shared_prefs"

@Suppress("NestedBlockDepth")
internal fun getDeviceUuid(context: Context): String {

  val sharedPrefs = context.getSharedPreferences(SHARED_PREFS, Context.MODE_PRIVATE)
  var uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null)

  // Only a missing key triggers creation; a stored value is returned unchanged.
  if (uniqueID == null) {
    uniqueID = createDeviceUuid(sharedPrefs)
  }

  return uniqueID
}

private fun createDeviceUuid(sharedPrefs: SharedPreferences): String {
  val uuid = UUID.randomUUID().toString()
  sharedPrefs.edit {
    putString(PREF_UNIQUE_ID, uuid)
  }
  return uuid
}
