/*
 * Stand-in for splitties-toast (splitties.toast): Context.toast shows a short Android Toast with
 * the given text or string resource.
 */
package splitties.toast

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

fun Context.toast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

fun Context.toast(@StringRes msgResId: Int) {
    Toast.makeText(this, msgResId, Toast.LENGTH_SHORT).show()
}
