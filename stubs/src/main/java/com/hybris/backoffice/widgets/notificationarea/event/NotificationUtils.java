/* Stand-in for the widget framework's user notifications: the message is shown on the page as a ZK notification. */
package com.hybris.backoffice.widgets.notificationarea.event;

import org.zkoss.zk.ui.util.Clients;


public final class NotificationUtils
{
	private NotificationUtils()
	{
	}

	/**
	 * Shows the message on the current page until the user closes it. The notification id names the widget framework's
	 * notification area; the page has a single place for notifications, so it is not needed here.
	 */
	public static void notifyUserVia(final String message, final NotificationEvent.Type type, final String notificationId)
	{
		Clients.showNotification(message, type.getNotificationType(), null, null, 0, true);
	}
}
