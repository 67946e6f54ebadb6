/* Stand-in for the widget framework's per-widget instance manager: labels, model, settings, outputs and title of
 * one widget on the page. */
package com.hybris.cockpitng.host;

import com.hybris.cockpitng.core.util.impl.TypedSettingsMap;
import com.hybris.cockpitng.engine.WidgetInstanceManager;

import java.util.Map;

public class HostWidgetInstanceManager implements WidgetInstanceManager
{
	private final Widget widget;

	public HostWidgetInstanceManager(final Widget widget)
	{
		this.widget = widget;
	}

	/**
	 * The widget's labels properties; a missing key is returned as it is.
	 */
	@Override
	public String getLabel(final String key)
	{
		return widget.getLabel(key);
	}

	@Override
	public Map<String, Object> getModel()
	{
		return widget.getModel();
	}

	@Override
	public TypedSettingsMap getWidgetSettings()
	{
		return widget.getSettings();
	}

	@Override
	public void sendOutput(final String socketId, final Object data)
	{
		widget.sendOutput(socketId, data);
	}

	@Override
	public void setTitle(final String title)
	{
		widget.setTitle(title);
	}
}
