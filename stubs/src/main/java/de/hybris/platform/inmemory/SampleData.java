/* Stand-in for the commerce platform's database: the sample data (languages, stores, sites, catalogs, search
 * configurations, categories, products, boost rules, hero products) read from one text file, and the boost profiles,
 * hero products and facet settings changed at run time. The current site, catalog version and language come from
 * PlatformSession. */
package de.hybris.platform.inmemory;

import de.hybris.platform.basecommerce.model.site.BaseSiteModel;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.catalog.model.classification.ClassificationSystemVersionModel;
import de.hybris.platform.commercesearch.enums.SolrBoostConditionOperator;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedPropertyModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedTypeModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrValueRangeModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrValueRangeSetModel;
import de.hybris.platform.store.BaseStoreModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SampleData
{
	private static final String NAME_PREFIX = "name_";

	private final Map<String, LanguageModel> languages = new LinkedHashMap<>();
	private final List<BaseStoreModel> stores = new ArrayList<>();
	private final Map<String, BaseSiteModel> sites = new LinkedHashMap<>();
	private final Map<String, CatalogVersionModel> catalogVersions = new LinkedHashMap<>();
	private final Map<String, SolrFacetSearchConfigModel> searchConfigs = new LinkedHashMap<>();
	private final Map<String, List<IndexedProperty>> indexedProperties = new HashMap<>();
	private final Map<CatalogVersionModel, Map<String, Category>> categories = new HashMap<>();
	private final Map<CatalogVersionModel, List<Product>> products = new HashMap<>();

	/**
	 * Boost profiles by category code; the global profile under null.
	 */
	private final Map<String, BoostProfile> boostProfiles = new LinkedHashMap<>();
	private final Map<String, List<String>> heroProducts = new HashMap<>();
	private final Map<String, FacetSettings> facetSettings = new HashMap<>();
	private int lastPk;

	/**
	 * @param resource
	 *           the class path resource of the sample data file
	 */
	public SampleData(final String resource) throws IOException
	{
		final Map<String, List<Map<String, String>>> sections = parse(resource);
		for (final Map<String, String> row : sections.get("languages"))
		{
			final LanguageModel language = new LanguageModel();
			language.setIsocode(row.get("isocode"));
			language.setName(row.get("name"));
			languages.put(language.getIsocode(), language);
		}
		for (final Map<String, String> row : sections.get("catalogs"))
		{
			final CatalogModel catalog = new CatalogModel();
			catalog.setId(row.get("id"));
			catalog.setName(row.get("name"));
			for (final String version : list(row.get("versions")))
			{
				final CatalogVersionModel catalogVersion = Boolean.parseBoolean(row.get("classification"))
						? new ClassificationSystemVersionModel() : new CatalogVersionModel();
				catalogVersion.setCatalog(catalog);
				catalogVersion.setVersion(version);
				catalogVersion.setActive(Boolean.valueOf(version.equals(row.get("activeVersion"))));
				catalogVersions.put(catalog.getId() + ":" + version, catalogVersion);
				categories.put(catalogVersion, new LinkedHashMap<String, Category>());
				products.put(catalogVersion, new ArrayList<Product>());
			}
		}
		final Map<String, SolrIndexedTypeModel> indexedTypes = new HashMap<>();
		for (final Map<String, String> row : sections.get("indexedProperties"))
		{
			final String type = row.get("indexedType");
			indexedTypes.computeIfAbsent(type, this::createIndexedType).getSolrIndexedProperties()
					.add(createIndexedProperty(type, row));
		}
		for (final Map<String, String> row : sections.get("searchConfigs"))
		{
			final SolrFacetSearchConfigModel config = new SolrFacetSearchConfigModel();
			config.setName(row.get("name"));
			final List<CatalogVersionModel> versions = new ArrayList<>();
			for (final String key : list(row.get("catalogVersions")))
			{
				versions.add(catalogVersions.get(key));
			}
			config.setCatalogVersions(versions);
			config.setSolrIndexedTypes(Collections.singletonList(indexedTypes.get(row.get("indexedType"))));
			searchConfigs.put(config.getName(), config);
		}
		for (final Map<String, String> row : sections.get("sites"))
		{
			final BaseSiteModel site = new BaseSiteModel();
			site.setUid(row.get("uid"));
			site.setName(row.get("name"));
			site.setDefaultLanguage(languages.get(row.get("defaultLanguage")));
			site.setSolrFacetSearchConfiguration(searchConfigs.get(row.get("searchConfig")));
			sites.put(site.getUid(), site);
		}
		for (final Map<String, String> row : sections.get("stores"))
		{
			final BaseStoreModel store = new BaseStoreModel();
			final List<BaseSiteModel> storeSites = new ArrayList<>();
			for (final String uid : list(row.get("sites")))
			{
				storeSites.add(sites.get(uid));
			}
			store.setCmsSites(storeSites);
			final List<LanguageModel> storeLanguages = new ArrayList<>();
			for (final String isocode : list(row.get("languages")))
			{
				storeLanguages.add(languages.get(isocode));
			}
			store.setLanguages(storeLanguages);
			store.setDefaultLanguage(languages.get(row.get("defaultLanguage")));
			store.setCurrency(row.get("currency"));
			stores.add(store);
		}
		for (final Map<String, String> row : sections.get("categories"))
		{
			final Category category = new Category(row.get("code"), row.get("parent"), names(row));
			for (final String version : list(row.get("versions")))
			{
				categories.get(catalogVersions.get(row.get("catalog") + ":" + version)).put(category.getCode(), category);
			}
		}
		for (final Map<String, String> row : sections.get("products"))
		{
			final Product product = new Product(row, list(row.get("categories")));
			for (final String version : list(row.get("versions")))
			{
				products.get(catalogVersions.get(row.get("catalog") + ":" + version)).add(product);
			}
		}
		for (final Map<String, String> row : sections.get("boostRules"))
		{
			addBoostRule(row.get("category"), row.get("property"), SolrBoostConditionOperator.valueOf(row.get("operator")),
					row.get("value"), Integer.parseInt(row.get("boost")));
		}
		for (final Map<String, String> row : sections.get("heroProducts"))
		{
			heroProducts.put(row.get("category"), new ArrayList<>(list(row.get("products"))));
		}
	}

	// ---------------------------------------------------------------- reading the file

	private static Map<String, List<Map<String, String>>> parse(final String resource) throws IOException
	{
		final Map<String, List<Map<String, String>>> sections = new HashMap<>();
		final InputStream stream = SampleData.class.getClassLoader().getResourceAsStream(resource);
		if (stream == null)
		{
			throw new IOException("No sample data at class path resource " + resource);
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8)))
		{
			List<Map<String, String>> rows = null;
			String[] columns = null;
			for (String line = reader.readLine(); line != null; line = reader.readLine())
			{
				if (line.trim().isEmpty() || line.startsWith("#"))
				{
					continue;
				}
				if (line.startsWith("["))
				{
					rows = new ArrayList<>();
					sections.put(line.substring(1, line.indexOf(']')), rows);
					columns = null;
				}
				else if (columns == null)
				{
					columns = line.split("\\|", -1);
				}
				else
				{
					final String[] fields = line.split("\\|", -1);
					final Map<String, String> row = new LinkedHashMap<>();
					for (int i = 0; i < columns.length; i++)
					{
						row.put(columns[i], i < fields.length && !fields[i].trim().isEmpty() ? fields[i].trim() : null);
					}
					rows.add(row);
				}
			}
		}
		return sections;
	}

	private static List<String> list(final String field)
	{
		return field == null ? Collections.<String> emptyList() : Arrays.asList(field.split("\\s*,\\s*"));
	}

	private static Map<String, String> names(final Map<String, String> row)
	{
		final Map<String, String> names = new LinkedHashMap<>();
		for (final Map.Entry<String, String> entry : row.entrySet())
		{
			if (entry.getKey().startsWith(NAME_PREFIX) && entry.getValue() != null)
			{
				names.put(entry.getKey().substring(NAME_PREFIX.length()), entry.getValue());
			}
		}
		return names;
	}

	private SolrIndexedTypeModel createIndexedType(final String identifier)
	{
		final SolrIndexedTypeModel indexedType = new SolrIndexedTypeModel();
		indexedType.setIdentifier(identifier);
		indexedType.setSolrIndexedProperties(new ArrayList<SolrIndexedPropertyModel>());
		indexedProperties.put(identifier, new ArrayList<IndexedProperty>());
		return indexedType;
	}

	private SolrIndexedPropertyModel createIndexedProperty(final String indexedType, final Map<String, String> row)
	{
		final SolrIndexedPropertyModel model = new SolrIndexedPropertyModel();
		model.setName(row.get("name"));
		model.setType(SolrPropertiesTypes.valueOf(row.get("type").toUpperCase()));
		final List<SolrValueRangeModel> ranges = new ArrayList<>();
		for (final String range : list(row.get("ranges")))
		{
			final String[] parts = range.split(":", -1);
			final SolrValueRangeModel rangeModel = new SolrValueRangeModel();
			rangeModel.setName(parts[0]);
			rangeModel.setFrom(Double.valueOf(parts[1]));
			rangeModel.setTo(parts[2].isEmpty() ? null : Double.valueOf(parts[2]));
			ranges.add(rangeModel);
		}
		final List<SolrValueRangeSetModel> rangeSets = new ArrayList<>();
		if (!ranges.isEmpty())
		{
			final SolrValueRangeSetModel rangeSet = new SolrValueRangeSetModel();
			rangeSet.setSolrValueRanges(ranges);
			rangeSets.add(rangeSet);
		}
		model.setRangeSets(rangeSets);
		indexedProperties.get(indexedType).add(new IndexedProperty(model, row.get("facet"), names(row)));
		return model;
	}

	// ---------------------------------------------------------------- stores, sites, catalogs, languages

	public List<BaseStoreModel> getStores()
	{
		return Collections.unmodifiableList(stores);
	}

	public BaseSiteModel getSite(final String uid)
	{
		return sites.get(uid);
	}

	public CatalogVersionModel getCatalogVersion(final String catalogId, final String version)
	{
		return catalogVersions.get(catalogId + ":" + version);
	}

	public LanguageModel getLanguage(final String isocode)
	{
		return languages.get(isocode);
	}

	public Collection<LanguageModel> getLanguages()
	{
		return Collections.unmodifiableCollection(languages.values());
	}

	/**
	 * The indexed properties of a search configuration's indexed type, in facet order.
	 */
	public List<IndexedProperty> getIndexedProperties(final SolrFacetSearchConfigModel config)
	{
		if (config == null)
		{
			return Collections.emptyList();
		}
		return indexedProperties.get(config.getSolrIndexedTypes().get(0).getIdentifier());
	}

	public IndexedProperty getIndexedProperty(final SolrFacetSearchConfigModel config, final String name)
	{
		for (final IndexedProperty property : getIndexedProperties(config))
		{
			if (property.getName().equals(name))
			{
				return property;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- the current site, catalog version, language

	public BaseSiteModel getCurrentSite()
	{
		return PlatformSession.current().getSite();
	}

	/**
	 * The first store that holds the current site, null without one.
	 */
	public BaseStoreModel getCurrentStore()
	{
		final BaseSiteModel site = getCurrentSite();
		for (final BaseStoreModel store : stores)
		{
			if (site != null && store.getCmsSites().contains(site))
			{
				return store;
			}
		}
		return null;
	}

	/**
	 * The first current catalog version that is not a classification version, null without one.
	 */
	public CatalogVersionModel getCurrentCatalogVersion()
	{
		for (final CatalogVersionModel catalogVersion : PlatformSession.current().getCatalogVersions())
		{
			if (catalogVersion != null && !(catalogVersion instanceof ClassificationSystemVersionModel))
			{
				return catalogVersion;
			}
		}
		return null;
	}

	public SolrFacetSearchConfigModel getCurrentSearchConfig()
	{
		final BaseSiteModel site = getCurrentSite();
		return site == null ? null : site.getSolrFacetSearchConfiguration();
	}

	/**
	 * The current language, else the current site's default language, else the first language of the data.
	 */
	public String getCurrentLanguageIsocode()
	{
		final LanguageModel language = PlatformSession.current().getLanguage();
		if (language != null)
		{
			return language.getIsocode();
		}
		final BaseSiteModel site = getCurrentSite();
		if (site != null && site.getDefaultLanguage() != null)
		{
			return site.getDefaultLanguage().getIsocode();
		}
		return languages.keySet().iterator().next();
	}

	/**
	 * The name in the current language, else in the first language that has one.
	 */
	public String localize(final Map<String, String> names)
	{
		final String name = names.get(getCurrentLanguageIsocode());
		if (name != null || names.isEmpty())
		{
			return name;
		}
		return names.values().iterator().next();
	}

	// ---------------------------------------------------------------- categories and products

	public Collection<Category> getCategories(final CatalogVersionModel catalogVersion)
	{
		final Map<String, Category> versionCategories = categories.get(catalogVersion);
		return versionCategories == null ? Collections.<Category> emptyList() : versionCategories.values();
	}

	/**
	 * A category of the current catalog version; without a current version, the first category of that code.
	 */
	public Category getCategory(final String code)
	{
		final CatalogVersionModel current = getCurrentCatalogVersion();
		if (current != null)
		{
			return categories.get(current).get(code);
		}
		for (final Map<String, Category> versionCategories : categories.values())
		{
			if (versionCategories.containsKey(code))
			{
				return versionCategories.get(code);
			}
		}
		return null;
	}

	/**
	 * The category's code followed by its ancestors' codes, nearest first.
	 */
	public List<String> getCategoryPath(final String code)
	{
		final List<String> path = new ArrayList<>();
		for (Category category = getCategory(code); category != null; category = getCategory(category.getParentCode()))
		{
			path.add(category.getCode());
			if (category.getParentCode() == null)
			{
				break;
			}
		}
		return path;
	}

	public List<Product> getProducts(final CatalogVersionModel catalogVersion)
	{
		final List<Product> versionProducts = products.get(catalogVersion);
		return versionProducts == null ? Collections.<Product> emptyList() : versionProducts;
	}

	// ---------------------------------------------------------------- boost profiles

	/**
	 * The profile of the category or, when it has none, of its nearest ancestor that has one, else the global profile.
	 */
	public synchronized BoostProfile getEffectiveBoostProfile(final String categoryCode)
	{
		if (categoryCode != null)
		{
			for (final String code : getCategoryPath(categoryCode))
			{
				if (boostProfiles.containsKey(code))
				{
					return boostProfiles.get(code).copy();
				}
			}
			if (boostProfiles.containsKey(categoryCode))
			{
				return boostProfiles.get(categoryCode).copy();
			}
		}
		return getBoostProfile(null).copy();
	}

	public synchronized boolean hasOwnBoostProfile(final String categoryCode)
	{
		return categoryCode == null || boostProfiles.containsKey(categoryCode);
	}

	/**
	 * Adds a rule to the category's own profile (null: the global one), which it gets when it has none.
	 */
	public synchronized void addBoostRule(final String categoryCode, final String property,
			final SolrBoostConditionOperator operator, final String value, final int boost)
	{
		getBoostProfile(categoryCode).rules.add(new BoostRule(String.valueOf(++lastPk), property, operator, value, boost));
	}

	public synchronized boolean removeBoostRule(final String pk)
	{
		for (final BoostProfile profile : boostProfiles.values())
		{
			for (final BoostRule rule : profile.rules)
			{
				if (rule.getPk().equals(pk))
				{
					profile.rules.remove(rule);
					return true;
				}
			}
		}
		return false;
	}

	private BoostProfile getBoostProfile(final String categoryCode)
	{
		return boostProfiles.computeIfAbsent(categoryCode,
				code -> new BoostProfile(code == null ? "globalBoostProfile" : code + "BoostProfile", code,
						new ArrayList<BoostRule>()));
	}

	// ---------------------------------------------------------------- hero products

	public synchronized List<String> getHeroProducts(final String categoryCode)
	{
		final List<String> codes = heroProducts.get(categoryCode);
		return codes == null ? new ArrayList<String>() : new ArrayList<>(codes);
	}

	public synchronized void setHeroProducts(final String categoryCode, final List<String> productCodes)
	{
		heroProducts.put(categoryCode, new ArrayList<>(productCodes));
	}

	// ---------------------------------------------------------------- facet order and visibility

	/**
	 * The facet order and hidden facets kept under the key (a search configuration and a category or keyword); by
	 * default the configuration's facet order with every facet shown.
	 */
	public synchronized FacetSettings getFacetSettings(final SolrFacetSearchConfigModel config, final String key)
	{
		final FacetSettings settings = facetSettings.get(config.getName() + "|" + key);
		if (settings != null)
		{
			return settings.copy();
		}
		final List<String> order = new ArrayList<>();
		for (final IndexedProperty property : getIndexedProperties(config))
		{
			if (property.getFacet() != null)
			{
				order.add(property.getName());
			}
		}
		return new FacetSettings(order, new LinkedHashSet<String>());
	}

	public synchronized void setFacetSettings(final SolrFacetSearchConfigModel config, final String key,
			final FacetSettings settings)
	{
		facetSettings.put(config.getName() + "|" + key, settings.copy());
	}

	// ---------------------------------------------------------------- records

	/**
	 * A category of a catalog version: code, parent code (null for a root) and names by language.
	 */
	public static final class Category
	{
		private final String code;
		private final String parentCode;
		private final Map<String, String> names;

		Category(final String code, final String parentCode, final Map<String, String> names)
		{
			this.code = code;
			this.parentCode = parentCode;
			this.names = names;
		}

		public String getCode()
		{
			return code;
		}

		public String getParentCode()
		{
			return parentCode;
		}

		public Map<String, String> getNames()
		{
			return names;
		}
	}

	/**
	 * A product: its attributes by column name, its categories and its image file.
	 */
	public static final class Product
	{
		private final Map<String, String> attributes;
		private final List<String> categories;

		Product(final Map<String, String> attributes, final List<String> categories)
		{
			this.attributes = attributes;
			this.categories = categories;
		}

		public String getCode()
		{
			return attributes.get("code");
		}

		public String getAttribute(final String name)
		{
			return attributes.get(name);
		}

		public List<String> getCategories()
		{
			return categories;
		}
	}

	/**
	 * An indexed property with its facet kind (category, multi or null) and its names by language.
	 */
	public static final class IndexedProperty
	{
		private final SolrIndexedPropertyModel model;
		private final String facet;
		private final Map<String, String> names;

		IndexedProperty(final SolrIndexedPropertyModel model, final String facet, final Map<String, String> names)
		{
			this.model = model;
			this.facet = facet;
			this.names = names;
		}

		public String getName()
		{
			return model.getName();
		}

		public SolrIndexedPropertyModel getModel()
		{
			return model;
		}

		public String getFacet()
		{
			return facet;
		}

		public Map<String, String> getNames()
		{
			return names;
		}
	}

	/**
	 * A boost profile: its id, its category (null: global) and its rules.
	 */
	public static final class BoostProfile
	{
		private final String id;
		private final String categoryCode;
		private final List<BoostRule> rules;

		BoostProfile(final String id, final String categoryCode, final List<BoostRule> rules)
		{
			this.id = id;
			this.categoryCode = categoryCode;
			this.rules = rules;
		}

		BoostProfile copy()
		{
			return new BoostProfile(id, categoryCode, new ArrayList<>(rules));
		}

		public String getId()
		{
			return id;
		}

		public String getCategoryCode()
		{
			return categoryCode;
		}

		public List<BoostRule> getRules()
		{
			return rules;
		}
	}

	/**
	 * A boost rule: products whose property value meets the operator and value get the boost.
	 */
	public static final class BoostRule
	{
		private final String pk;
		private final String property;
		private final SolrBoostConditionOperator operator;
		private final String value;
		private final int boost;

		BoostRule(final String pk, final String property, final SolrBoostConditionOperator operator, final String value,
				final int boost)
		{
			this.pk = pk;
			this.property = property;
			this.operator = operator;
			this.value = value;
			this.boost = boost;
		}

		public String getPk()
		{
			return pk;
		}

		public String getProperty()
		{
			return property;
		}

		public SolrBoostConditionOperator getOperator()
		{
			return operator;
		}

		public String getValue()
		{
			return value;
		}

		public int getBoost()
		{
			return boost;
		}
	}

	/**
	 * The facet order (facet codes) and the hidden facets for one category or keyword.
	 */
	public static final class FacetSettings
	{
		private final List<String> order;
		private final Set<String> hidden;

		public FacetSettings(final List<String> order, final Set<String> hidden)
		{
			this.order = order;
			this.hidden = hidden;
		}

		FacetSettings copy()
		{
			return new FacetSettings(new ArrayList<>(order), new LinkedHashSet<>(hidden));
		}

		public List<String> getOrder()
		{
			return order;
		}

		public Set<String> getHidden()
		{
			return hidden;
		}
	}
}
