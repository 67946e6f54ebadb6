/* Stand-in for the commerce platform's store item: its sites, languages, default language and currency iso code */
package de.hybris.platform.store;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.Collection;

/**
 * This stub holds its values in plain fields, while the platform's store model keeps them in its
 * persistence context until it is saved.
 */
public class BaseStoreModel
{
	private Collection<BaseSiteModel> cmsSites;
	private Collection<LanguageModel> languages;
	private LanguageModel defaultLanguage;
	private String currency;

	public Collection<BaseSiteModel> getCmsSites()
	{
		return cmsSites;
	}

	public void setCmsSites(final Collection<BaseSiteModel> cmsSites)
	{
		this.cmsSites = cmsSites;
	}

	public Collection<LanguageModel> getLanguages()
	{
		return languages;
	}

	public void setLanguages(final Collection<LanguageModel> languages)
	{
		this.languages = languages;
	}

	public LanguageModel getDefaultLanguage()
	{
		return defaultLanguage;
	}

	public void setDefaultLanguage(final LanguageModel defaultLanguage)
	{
		this.defaultLanguage = defaultLanguage;
	}

	public String getCurrency()
	{
		return currency;
	}

	public void setCurrency(final String currency)
	{
		this.currency = currency;
	}
}
