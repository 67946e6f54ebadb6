/* Stand-in for the widget framework's base widget controller: everything goes through the widget's WidgetInstanceManager, one call each. */
package com.hybris.cockpitng.util;

import com.hybris.cockpitng.core.util.impl.TypedSettingsMap;
import com.hybris.cockpitng.engine.WidgetInstanceManager;

import java.util.Map;

import org.zkoss.zk.ui.Component;


public class DefaultWidgetController
{
	private WidgetInstanceManager widgetInstanceManager;

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	/**
	 * Called by the host once the controller is wired, before {@link #initialize(Component)}.
	 */
	public void preInitialize(final Component comp)
	{
		// nothing to do here; controllers override it
	}

	/**
	 * Called by the host with the widget's component; its onCreate event follows.
	 */
	public void initialize(final Component comp)
	{
		// nothing to do here; controllers override it
	}

	public String getLabel(final String key)
	{
		return widgetInstanceManager.getLabel(key);
	}

	public <T> T getValue(final String key, final Class<T> type)
	{
		return type.cast(widgetInstanceManager.getModel().get(key));
	}

	public void setValue(final String key, final Object value)
	{
		widgetInstanceManager.getModel().put(key, value);
	}

	protected void sendOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}

	protected TypedSettingsMap getWidgetSettings()
	{
		return widgetInstanceManager.getWidgetSettings();
	}

	protected Map<String, Object> getModel()
	{
		return widgetInstanceManager.getModel();
	}

	protected void setWidgetTitle(final String title)
	{
		widgetInstanceManager.setTitle(title);
	}

	protected WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}
}
