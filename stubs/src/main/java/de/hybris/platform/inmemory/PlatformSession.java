/* Stand-in for the commerce platform's session: the site, catalog versions and language made current by the
 * impersonation service, and the session flag for showing hidden facets, per running thread. */
package de.hybris.platform.inmemory;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;
import java.util.Collections;

public final class PlatformSession
{
	private static final ThreadLocal<PlatformSession> CURRENT = ThreadLocal.withInitial(PlatformSession::new);

	private BaseSiteModel site;
	private Collection<CatalogVersionModel> catalogVersions = Collections.emptyList();
	private LanguageModel language;
	private boolean showingOfInvisibleFacetsEnabled;

	private PlatformSession()
	{
	}

	public static PlatformSession current()
	{
		return CURRENT.get();
	}

	/**
	 * Makes a new session view current (the flags of the current one carry over) and returns the one to restore.
	 */
	static PlatformSession enter(final BaseSiteModel site, final Collection<CatalogVersionModel> catalogVersions,
			final LanguageModel language)
	{
		final PlatformSession previous = CURRENT.get();
		final PlatformSession session = new PlatformSession();
		session.site = site;
		session.catalogVersions = catalogVersions == null ? Collections.<CatalogVersionModel> emptyList() : catalogVersions;
		session.language = language;
		session.showingOfInvisibleFacetsEnabled = previous.showingOfInvisibleFacetsEnabled;
		CURRENT.set(session);
		return previous;
	}

	static void restore(final PlatformSession previous)
	{
		CURRENT.set(previous);
	}

	public BaseSiteModel getSite()
	{
		return site;
	}

	public Collection<CatalogVersionModel> getCatalogVersions()
	{
		return catalogVersions;
	}

	public LanguageModel getLanguage()
	{
		return language;
	}

	public boolean isShowingOfInvisibleFacetsEnabled()
	{
		return showingOfInvisibleFacetsEnabled;
	}

	public void setShowingOfInvisibleFacetsEnabled(final boolean enabled)
	{
		this.showingOfInvisibleFacetsEnabled = enabled;
	}
}
