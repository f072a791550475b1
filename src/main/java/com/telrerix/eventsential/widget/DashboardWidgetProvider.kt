package com.telrerix.eventsential.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RemoteViews

import com.telrerix.eventsential.EFApp
import com.telrerix.eventsential.R
import com.telrerix.eventsential.activity.system.AppLoaderActivity
import com.telrerix.eventsential.api.ef.EFAccountManager
import com.telrerix.eventsential.greendao.Widget
import com.telrerix.eventsential.greendao.dao.AlertDao
import com.telrerix.eventsential.greendao.dao.EventDao
import com.telrerix.eventsential.greendao.dao.MessageDao
import com.telrerix.eventsential.greendao.dao.TenantAlertDao
import com.telrerix.eventsential.util.Extensions.withMaxSize
import com.telrerix.eventsential.util.PicassoCircleTransform
import com.telrerix.eventsential.util.PicassoHttp

import timber.log.Timber

/**
 * The main interface for widget communication with the Android OS. Yes, the widget will be handled by a BroadcastReceiver.
 */
class DashboardWidgetProvider : AppWidgetProvider() {
  override fun onReceive(ctx: Context, intent: Intent?) {
    super.onReceive(ctx, intent)

    // super has already dispatched the standard widget broadcasts; anything without an action
    // stops here.
    if(intent == null || intent.action.isNullOrBlank()) return

    // The custom UPDATE action and ENABLED rebuild every placed instance of this provider, not
    // only the IDs in the intent.
    if(intent.action == ACTION_UPDATE || intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE || intent.action == AppWidgetManager.ACTION_APPWIDGET_ENABLED) {
      val mgr = AppWidgetManager.getInstance(ctx)
      val widgetIds = mgr.getAppWidgetIds(ComponentName(ctx, this.javaClass))

      onUpdate(ctx, mgr, widgetIds)
    }
  }

  /**
   * Every time the system fires the update event for this widget, rebuild the remote views and push them back through
   * the update system.
   */
  override fun onUpdate(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    appWidgetIds.forEach {
      val widgetOptions = appWidgetManager.getAppWidgetOptions(it)
      // The width is read from the current options, in dp. If it is absent it reads as 0, which
      // leaves only the first cell.
      val minWidth = widgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)

      val obj = buildRemoteViews(ctx, minWidth, it)
      appWidgetManager.updateAppWidget(it, obj)
    }

