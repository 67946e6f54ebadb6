/* Stand-in for the commerce platform's site service: a site by uid */
package de.hybris.platform.site;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;

public interface BaseSiteService
{
	BaseSiteModel getBaseSiteForUID(String siteUid);
}
