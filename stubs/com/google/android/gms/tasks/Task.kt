/*
 * Stand-in for com.google.android.gms.tasks.Task (Google Play services "tasks" library), the result
 * type of the Firebase stand-ins. Every stand-in operation runs at once in memory, so a Task is
 * created already complete: it holds either its result or the exception that ended it.
 */
package com.google.android.gms.tasks

class Task<TResult> private constructor(
    private val value: TResult?,
    val exception: Exception?
) {
    val isComplete: Boolean get() = true
    val isSuccessful: Boolean get() = exception == null

    /** The result; throws RuntimeExecutionException (as the real Task does) when the task failed. */
    val result: TResult
        get() {
            exception?.let { throw RuntimeExecutionException(it) }
            @Suppress("UNCHECKED_CAST")
            return value as TResult
        }

    companion object {
        fun <T> forResult(result: T): Task<T> = Task(result, null)
        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)

        /** Runs [block] now and wraps its value, or the exception it threw, in a completed task. */
        inline fun <T> call(block: () -> T): Task<T> = try {
            forResult(block())
        } catch (e: Exception) {
            forException(e)
        }
    }
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)
