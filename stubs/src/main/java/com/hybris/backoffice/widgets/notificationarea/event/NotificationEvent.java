/* Stand-in for the widget framework's user notification: only its kinds are used. */
package com.hybris.backoffice.widgets.notificationarea.event;

import org.zkoss.zk.ui.util.Clients;


public class NotificationEvent
{
	public enum Type
	{
		FAILURE(Clients.NOTIFICATION_TYPE_ERROR);

		private final String notificationType;

		Type(final String notificationType)
		{
			this.notificationType = notificationType;
		}

		/**
		 * ZK's notification type that shows this kind.
		 */
		public String getNotificationType()
		{
			return notificationType;
		}
	}
}
