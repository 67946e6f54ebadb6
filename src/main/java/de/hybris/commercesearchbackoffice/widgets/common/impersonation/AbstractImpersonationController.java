package de.hybris.commercesearchbackoffice.widgets.common.impersonation;

import com.hybris.cockpitng.util.DefaultWidgetController;

import de.hybris.commercesearchbackoffice.services.SiteService;
import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;
import de.hybris.platform.commerceservices.impersonation.ImpersonationContext;
import de.hybris.platform.commerceservices.impersonation.ImpersonationService;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.site.BaseSiteService;

import java.util.Collections;

import org.zkoss.zk.ui.select.annotation.WireVariable;

/**
 * Base of the widget controllers that call the platform for the site picked in the site selector: their calls run
 * in a context made of the current site, its catalog version and the current language.
 */
public abstract class AbstractImpersonationController extends DefaultWidgetController
{
	@WireVariable
	private ImpersonationService impersonationService;

	@WireVariable
	private SiteService siteService;

	@WireVariable
	private BaseSiteService baseSiteService;

	@WireVariable
	private CatalogVersionService catalogVersionService;

	@WireVariable
	private CommonI18NService commonI18NService;

	/**
	 * Runs the executor in the context of the current site. Without an impersonation service, or without a current
	 * site, there is no context to make, and the executor runs as it is.
	 *
	 * @param executor
	 *           the work to run
	 * @return the executor's result
	 */
	protected <R, T extends Throwable> R executeInContext(final ImpersonationService.Executor<R, T> executor) throws T
	{
		// This is checked before siteService is read, so without an impersonation service no site
		// lookup happens at all.
		if (impersonationService == null)
		{
			return executor.execute();
		}
		// The current site is read again in getCurrentLanguage, so one context reads it twice.
		final SiteData currentSite = siteService.getCurrentSite();
		if (currentSite == null)
		{
			return executor.execute();
		}
		return impersonationService.executeInContext(createImpersonationContext(currentSite), executor);
	}

	/**
	 * Makes the context of the given site: its base site, its catalog version and {@link #getCurrentLanguage()}.
	 */
	protected ImpersonationContext createImpersonationContext(final SiteData siteData)
	{
		// The site and catalog version come from siteData, but the language comes from the current
		// site, not from siteData.
		final BaseSiteModel site = baseSiteService.getBaseSiteForUID(siteData.getSiteId());
		final CatalogVersionModel catalogVersion = catalogVersionService.getCatalogVersion(siteData.getCatalogId(),
				siteData.getCatalogVersionName());

		final ImpersonationContext context = new ImpersonationContext();
		context.setSite(site);
		// The context always holds exactly this one catalog version, even when it is null.
		context.setCatalogVersions(Collections.singletonList(catalogVersion));
		context.setLanguage(getCurrentLanguage());
		return context;
	}

	/**
	 * The language of the context: the current site's language, or null when it has none.
	 */
	protected LanguageModel getCurrentLanguage()
	{
		// A missing site or a missing iso code gives a context whose language is null; the i18n
		// service is then not called.
		final SiteData currentSite = siteService.getCurrentSite();
		if (currentSite == null || currentSite.getLanguageIsoCode() == null)
		{
			return null;
		}
		return commonI18NService.getLanguage(currentSite.getLanguageIsoCode());
	}
}
