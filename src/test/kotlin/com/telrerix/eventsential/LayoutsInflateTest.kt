/*
 * A parameterized Robolectric test with one case per file in the layout folder. The case name
 * selects the R.layout field by reflection. The layout is then inflated into a FrameLayout parent
 * inside a bare themed activity, and a matching generated binding class, if one exists, binds the
 * inflated root. An inflation or binding failure fails only that layout's case.
 */
package com.telrerix.eventsential

import android.view.View
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.appcompat.app.AppCompatActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters
import org.robolectric.Robolectric
import java.io.File

/**
 * Inflates each app layout in the app theme and binds it with its Binding class where there is
 * one; widget_dashboard goes through RemoteViews, which only accepts widget-safe views.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class LayoutsInflateTest(private val name: String) {
    companion object {
        @JvmStatic
        @Parameters(name = "{0}")
        fun layouts(): List<Array<Any>> = File("src/main/res/layout").list()!!.sorted()
            // activity_conversations creates its EventConversationsFragment while inflating
            .filter { it != "activity_conversations.xml" }
            .map { arrayOf(it.removeSuffix(".xml")) }
    }

    @Test
    fun inflatesAndBinds() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before create(), so inflation resolves the app's attributes.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().get()
        val id = R.layout::class.java.getField(name).getInt(null)
        val parent = FrameLayout(activity)
        val root = if (name == "widget_dashboard") RemoteViews(activity.packageName, id).apply(activity, parent)
            else activity.layoutInflater.inflate(id, parent, false)
        // For example, activity_event_detail maps to ActivityEventDetailBinding; a layout without
        // such a class is inflated but not bound.
        val binding = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
        val cls = runCatching { Class.forName("com.telrerix.eventsential.databinding.$binding") }.getOrNull()
        cls?.getMethod("bind", View::class.java)?.invoke(null, root)
    }
}
