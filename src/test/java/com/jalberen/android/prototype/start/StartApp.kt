package com.jalberen.android.prototype.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.jalberen.android.prototype.MainActivity
import com.jalberen.stubs.backend.BackendServer
import java.io.File
import java.net.BindException
import java.util.concurrent.TimeUnit
import org.junit.Assume
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app the way a launcher does, with Robolectric as the host: the content backend
 * stand-in runs on this machine, App is created, MainActivity is launched, and every activity the
 * app starts is launched in turn (results go back to the activity that asked for them, finished
 * activities are closed), until the app settles on a screen or the time is up. That screen is
 * saved as a picture (target/start.png: the pom's shot.file, or -Dstart.shot=FILE) and its texts
 * are printed.
 *
 * Not part of the test suite (the name matches no test pattern, and it runs only with -Dstart=true):
 *   mvn -B -q test-compile surefire:test -Dtest=StartApp -Dstart=true
 * -Dstart.seconds=N bounds the run (default 30), -Dstart.settle=N the quiet time that counts as
 * settled (default 3 seconds).
 */
@RunWith(org.robolectric.RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /** One launched activity, the activity that started it, and how. */
    private class Running(
        val controller: ActivityController<out Activity>,
        val intent: Intent?,
        val requestCode: Int,
    ) {
        val activity: Activity get() = controller.get()
    }

    @Test
    fun start() {
        Assume.assumeTrue("the start runs only with -Dstart=true", System.getProperty("start") == "true")
        val backend = try {
            BackendServer().start()
        } catch (e: BindException) {
            println("START: the backend port is taken; using the backend already running there")
            null
        }
        try {
            run()
        } finally {
            backend?.stop()
        }
    }

    private fun run() {
        val seconds = System.getProperty("start.seconds")?.toLongOrNull() ?: 30L
        val settleMs = (System.getProperty("start.settle")?.toLongOrNull() ?: 3L) * 1000
        val deadline = System.currentTimeMillis() + seconds * 1000
        val application = RuntimeEnvironment.getApplication()
        val stack = ArrayDeque<Running>()

        println("START: ${application.javaClass.name} created")
        stack.addLast(Running(Robolectric.buildActivity(MainActivity::class.java).setup(), null, -1))
        println("START: launched ${MainActivity::class.java.name}")
        var lastChange = System.currentTimeMillis()

        while (System.currentTimeMillis() < deadline && stack.isNotEmpty()) {
            idle()
            var changed = false

            val started = shadowOf(application).nextStartedActivity
            val forResult = shadowOf(stack.last().activity).nextStartedActivityForResult
            if (started != null) {
                val requestCode = forResult?.takeIf { it.intent.filterEquals(started) }?.requestCode ?: -1
                stack.last().controller.pause()
                val className = started.component?.className
                    ?: throw IllegalStateException("no activity for $started")
                @Suppress("UNCHECKED_CAST")
                val activityClass = Class.forName(className) as Class<out Activity>
                stack.addLast(Running(Robolectric.buildActivity(activityClass, started).setup(), started, requestCode))
                println("START: launched $className" + if (requestCode >= 0) " for a result" else "")
                changed = true
            }

            // Close finished activities; a result goes back to the one below before it resumes.
            while (stack.isNotEmpty() && stack.last().activity.isFinishing) {
                val finished = stack.removeLast()
                val shadow = shadowOf(finished.activity)
                finished.controller.pause().stop().destroy()
                println("START: ${finished.activity.javaClass.name} finished")
                val below = stack.lastOrNull()
                if (below != null) {
                    if (finished.requestCode >= 0 && finished.intent != null) {
                        shadowOf(below.activity).receiveResult(finished.intent, shadow.resultCode, shadow.resultIntent)
                    }
                    if (!below.activity.isFinishing) below.controller.resume()
                }
                changed = true
            }
            // Activities below the top that finished themselves are closed as well.
            stack.filter { it !== stack.lastOrNull() && it.activity.isFinishing }.forEach { done ->
                stack.remove(done)
                done.controller.stop().destroy()
                println("START: ${done.activity.javaClass.name} finished")
                changed = true
            }

            val now = System.currentTimeMillis()
            if (changed) {
                lastChange = now
            } else if (now - lastChange >= settleMs) {
                break
            }
            Thread.sleep(50)
        }

        val top = stack.lastOrNull()
        if (top == null) {
            println("START: the app closed")
            return
        }
        idle()
        val screen = top.activity
        println("SCREEN: ${screen.javaClass.name}")
        saveScreenshot(screen)
        texts(screen.window.decorView).forEach { println("TEXT: $it") }
    }

    /** Runs what is due on the main thread, with the clock moved on so frames and delays run. */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
    }

    private fun saveScreenshot(activity: Activity) {
        val root = activity.window.decorView
        if (root.width <= 0 || root.height <= 0) {
            println("START: the screen has no size; no picture saved")
            return
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.shot") ?: System.getProperty("shot.file") ?: "target/start.png").absoluteFile
        out.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: $out")
    }

    /**
     * The texts the user sees, in order: those of text views and of Compose content that lie on
     * the screen (pages kept off screen, e.g. by a pager, are left out).
     */
    private fun texts(view: View): List<String> {
        val onScreen = Rect()
        if (view.visibility != View.VISIBLE || !view.getGlobalVisibleRect(onScreen)) return emptyList()
        val found = mutableListOf<String>()
        when {
            view is ViewRootForTest -> semanticsTexts(view.semanticsOwner.unmergedRootSemanticsNode, onScreen, found)
            view is TextView -> {
                val text = view.text?.toString().orEmpty()
                if (text.isNotBlank()) found += text
                else view.hint?.toString()?.takeIf { it.isNotBlank() }?.let { found += "[$it]" }
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) found += texts(view.getChildAt(i))
        }
        return found
    }

    private fun semanticsTexts(node: SemanticsNode, onScreen: Rect, found: MutableList<String>) {
        val bounds = node.boundsInWindow
        val shown = bounds.width > 0f && bounds.height > 0f &&
            bounds.right > onScreen.left && bounds.left < onScreen.right &&
            bounds.bottom > onScreen.top && bounds.top < onScreen.bottom
        if (shown) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { text ->
                if (text.text.isNotBlank()) found += text.text
            }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.text.isNotBlank()) found += it.text }
        }
        node.children.forEach { semanticsTexts(it, onScreen, found) }
    }
}
