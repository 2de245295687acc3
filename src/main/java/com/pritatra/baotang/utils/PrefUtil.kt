/*
 * Stores booleans, ints and strings under caller-given keys in one private SharedPreferences file,
 * and reads booleans and strings back. Writes use apply(), so they reach memory at once and are
 * saved to disk in the background.
 */
package com.pritatra.baotang.utils

import android.content.Context

object PrefUtil {

    fun saveBoolean(context: Context, key: String?, value: Boolean) {
        context.getSharedPreferences("com.audio.sonlaaudioguide", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String?, defaultValue: Boolean) : Boolean{
        return context.getSharedPreferences("com.audio.sonlaaudioguide", Context.MODE_PRIVATE).getBoolean(key, defaultValue)
    }

    fun saveInt(context: Context, key: String?, value: Int) {
        context.getSharedPreferences("com.audio.sonlaaudioguide", Context.MODE_PRIVATE).edit().putInt(key, value).apply()
    }

    fun saveString(context: Context, key: String?, value: String?) {
        context.getSharedPreferences("com.audio.sonlaaudioguide", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }

    /**
     * If the key is absent and defaultValue is null, this returns an empty string instead of null.
     */
    fun getString(context: Context, key: String?, defaultValue: String?): String {
        return context.getSharedPreferences("com.audio.sonlaaudioguide", Context.MODE_PRIVATE).getString(key, defaultValue) ?: ""
    }

    /**
     * A null or empty name clears the shared default file; any other name clears the preferences
     * file with that name.
     */
    fun delete(context: Context, name: String?) {
        context.getSharedPreferences(
            if (name == null || name == "") "com.audio.sonlaaudioguide" else name,
            Context.MODE_PRIVATE
        ).edit().clear().apply()
    }
}