    super.onUpdate(ctx, appWidgetManager, appWidgetIds)
  }

  /**
   * Handle when the user changes the widget's size on the homescreen.
   */
  override fun onAppWidgetOptionsChanged(ctx: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
    val minWidth = appWidgetManager.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH)
    val obj = buildRemoteViews(ctx, minWidth, appWidgetId)
    appWidgetManager.updateAppWidget(appWidgetId, obj)

    super.onAppWidgetOptionsChanged(ctx, appWidgetManager, appWidgetId, newOptions)
  }

  /**
   * Map the stored widget records from the old widget IDs to the new ones, pairing both arrays by index.
   */
  override fun onRestored(ctx: Context, oldWidgetIds: IntArray, newWidgetIds: IntArray) {
    super.onRestored(ctx, oldWidgetIds, newWidgetIds)

    val widgetDao = EFApp.getInstance().daoSession.widgetDao
    val widgetsToSave = mutableListOf<Widget>()

    // The platform passes both arrays in parallel, so oldWidgetIds[i] became newWidgetIds[i]. IDs
    // with no stored record are skipped.
    oldWidgetIds.forEachIndexed { index, oldId ->
      // Retrieve the original widget.
      val origWidget = EFApp.getInstance().daoSession.widgetDao.load(oldId.toLong())
      if(origWidget != null) {
        // Reset the ID.
        val newWidgetId = newWidgetIds[index]
        origWidget.id = newWidgetId.toLong()
        widgetsToSave += origWidget

        Timber.v("Remapped widget binding from old widget ID $oldId to new widget ID $newWidgetId")
      }
    }

    if(widgetsToSave.isNotEmpty()) {
      // All remapped records are written in one transaction.
      widgetDao.updateInTx(widgetsToSave)
    }
  }

  companion object {
    private const val ACTION_UPDATE = "UPDATE"
    private const val MAX_WIDGET_ID = 21474836

    /**
     * Returns the number of cells that fit into the given widget width.
     */
    private fun getCellsForSize(size: Int): Int {
      // Returns the largest n with n * 70 - 30 < size, and never less than 1. Example: 110 gives
      // 1, 111 to 180 give 2, 181 to 250 give 3; a missing width (0) gives 1.
      var i = 2
      while (i * 70 - 30 < size)
        i += 1
      i -= 1
      return i
    }

    /**
     * Returns a request code unique per widget and cell: the widget ID times 100 plus the cell number, unless the
     * multiplication would overflow, in which case the widget ID is used as is.
     */
    private fun getRequestCode(cellNumber: Int, appWidgetId: Int): Int {
      // Multiplying by 100 leaves room for the cell number; 21474836 * 100 + 4 = 2147483604, just
      // under Int.MAX_VALUE, so larger IDs skip the multiplication instead of overflowing.
      // Example: widget 7, cell 3 gives 703.
      return (if(appWidgetId <= MAX_WIDGET_ID) appWidgetId * 100 else appWidgetId) + cellNumber
    }

    /**
     * Builds the dashboard widget for the organization configured for the widget. Organizations with Bologna get the
     * cells that fit the widget width; all others only get the logo.
     */
    fun buildRemoteViews(ctx: Context, minWidth: Int, appWidgetId: Int): RemoteViews {
      val widgetFrame = RemoteViews(ctx.packageName, R.layout.widget_dashboard)

      try {
        // Without a configuration record or organization, the bare layout is returned so the
        // update still goes through.
        val widgetSelections = EFApp.getInstance().daoSession.widgetDao.load(appWidgetId.toLong()) ?: run {
          Timber.e("Failed to locate configuration record for widget ID $appWidgetId")
          return widgetFrame
        }

        val tenant = EFApp.getInstance().daoSession.tenantDao.load(widgetSelections.tenantId) ?: run {
          Timber.e("Failed to retrieve organization ${widgetSelections.tenantId}")
          return widgetFrame
        }

        // A null flag counts as no Bologna, so only the logo is shown.
        val isBologna = tenant.hasBologna ?: false

        // 1. Add the logo image.
        val imageViewResourceId = if(isBologna) R.id.logo1 else R.id.logoNo360
        // The literal text "null" is treated like a missing icon URL.
        if(!tenant.iconUrl.isNullOrBlank() && tenant.iconUrl != "null") {
          // Picasso loads asynchronously and pushes the image into this widget ID by itself once
          // it arrives; the returned views carry no image yet.
          PicassoHttp.getInstance(ctx)?.load(tenant.iconUrl.withMaxSize(200))?.resize(200, 200)?.centerInside()
              ?.transform(PicassoCircleTransform())
              ?.into(widgetFrame, imageViewResourceId, intArrayOf(appWidgetId))
        }
        widgetFrame.setContentDescription(imageViewResourceId, tenant.name)

        if(!isBologna) {
          // Without Bologna only the logo is shown, which is a link back to the dashboard.
          val intent1 = Intent(ctx, AppLoaderActivity::class.java)
          intent1.putExtra("TenantID", tenant.id)
          intent1.putExtra("EventID", 0L)

          // PendingIntents that differ only in extras count as the same intent, so each widget and
          // cell needs its own request code to keep its own TenantID and target screen.
          val pI1 = PendingIntent.getActivity(ctx, getRequestCode(1, appWidgetId), intent1,
              PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

          widgetFrame.setViewVisibility(R.id.widgetNo360Container, View.VISIBLE)
          widgetFrame.setViewVisibility(R.id.widget360Container, View.GONE)
          widgetFrame.setOnClickPendingIntent(R.id.widgetNo360Container, pI1)

          return widgetFrame
        }
        else {
          // BOLOGNA  accounts see the full load of cells.
          widgetFrame.setViewVisibility(R.id.widgetNo360Container, View.GONE)
          widgetFrame.setViewVisibility(R.id.widget360Container, View.VISIBLE)

          val intent1 = Intent(ctx, AppLoaderActivity::class.java)
          intent1.putExtra("TenantID", tenant.id)
          intent1.putExtra("EventID", 0L)

          val pI1 = PendingIntent.getActivity(ctx, getRequestCode(1, appWidgetId), intent1,
              PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
          widgetFrame.setOnClickPendingIntent(R.id.cell1, pI1)
        }

        // 2. Draw the conversations cell if it fits.
        val targetColumn3 = getCellsForSize(minWidth) >= 2
        if(targetColumn3) {
          if(EFAccountManager.isLoggedIn()) {
            // Next, calculate the badge count: the conversations with unread messages.
            var w2BadgeCount = 0L
            // The badge counts conversations with unread messages, not the messages themselves.
            EFAccountManager.getConversationsForOrg(tenant.id).forEach {
              if(it.unreadMessageCount > 0L) {
                w2BadgeCount += 1L
              }
            }
            // Every badge is capped at 99 so the text fits.
            if(w2BadgeCount > 99L) {
              w2BadgeCount = 99L
            }

            // Draw the badge icon.
            if(w2BadgeCount > 0) {
              widgetFrame.setViewVisibility(R.id.badge2, View.VISIBLE)
              widgetFrame.setTextViewText(R.id.badge2, w2BadgeCount.toString())
            }
            else {
              widgetFrame.setViewVisibility(R.id.badge2, View.GONE)
            }

            // Make the cell interactive.
            widgetFrame.setImageViewResource(R.id.icon2, R.drawable.nav_conversations)
            val intent2 = Intent(ctx, AppLoaderActivity::class.java)
            intent2.putExtra("TenantID", tenant.id)
            intent2.putExtra("EventID", 0L)
            intent2.putExtra("SelectedItemHref", "screen://conversations")
            val cell2RequestId = getRequestCode(2, appWidgetId)
            // FLAG_CANCEL_CURRENT drops any earlier intent under this code, so stale extras never
            // survive a rebuild.
            val pI2 = PendingIntent.getActivity(ctx, cell2RequestId, intent2,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            widgetFrame.setOnClickPendingIntent(R.id.cell2, pI2)
          }
          else {
            // Conversations need a logged-in account, so the cell is shown disabled.
            widgetFrame.setImageViewResource(R.id.icon2, R.drawable.widget_conversations_disabled)
            widgetFrame.setViewVisibility(R.id.badge2, View.GONE)
            // Clearing the click intent stops a logged-out tap from reopening conversations
            // through an intent set in an earlier build.
            widgetFrame.setOnClickPendingIntent(R.id.cell2, null)
          }
          widgetFrame.setViewVisibility(R.id.cell2, View.VISIBLE)
        }
        else {
          // No conversations cell.
          widgetFrame.setViewVisibility(R.id.cell2, View.GONE)
        }

        // 3. Draw the announcements cell if it fits.
        val targetColumn2 = getCellsForSize(minWidth) >= 3
        if(targetColumn2) {
          val intent3 = Intent(ctx, AppLoaderActivity::class.java)
          intent3.putExtra("TenantID", tenant.id)
          intent3.putExtra("EventID", 0L)
          intent3.putExtra("SelectedItemHref", "screen://announcements")

          val cell3RequestId = getRequestCode(3, appWidgetId)
          val pI3 = PendingIntent.getActivity(ctx, cell3RequestId, intent3,
              PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

          // Next, calculate the badge count.
          val w3BadgeCount = EFApp.getInstance().daoSession.tenantAlertDao.queryBuilder().where(
              TenantAlertDao.Properties.TenantId.eq(tenant.id), TenantAlertDao.Properties.IsActive.isNotNull(),
              TenantAlertDao.Properties.IsActive.eq(true),
              TenantAlertDao.Properties.Seen.eq(false)).count().let {
            if(it > 99L) {
              99L
            }
            else {
              it
            }
          }

          // Draw the badge count.
          if(w3BadgeCount > 0) {
            widgetFrame.setViewVisibility(R.id.badge3, View.VISIBLE)
            widgetFrame.setTextViewText(R.id.badge3, w3BadgeCount.toString())
          }
          else {
            widgetFrame.setViewVisibility(R.id.badge3, View.GONE)
          }

          widgetFrame.setOnClickPendingIntent(R.id.cell3, pI3)
          widgetFrame.setViewVisibility(R.id.cell3, View.VISIBLE)
        }
        else {
          // No announcements cell.
          widgetFrame.setViewVisibility(R.id.cell3, View.GONE)
        }

        // 4. Hide or display the events cell based on size.
        if(getCellsForSize(minWidth) >= 4) {
          val intent4 = Intent(ctx, AppLoaderActivity::class.java)
          intent4.putExtra("TenantID", tenant.id)
          intent4.putExtra("EventID", 0L)
          intent4.putExtra("SelectedItemHref", "screen://events")

          val pI4 = PendingIntent.getActivity(ctx, getRequestCode(4, appWidgetId), intent4,
              PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

          // 4.A. Collect the IDs of this organization's events.
          val filterableEventIds = HashSet<Long>()
          EFApp.getInstance().daoSession.eventDao.queryBuilder().where(EventDao.Properties.TenantId.eq(tenant.id))
              .list().forEach {
                filterableEventIds += it.id
              }

          // 4.B. Collect the events with unseen alerts or unread messages.
          val eventIdsWithUnreads = HashSet<Long>()
          EFApp.getInstance().daoSession.alertDao.queryBuilder().where(AlertDao.Properties.EventId.`in`(filterableEventIds),
              AlertDao.Properties.IsActive.isNotNull(), AlertDao.Properties.IsActive.eq(true), AlertDao.Properties.Seen.eq(false)).list().forEach {
            eventIdsWithUnreads += it.eventId
          }
          EFApp.getInstance().daoSession.messageDao.queryBuilder().where(MessageDao.Properties.EventId.`in`(filterableEventIds),
              MessageDao.Properties.IsRead.eq(false)).list().forEach {
            eventIdsWithUnreads += it.eventId
          }

          val w4BadgeCount = eventIdsWithUnreads.size.toLong().let {
            if(it > 99L) {
              99L
            }
            else {
              it
            }
          }

          // Draw the badge icon.
          if(w4BadgeCount > 0) {
            widgetFrame.setViewVisibility(R.id.badge4, View.VISIBLE)
            widgetFrame.setTextViewText(R.id.badge4, w4BadgeCount.toString())
          }
          else {
            widgetFrame.setViewVisibility(R.id.badge4, View.GONE)
          }

          // The intent for this opens the events screen.
          widgetFrame.setOnClickPendingIntent(R.id.cell4, pI4)
          widgetFrame.setViewVisibility(R.id.cell4, View.VISIBLE)
        }
        else {
          // No events cell.
          widgetFrame.setViewVisibility(R.id.cell4, View.GONE)
        }
      }
      catch(ex: Exception) {
        // Any failure still returns the views built so far, so the widget shows a partial
        // dashboard rather than failing to update.
        Timber.e(ex, "Failed to build dashboard widget remote views")
      }

      return widgetFrame
    }
  }
}
