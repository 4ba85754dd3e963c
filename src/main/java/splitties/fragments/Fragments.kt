/*
 * Shortens common fragment tasks: running a transaction with a chosen commit mode, adding to the
 * back stack without a name, and starting activities from a fragment by class or by action.
 */
package splitties.fragments

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction

/**
 * Begins a [FragmentTransaction], applies [transactionBody] to it and commits it.
 */
inline fun FragmentActivity.fragmentTransaction(
    now: Boolean = true,
    allowStateLoss: Boolean = false,
    transactionBody: FragmentTransaction.() -> Unit
) {
    val transaction = supportFragmentManager.beginTransaction()
    transactionBody(transaction)
    // The two flags pick one of four commit calls. The defaults, now=true and
    // allowStateLoss=false, give commitNow, which runs synchronously and throws if the body called
    // addToBackStack.
    when (allowStateLoss) {
        true -> when (now) {
            true -> transaction.commitNowAllowingStateLoss()
            false -> transaction.commitAllowingStateLoss()
        }
        false -> when (now) {
            true -> transaction.commitNow()
            false -> transaction.commit()
        }
    }
}

inline fun FragmentTransaction.addToBackStack(): FragmentTransaction = addToBackStack(null)

/**
 * Builds an explicit intent for A from the fragment's host activity, then applies configIntent
 * before starting it.
 */
inline fun <reified A : Activity> Fragment.start(
    configIntent: Intent.() -> Unit = {}
) = startActivity(Intent(activity, A::class.java).apply(configIntent))

fun Fragment.startActivity(action: String, configIntent: Intent.() -> Unit = {}) {
    startActivity(Intent(action).apply(configIntent))
}
