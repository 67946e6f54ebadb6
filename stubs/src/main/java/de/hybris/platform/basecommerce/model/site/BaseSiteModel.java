/* Stand-in for the commerce platform's site item: uid, name, default language and its search configuration (null when the site is not searchable) */
package de.hybris.platform.basecommerce.model.site;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;

/**
 * Plain fields hold the values in this stub, whereas the platform's generated site model extends
 * ItemModel and stores them through its persistence context.
 */
public class BaseSiteModel
{
	private String uid;
	private String name;
	private LanguageModel defaultLanguage;
	private SolrFacetSearchConfigModel solrFacetSearchConfiguration;

	public String getUid()
	{
		return uid;
	}

	public void setUid(final String uid)
	{
		this.uid = uid;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public LanguageModel getDefaultLanguage()
	{
		return defaultLanguage;
	}

	public void setDefaultLanguage(final LanguageModel defaultLanguage)
	{
		this.defaultLanguage = defaultLanguage;
	}

	public SolrFacetSearchConfigModel getSolrFacetSearchConfiguration()
	{
		return solrFacetSearchConfiguration;
	}

	public void setSolrFacetSearchConfiguration(final SolrFacetSearchConfigModel solrFacetSearchConfiguration)
	{
		this.solrFacetSearchConfiguration = solrFacetSearchConfiguration;
	}
}
