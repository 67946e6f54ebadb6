/*
 * Cockpit event named siteDataLoadedIntoSessionEvent. The no-argument form carries no data and no
 * source, while the other constructor accepts any name, data and source.
 */
package de.hybris.commercesearchbackoffice.events;

import com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent;

public class SiteDataLoadedIntoSessionEvent extends DefaultCockpitEvent {

	public static final String NAME = "siteDataLoadedIntoSessionEvent";

	public SiteDataLoadedIntoSessionEvent() {
		super(NAME, null, null);
	}

	public SiteDataLoadedIntoSessionEvent(final String name, final Object data, final Object source) {
		super(name, data, source);
	}
}
