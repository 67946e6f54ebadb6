/* Stand-in for the widget framework's session service: attributes of the user's session. */
package com.hybris.cockpitng.util;

public interface CockpitSessionService
{
	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
