/*
 * Base fragment for the menu screens of the main activity: subclasses fill navItems and related
 * shared state, and this class turns a tapped or pre-selected menu item into navigation.
 * autoSelectMenuItemIfNecessary takes the host activity's pending href, finds the matching item in
 * navItems and passes it to selectItem. selectItem checks access and then routes by item type and
 * href to a bottom tab, another activity, the external MemberCentric app or a web view.
 * showShortcutPrompt asks before adding a home-screen shortcut for a non-group item, and
 * subclasses must implement onOrgUpdated.
 */
package com.telrerix.eventsential.fragment.organizations.engagefullynext

import android.content.Intent
import android.os.Bundle

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.account.MyOrgsActivity
import com.telrerix.eventsential.activity.events.DashboardActivity
import com.telrerix.eventsential.activity.hl.CommunityActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextAlertListActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextEventsActivity
import com.telrerix.eventsential.activity.organizations.engagefullynext.EngagefullyNextMainActivity
import com.telrerix.eventsential.activity.shared.BaseActivity
import com.telrerix.eventsential.activity.shared.CustomContentListActivity
import com.telrerix.eventsential.activity.shared.FeedActivity
import com.telrerix.eventsential.activity.shared.MessagesListActivity
import com.telrerix.eventsential.activity.shared.WebViewActivity
import com.telrerix.eventsential.activity.system.AboutThisAppActivity
import com.telrerix.eventsential.activity.system.AccessDeniedActivity
import com.telrerix.eventsential.activity.system.DashboardWidgetInfoActivity
import com.telrerix.eventsential.activity.system.HelpActivity
import com.telrerix.eventsential.activity.system.OrgShortcutInfoActivity
import com.telrerix.eventsential.dialog.MultiButtonDialogFragment
import com.telrerix.eventsential.dialog.MultiButtonDialogFragmentListener
import com.telrerix.eventsential.fragment.shared.BaseFragment
import com.telrerix.eventsential.model.ContentStash
import com.telrerix.eventsential.model.OrgMenuItemContainer
import com.telrerix.eventsential.util.Analytics
import com.telrerix.eventsential.util.Extensions
import com.telrerix.eventsential.util.Tools

import timber.log.Timber

/**
 * Abstract, so it is only used through subclasses. All navigation here needs the host to be an
 * EngagefullyNextMainActivity and silently does nothing inside any other activity.
 */
abstract class EngagefullyNextMenuBaseFragment : BaseFragment() {
    /**
     * Searched in list order by autoSelectMenuItemIfNecessary, so if two items share an href, the
     * first one wins.
     */
    protected val navItems = ArrayList<OrgMenuItemContainer>()
    protected val userRoles = HashSet<String>()
    protected val groupColors = HashMap<Long, Int>()
    protected var messagesBadgeCount = 0
    protected var alertsBadgeCount = 0
    protected var eventsBadgeCount = 0
    /**
     * Nothing happens unless the host is the main activity and it has a pending href. If no item
     * matches yet, the pending value is left in place, so a later call, for example after navItems
     * has been filled, can still select it.
     */
    protected fun autoSelectMenuItemIfNecessary() {
        val activity = activity as? EngagefullyNextMainActivity
        if (activity != null) {
            if (activity.autoSelectMenuItem != null) {
                val autoSelectMenuItem = activity.autoSelectMenuItem
                val navItem = navItems.firstOrNull { x -> x.item != null && x.item?.href == autoSelectMenuItem }
                if (navItem != null) {
                    // Cleared before navigating so that calling this again, such as on each menu
                    // reload, does not open the same screen a second time.
                    activity.autoSelectMenuItem = null
                    selectItem(navItem)
                }
            }
        }
    }

