// Stand-in for Anko commons: Context.startActivity<T>(extras) starts T with the given extras.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

@PublishedApi
@Suppress("UNCHECKED_CAST")
internal fun createIntent(context: Context, cls: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, cls)
    for ((key, value) in params) {
        when (value) {
            is String -> intent.putExtra(key, value)
            is ArrayList<*> -> intent.putStringArrayListExtra(key, value as ArrayList<String>) // callers pass String lists
        }
    }
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}
