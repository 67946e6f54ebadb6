/* Stand-in for the widget framework's per-widget instance manager: the host's side of one widget (labels, model, settings, outputs, caption). */
package com.hybris.cockpitng.engine;

import com.hybris.cockpitng.core.util.impl.TypedSettingsMap;

import java.util.Map;


public interface WidgetInstanceManager
{
	/**
	 * The widget's labels properties.
	 */
	String getLabel(String key);

	/**
	 * The model, one per widget instance.
	 */
	Map<String, Object> getModel();

	TypedSettingsMap getWidgetSettings();

	void sendOutput(String socketId, Object data);

	/**
	 * The widget's caption.
	 */
	void setTitle(String title);
}