    /**
     * Does nothing if the host is not the main activity, no org is selected or the container holds
     * no item. Otherwise the access check comes first, and only items the user may open are routed
     * by type and then by href.
     */
    protected fun selectItem(navItem: OrgMenuItemContainer) {
        val act = activity as? EngagefullyNextMainActivity
        if (act != null) {
            val org = EFApp.getInstance().getSelectedOrg()
            if (org != null) {
                val item = navItem.item
                if (item != null) {
                    if (navItem.hasAccess()) {
                        if (item.itemType == null || item.itemType.equals("stock", ignoreCase = true) || item.itemType.equals("system", ignoreCase = true)) {
                            if (item.href != null && item.href.equals("screen://events", ignoreCase = true)) {
                                //events is a special case, see if there is currently an events tab and select it if so
                                if (act.canSelectNavigationitem(R.id.events)) {
                                    // Selecting the tab keeps the user inside the main activity
                                    // instead of stacking a second events screen on top of it.
                                    act.selectNavigationItem(R.id.events)
                                } else {
                                    val intent = Intent(act, EngagefullyNextEventsActivity::class.java)
                                    intent.putExtra("Name", item.name)
                                    startActivity(intent)
                                }
                            } else if (item.href != null && item.href!!.startsWith("screen://conversations")) {
                                val intent = Intent(act, MessagesListActivity::class.java)
                                intent.putExtra("Name", item.name)
                                startActivity(intent)
                            } else if (item.href != null && item.href.equals("screen://announcements", ignoreCase = true)) {
                                //announcements is a special case, see if there is currently an alerts tab and select it if so
                                if (act.canSelectNavigationitem(R.id.alerts)) {
                                    act.selectNavigationItem(R.id.alerts)
                                } else {
                                    val intent = Intent(act, EngagefullyNextAlertListActivity::class.java)
                                    intent.putExtra("Name", item.name)
                                    startActivity(intent)
                                }
                            } else if (item.href != null && item.href.equals("screen://community", ignoreCase = true)) {
                                //there is a special case if the org is linked to MemberCentric... if it is, then navigate to it
                                var isMemberCentricAvailable = false
                                // If the package query throws, the flag stays false and the
                                // built-in CommunityActivity opens instead.
                                try {
                                    //check to see if the device even has MemberCentric installed before trying to navigate it
                                    val pm = act.packageManager
                                    val packages = pm.getInstalledPackages(0)
                                    // Compares each installed package name with the org's
                                    // MemberCentric package id. A null id therefore matches no
                                    // package and leads to the built-in screen.
                                    isMemberCentricAvailable = packages.any { x -> x.packageName == org.getMemberCentricPackageId() }
                                } catch (ex: Exception) {
                                    //log and move on (we want to try to show the built-in community screen instead)
                                    Timber.e(ex, "Exception caught while attempting to search for MemberCentric on the device")
                                }
                                if (isMemberCentricAvailable) {
                                    // the user wants to launch MemberCentric
                                    val memberCentricAppName = org.getMemberCentricAppName()
                                    val memberCentricPackageId = org.getMemberCentricPackageId()
                                    val memberCentricTenantCode = org.getMemberCentricTenantCode()
                                    try {
                                        // A null app name throws here and is caught below, where
                                        // the error toast is shown with an empty app name.
                                        Analytics.logEvent_memberCentric_launched(org, null, memberCentricAppName!!)
                                        val pm = act.packageManager
                                        if (pm != null) {
                                            // If the package has no launch intent, nothing is
                                            // started and no toast is shown. Only an exception
                                            // reaches the error toast.
                                            val launchIntent = pm.getLaunchIntentForPackage(memberCentricPackageId)
                                            if (launchIntent != null) {
                                                launchIntent.action = Intent.ACTION_MAIN
                                                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                                                // NEW_TASK together with CLEAR_TASK starts the other
                                                // app in a fresh task, so it does not sit on this
                                                // app's back stack.
                                                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                // The tenant code is only added when it holds
                                                // non-whitespace text. A null or blank code launches
                                                // the app without that extra.
                                                if (!memberCentricTenantCode.isNullOrBlank()) {
                                                    launchIntent.putExtra("TenantCode", memberCentricTenantCode)
                                                }
                                                startActivity(launchIntent)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        Timber.e(e, "Unable to launch MemberCentric")
                                        var msg = resources.getString(R.string.ErrorUnableToLaunchMemberCentric)
                                        // Fills the [AppName] placeholder in the localized
                                        // message. A null name leaves the placeholder replaced by
                                        // nothing.
                                        msg = msg.replace("[AppName]", memberCentricAppName ?: "")
                                        Extensions.toast(act, msg)
                                    }
                                } else {
                                    // the user is just wanting to see that information as usual
                                    val intent = Intent(act, CommunityActivity::class.java)
                                    intent.putExtra("Name", item.name)
                                    startActivity(intent)
                                }
                            } else if (item.href != null && item.href.equals("screen://about", ignoreCase = true)) {
                                val intent = Intent(act, AboutThisAppActivity::class.java)
                                intent.putExtra("Name", item.name)
                                // The flavor value is fixed here, whatever the org is.
                                intent.putExtra("ProductFlavor", "Engagefully")
                                startActivity(intent)
                            } else if (item.href != null && item.href!!.startsWith("screen://dashboard")) {
                                val intent = Intent(act, DashboardActivity::class.java)
                                intent.putExtra("Name", item.name)
                                startActivity(intent)
                            } else if (item.href != null && item.href!!.startsWith("http")) {
                                //web page
                                val intent = Intent(act, WebViewActivity::class.java)
                                // The "http" prefix also catches https. For gateway items the auth
                                // token is added to the URL, and only this stock-web branch sets
                                // Fit, unlike the "url" type below.
                                var url = item.href
                                if (item.isGateway == true) {
                                    url = Extensions.appendAuthToken(url!!, act)
                                }
                                intent.putExtra("URL", url)
                                intent.putExtra("Title", item.name)
                                intent.putExtra("Fit", true)
                                startActivity(intent)
                            } else if (item.href != null && item.href.equals("screen://my-organizations", ignoreCase = true)) {
                                val intent = Intent(act, MyOrgsActivity::class.java)
                                startActivity(intent)
                            } else if (item.href != null && item.href.equals("screen://widget-dashboard", ignoreCase = true)) {
                                val intent = Intent(act, DashboardWidgetInfoActivity::class.java)
                                intent.putExtra("Name", item.name)
                                startActivity(intent)
                            } else if (item.href != null && item.href.equals("screen://org-shortcut", ignoreCase = true)) {
                                val intent = Intent(act, OrgShortcutInfoActivity::class.java)
                                intent.putExtra("Name", item.name)
                                startActivity(intent)
                            } else if (item.href != null && item.href.equals("screen://help", ignoreCase = true)) {
                                val intent = Intent(act, HelpActivity::class.java)
                                intent.putExtra("Name", item.name)
                                startActivity(intent)
                            } else if (item.href != null && item.href!!.startsWith("class://")) {
                                //if a built-in class can be found, then instantiate it and navigate to it
                                val className = item.href!!.substring(8) //chop off the class:// prefix
                                var obj: Any? = null
                                var activity: BaseActivity? = null
                                try {
                                    // The class is instantiated only to test its type. This needs
                                    // a no-argument constructor, and the instance is discarded
                                    // because the intent is built from its class. A class that is
                                    // not a BaseActivity is ignored silently, and lookup or
                                    // construction errors are only logged.
                                    obj = Class.forName(className).newInstance()
                                    if (obj is BaseActivity) {
                                        activity = obj as BaseActivity?
                                    }
                                    if (activity != null) {
                                        val intent = Intent(act, activity.javaClass)
                                        intent.putExtra("Name", item.name)
                                        startActivity(intent)
                                    }
                                } catch (e: Exception) {
                                    Timber.e(e, "Unable to instantiate custom class: $className")
                                }

                            }
                        } else if (item.itemType.equals("feed", ignoreCase = true)) {
                            // The feed JSON goes through the ContentStash static instead of an
                            // intent extra and must be set before the activity starts. A null id
                            // throws here, after the stash has already been written.
                            ContentStash.activeFeedJson = item.content
                            val intent = Intent(act, FeedActivity::class.java)
                            intent.putExtra("id", item.id!!)
                            startActivity(intent)
                        } else if (item.itemType.equals("html", ignoreCase = true)) {
                            val intent = Intent(act, WebViewActivity::class.java)
                            // With ContentType HTML, the web view receives no URL. The markup
                            // travels through ContentStash.activeTextBlob, which is set just below
                            // before the start.
                            intent.putExtra("ContentType", "HTML")
                            intent.putExtra("Title", item.name)
                            ContentStash.activeTextBlob = item.content
                            // The view is logged before the activity starts. A null item id throws
                            // before any navigation happens.
                            Analytics.logView_htmlContent(EFApp.getInstance().getSelectedOrg(), null, item.id!!)
                            startActivity(intent)
                        } else if (item.itemType.equals("url", ignoreCase = true)) {
                            val intent = Intent(act, WebViewActivity::class.java)
                            // This behaves like the stock http branch, including the gateway
                            // token, but sets no Fit extra and does not check the scheme of the
                            // href.
                            var url = item.href
                            if (item.isGateway == true) {
                                url = Extensions.appendAuthToken(url!!, act)
                            }
                            intent.putExtra("URL", url)
                            intent.putExtra("Title", item.name)
                            startActivity(intent)
                        } else if (item.itemType.equals("list", ignoreCase = true)) {
                            val intent = Intent(act, CustomContentListActivity::class.java)
                            // The list screen gets the list definition id, not the item id, under
                            // the "id" key.
                            intent.putExtra("id", item.listDefinitionId)
                            intent.putExtra("Name", item.name)
                            startActivity(intent)
                        } else {
                            // Unknown types are logged and nothing opens.
                            Timber.e("Unrecognized custom navigation item type: " + item.itemType)
                        }
                    } else {
                        // Locked items still react to a tap: they show the item name with the
                        // org's locked-menu instructions.
                        val intent = Intent(act, AccessDeniedActivity::class.java)
                        intent.putExtra("Title", item.name)
                        intent.putExtra("Subtitle", org.lockedMenuInstructions)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Group items get no prompt. The tag used in show() is the same one the listener uses to find
     * and dismiss the dialog, so the two strings must stay equal.
     */
    protected fun showShortcutPrompt(item: OrgMenuItemContainer) {
        if (!item.isGroup()) {
            val dialog = MultiButtonDialogFragment.newInstance()
            val args = Bundle()
            args.putInt("iconId", 0) //no icon
            args.putString("title", getString(R.string.EngagefullyNextAddShortcutDialogTitle))
            args.putString("message", getString(R.string.EngagefullyNextAddShortcutDialogMessage))
            args.putString("yesButtonText", getString(R.string.Yes))
            args.putString("noButtonText", getString(R.string.No))
            dialog.arguments = args
            dialog.setListener(object : MultiButtonDialogFragmentListener {
                override fun onPositiveActionSelected() {
                    // If the fragment is no longer attached, the handler returns before dismissing
                    // the dialog or adding the shortcut.
                    val act = activity ?: return
                    try {
                        //try to close the opened dialog
                        val d = parentFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                        d?.dismiss()
                    } catch (ex: Exception) {
                        Timber.w("Could not close dialog fragment")
                    }

                    // The shortcut is added only after the dialog is dismissed, or after a failure
                    // to dismiss it has been logged.
                    Tools.addEngagefullyNextShortcut(act, item, null)
                }

                // No neutral button text is set in the arguments, so this handler is left empty.
                override fun onNeutralActionSelected() {

                }

                override fun onNegativeActionSelected() {
                    // Dismissing is all that is needed for "No". If no fragment carries the tag,
                    // the handler returns quietly.
                    try {
                        //try to close the opened dialog
                        val d = parentFragmentManager.findFragmentByTag("YesNoDialogFragment") as MultiButtonDialogFragment?
                                ?: return
                        d.dismiss()
                    } catch (ex: Exception) {
                        Timber.w("Could not close dialog fragment")
                    }

                }
            })
            dialog.show(parentFragmentManager, "YesNoDialogFragment")
        }
    }

    /**
     * Subclasses must implement this. No code in this class calls it.
     */
    abstract fun onOrgUpdated()
}
