/*
 * Checks that CockpitConfigurationCurrentSiteProvider stores a SiteData per user and gives it back
 * through a new provider. Each provider from providerOf gets its own user service but the one
 * shared configuration service, so what one provider writes is what the next can read.
 */
package de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.providers.impl;

import static org.fest.assertions.Assertions.assertThat;

import com.hybris.cockpitng.core.config.impl.DefaultCockpitConfigurationService;
import com.hybris.cockpitng.core.user.impl.DefaultCockpitUserService;

import de.hybris.commercesearchbackoffice.cockpitng.config.currentsite.factories.CurrentSiteJaxbFactory;
import de.hybris.platform.commercesearchbackoffice.data.SiteData;

import java.util.Arrays;

import org.junit.Test;

/**
 * The user's site choice is stored as XML in the configuration store and read back by a new provider (a new session)
 * of the same user; another user has none stored.
 */
public class CockpitConfigurationCurrentSiteProviderTest
{
	/**
	 * Shared by every provider the test builds; since a new provider acts as a new session, this
	 * store is the only state passed between them.
	 */
	private final DefaultCockpitConfigurationService configurationService = new DefaultCockpitConfigurationService();

	private CockpitConfigurationCurrentSiteProvider providerOf(final String user)
	{
		final DefaultCockpitUserService userService = new DefaultCockpitUserService();
		userService.setCurrentUser(user);
		final CockpitConfigurationCurrentSiteProvider provider = new CockpitConfigurationCurrentSiteProvider();
		provider.setCockpitConfigurationService(configurationService);
		provider.setCockpitUserService(userService);
		provider.setCurrentSiteJaxbFactory(new CurrentSiteJaxbFactory());
		return provider;
	}

	@Test
	public void shouldReadBackStoredSiteForSameUserOnly()
	{
		final SiteData site = new SiteData();
		site.setSiteId("apparel");
		site.setCatalogId("apparelCatalog");
		site.setCatalogVersionName("Staged");
		site.setLanguageIsoCode("de");
		site.setLanguageName("German");

		// Written by one provider and read by another of the same user, so the value read cannot
		// come from the provider object itself.
		providerOf("anna").setCurrentSite(site);
		final SiteData read = providerOf("anna").getCurrentSite();

		// The five fields are compared as one list so a failure shows them all; site name and
		// active flag are neither set nor checked.
		assertThat(Arrays.asList(read.getSiteId(), read.getCatalogId(), read.getCatalogVersionName(),
				read.getLanguageIsoCode(), read.getLanguageName())).isEqualTo(
				Arrays.asList("apparel", "apparelCatalog", "Staged", "de", "German"));
		// Same store, other user: with nothing stored for that user the result is null, not the
		// first user's site.
		assertThat(providerOf("ben").getCurrentSite()).isNull();
	}
}
