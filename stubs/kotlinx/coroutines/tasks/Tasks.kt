/*
 * Stand-in for kotlinx-coroutines-play-services (kotlinx.coroutines.tasks.await), over the Task
 * stand-in. A Task of the stand-ins is always complete, so await returns its result or throws the
 * exception that failed it, as the real await does for a completed task.
 */
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

suspend fun <T> Task<T>.await(): T {
    exception?.let { throw it }
    return result
}
