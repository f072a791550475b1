/*
 * A Robolectric run that boots the app against a local stub server and drives it as a device
 * would. start() reads key=value arguments, prepares permissions, content providers and the key
 * store, and optionally signs in. It then hands launcher intents to launch(). settle() pumps the
 * main looper and feeds every activity the app starts back into launch(), and report() dumps the
 * final screen. The fields current and stack are shared by these calls, and settle() must follow
 * each launch() so that queued starts are drained.
 */
package start

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.api.FakeAndroidKeyStore
import com.telrerix.eventsential.api.ef.EFAccountManager
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.time.Duration

/**
 * Starts the app the way its host does: the stand-in API server with a data file, then the
 * launcher intent (MAIN/LAUNCHER of the manifest, optionally with the TenantID/EventID extras of a
 * widget or shortcut, or a link), and every activity the app starts after it, until the screen
 * settles. Prints the activity shown and its texts, and saves a screenshot. Not a test: run by
 * `mvn -Pstart test -Dstart.args="..."` (README, "Start the app").
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port-xhdpi")
class StartApp {
    /**
     * Splits start.args on whitespace and keeps only tokens that contain '='. The value is
     * everything after the first '=', and a repeated key keeps its last value. For example,
     * "wait=10 settle=2 foo" gives {wait=10, settle=2}.
     */
    private val args = (System.getProperty("start.args") ?: "").split(Regex("\\s+")).filter { it.contains('=') }
        .associate { it.substringBefore('=') to it.substringAfter('=') }
    /**
     * Robolectric creates the application named in the manifest, so this cast holds only while
     * that class is EFApp.
     */
    private val app = RuntimeEnvironment.getApplication() as EFApp
    /**
     * Controller of the activity in front. It is null until the first launch() and is replaced by
     * each later one.
     */
    private var current: ActivityController<out Activity>? = null
    /**
     * Simple class names of the task from root to top, as launch() records them; report() uses it
     * only for printing.
     */
    private val stack = mutableListOf<String>()

    @Test
    fun start() {
        // Any log argument routes Android log output to stdout.
        if (args["log"] != null) ShadowLog.stream = System.out
        val dataFile = args["data"] ?: "stubs/stubserver/sample-data.json"
        // Port 8443 is the same port the API_ROOT string resource names.
        StubServer.start(8443, dataFile)
        FakeAndroidKeyStore.install() // the device's key store, which Robolectric lacks
        // the manifest's install-time permissions, granted as the package installer does
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        // Permissions are matched by their last dotted segment against INSTALL_TIME. Any requested
        // name ending in one of those segments is granted; all others stay denied.
        shadowOf(app).grantPermissions(*requested.filter { it.substringAfterLast('.') in INSTALL_TIME }.toTypedArray())
        // the manifest's content providers, which the system creates when the app's process starts
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, it)
        }
        // The finally stops the server even when sign-in or a launch throws.
        try {
            // Sign-in runs before any launch, so the first activity already finds a stored account
            // and its organizations.
            args["account"]?.let { signIn(dataFile, it) }
            // A plain launch runs first only when there is an account and at least one of
            // TenantID, EventID or SelectedItemHref. Only the second launch is reported.
            if (args["account"] != null && args.keys.any { it in LAUNCH_EXTRAS }) {
                // a widget or shortcut exists for an organization opened before: that visit first
                launch(listOf(launcherIntent(false)))
                settle()
                println("Widget or shortcut launch:")
            }
            // With extras true, the intent carries the launch extras, or becomes the link intent
            // when a link argument is given.
            launch(listOf(launcherIntent(true)))
            settle()
            // Without a png argument, the screenshot goes to a default path under target.
            report(File(args["png"] ?: "target/start/screen.png"))
        } finally {
            StubServer.stop()
        }
    }

    /**
     * The user's earlier step, through the app's own code: sign in, which brings the account's
     * organizations (the ones it joined, as the data file lists them).
     */
    private fun signIn(dataFile: String, email: String) {
        // Finds the account by emailAddress, ignoring case. first() throws NoSuchElementException
        // when the data file lists no match, so an unknown account fails before any request is
        // made.
        val account = JSONObject(File(dataFile).readText()).getJSONArray("accounts").let { a ->
            (0 until a.length()).map { a.getJSONObject(it) }.first { it.optString("emailAddress").equals(email, true) }
        }
        // An explicit password argument takes precedence over the password in the data file.
        val resp = EFAccountManager.login(app, email, args["password"] ?: account.getString("password"), null)
        // check throws IllegalStateException, which ends start() through its finally.
        check(resp.success) { "sign-in of $email failed: ${resp.statusCode} ${resp.data}" }
        // Reads back the account id and the tenant ids that login stored in the app's database.
        println("Signed in as $email (${EFAccountManager.getAccountInfo(app)?.id}), organizations ${app.daoSession.selectedTenantDao.loadAll().map { it.tenantId }}")
    }

    /** The launcher's intent for the app's MAIN/LAUNCHER activity, or a link (ACTION_VIEW). */
    private fun launcherIntent(extras: Boolean): Intent {
        // The link is used only when extras is true, so the earlier of two launches always goes
        // through MAIN/LAUNCHER.
        val intent = args["link"]?.takeIf { extras }?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addCategory(Intent.CATEGORY_BROWSABLE) }
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // setPackage limits resolution to this app. first() throws when no activity of the app
        // accepts the intent, for example a link that no intent filter matches.
        val info = app.packageManager.queryIntentActivities(intent.setPackage(app.packageName), 0).first().activityInfo
        // An explicit component lets launch() load the class by name without resolving the intent
        // again.
        intent.component = ComponentName(info.packageName, info.name)
        // launch() only inspects CLEAR_TASK, so these flags do not change the recorded stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        if (!extras) return intent
        // Ids go through toLong, so a non-numeric TenantID or EventID throws
        // NumberFormatException.
        args["TenantID"]?.let { intent.putExtra("TenantID", it.toLong()) }
        args["EventID"]?.let { intent.putExtra("EventID", it.toLong()) }
        args["SelectedItemHref"]?.let { intent.putExtra("SelectedItemHref", it) }
        return intent
    }

    /** Creates the activity the last intent names and brings it to the front, as the system does. */
    private fun launch(intents: List<Intent>) {
        // Only the last intent becomes an activity; the earlier intents of a task stack are only
        // recorded in stack.
        val intent = intents.last()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        println("Starting ${cls.name}${intent.extras?.let { e -> " " + e.keySet().associateWith { e.get(it) } } ?: ""}")
        // The order follows the system lifecycle: the old activity pauses, the new one is set up
        // (created, started and resumed), and then the old one stops.
        val previous = current
        previous?.pause()
        current = Robolectric.buildActivity(cls, intent).setup()
        previous?.stop()
        // A finishing old activity is destroyed and its name is taken off the top of stack. That
        // list is never empty here, because every earlier launch added to it.
        if (previous?.get()?.isFinishing == true) previous.destroy().also { stack.removeAt(stack.lastIndex) }
        // A task stack whose root carries CLEAR_TASK replaces the recorded task; settle() sorts
        // that root first so this check sees it.
        if (intents.first().flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) stack.clear()
        // For example, intents [Home, Event] with CLEAR_TASK on Home leave stack as [Home, Event].
        stack += intents.map { it.component!!.className.substringAfterLast('.') }
    }

    /** Runs the main looper while the app's background work goes on; follows each activity it starts. */
    private fun settle(timeoutMs: Long = (args["wait"] ?: "30").toLong() * 1000, quietMs: Long = (args["settle"] ?: "3").toLong() * 1000) {
        // The loop ends at whichever comes first: timeoutMs overall (default 30 s), or quietMs
        // with no new activity (default 3 s). The wait and settle arguments give these in seconds.
        val end = System.currentTimeMillis() + timeoutMs
        var lastChange = System.currentTimeMillis()
        // For example, with settle=3 and no starts, the loop ends about 3 s after the last launch;
        // a start at 2 s pushes the end to about 5 s.
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastChange < quietMs) {
            // Advances the looper clock by 100 ms, running main-thread work that is posted or due
            // in that span.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // Drains every start the app has requested since the last pass. The sequence ends at
            // the first null, when none are left.
            val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            // a task stack (TaskStackBuilder) comes back top first: its root clears the task
            val own = started.filter { it.component?.packageName == app.packageName }
                .sortedByDescending { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
            (started - own.toSet()).forEach { println("Not followed (outside the app): $it") }
            // A new activity restarts the quiet period. Otherwise the real thread sleeps, so
            // background threads can progress before the next pass.
            if (own.isNotEmpty()) {
                launch(own)
                lastChange = System.currentTimeMillis()
            } else Thread.sleep(100)
        }
    }

    private fun report(png: File) {
        // Reports the activity that was launched last, even when it is finishing.
        val activity = current!!.get()
        println("Activity: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        println("Task: ${stack.joinToString(" > ")}")
        println("Title: ${activity.title}")
        println("Texts on screen:")
        // Walks the whole decor view, so the action bar and content texts are both printed.
        texts(activity.window.decorView, "  ")
        // Prints only a dialog that is still showing; a dismissed latest dialog is skipped.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { println("Dialog:"); texts(it, "  ") }
        // Prints the text of the latest toast Robolectric recorded, if there is one.
        ShadowToast.getTextOfLatestToast()?.let { println("Toast: $it") }
        val root = activity.window.decorView
        // Any failure while drawing or writing is printed instead of failing the run. One example
        // is a zero-sized decor view, which makes createBitmap throw.
        try {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            // For the lossless PNG format, the quality value has no effect.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${png.path} (${bitmap.width}x${bitmap.height})")
        } catch (e: Throwable) {
            println("Screenshot not taken: $e")
        }
    }

    /** Texts of the shown views in drawing order; a Compose view's texts come from its semantics. */
    private fun texts(v: View, indent: String) {
        // isShown is false when this view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!v.isShown) return
        when {
            // A Compose host is read only through its semantics; its child views are not walked.
            v is ViewRootForTest -> semantics(v.semanticsOwner.unmergedRootSemanticsNode, indent)
            v is TextView -> {
                // A blank text falls back to the hint, marked [hint]. For example, an empty field
                // with the hint Search prints its class name followed by [hint] Search.
                val text = v.text?.toString().orEmpty().ifBlank { v.hint?.let { "[hint] $it" } ?: "" }
                // Newlines are flattened so that each view prints on one line.
                if (text.isNotBlank()) println("$indent${v.javaClass.simpleName}: ${text.replace('\n', ' ')}")
            }
            // Views with no text print only a content description, such as icon buttons.
            !v.contentDescription.isNullOrBlank() -> println("$indent${v.javaClass.simpleName} [description]: ${v.contentDescription}")
        }
        // Children keep the parent's indent, so the output is a flat list in child index order.
        if (v is ViewGroup && v !is ViewRootForTest) (0 until v.childCount).forEach { texts(v.getChildAt(it), indent) }
    }

    companion object {
        /**
         * Argument keys that make start() do a plain launch before the launch that carries them.
         */
        val LAUNCH_EXTRAS = setOf("TenantID", "EventID", "SelectedItemHref")
        /**
         * Last name segments of the permissions granted up front. Other permissions the manifest
         * requests stay denied.
         */
        val INSTALL_TIME = setOf("INTERNET", "ACCESS_NETWORK_STATE", "VIBRATE", "RECEIVE_BOOT_COMPLETED", "BLUETOOTH", "BLUETOOTH_ADMIN")
    }

    private fun semantics(node: SemanticsNode, indent: String) {
        val c = node.config
        // EditableText, when present, replaces the Text list; several Text entries are joined with
        // spaces.
        val text = (c.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it) } ?: c.getOrNull(SemanticsProperties.Text))
            ?.joinToString(" ") { it.text }
        val description = c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        // A content description is printed only for a node with no text.
        if (!text.isNullOrBlank()) println("${indent}Compose: ${text.replace('\n', ' ')}")
        else if (!description.isNullOrBlank()) println("${indent}Compose [description]: $description")
        // The unmerged tree is walked, so every node is visited and child texts print on their own
        // lines.
        node.children.forEach { semantics(it, indent) }
    }
}
