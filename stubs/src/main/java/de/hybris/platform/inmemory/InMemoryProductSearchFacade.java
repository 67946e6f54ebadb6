/* Stand-in for the commerce platform's product search facade: searches the current catalog version's products.
 * Each word (or quoted phrase) of the free text must be in a text property; a category search takes the category
 * and its subcategories; filter terms with one key match any of their values, terms with different keys all.
 * Order: the category's hero products, then the sum of the matching boosts of the category's effective boost
 * profile, then code. Facets over the matches, in the order and visibility kept for the category or keyword (hidden
 * ones only while the session shows them). A free text whose double quotes do not pair is refused as a query
 * parser would refuse it. */
package de.hybris.platform.inmemory;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.commercefacades.product.data.ImageData;
import de.hybris.platform.commercefacades.product.data.PriceData;
import de.hybris.platform.commercefacades.product.data.ProductData;
import de.hybris.platform.commercefacades.search.ProductSearchFacade;
import de.hybris.platform.commercefacades.search.data.SearchQueryData;
import de.hybris.platform.commercefacades.search.data.SearchStateData;
import de.hybris.platform.commerceservices.search.facetdata.FacetData;
import de.hybris.platform.commerceservices.search.facetdata.FacetValueData;
import de.hybris.platform.commerceservices.search.facetdata.ProductCategorySearchPageData;
import de.hybris.platform.commerceservices.search.facetdata.ProductSearchPageData;
import de.hybris.platform.commerceservices.search.pagedata.PageableData;
import de.hybris.platform.commerceservices.search.pagedata.PaginationData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryData;
import de.hybris.platform.commerceservices.search.solrfacetsearch.data.SolrSearchQueryTermData;
import de.hybris.platform.servicelayer.dto.converter.Converter;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;
import de.hybris.platform.solrfacetsearch.model.config.SolrFacetSearchConfigModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrValueRangeModel;
import de.hybris.platform.solrfacetsearch.model.config.SolrValueRangeSetModel;
import de.hybris.platform.store.BaseStoreModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.solr.common.SolrException;

public class InMemoryProductSearchFacade implements ProductSearchFacade<ProductData>
{
	private static final String CATEGORY_FACET = "category";
	private static final String MULTI_SELECT_FACET = "multi";
	private static final String IMAGE_FOLDER = "/images/";
	private static final Pattern FREE_TEXT_TERM = Pattern.compile("\"([^\"]*)\"|(\\S+)");

	private final SampleData sampleData;
	private final Converter<SearchQueryData, SolrSearchQueryData> solrSearchQueryDecoder;

	public InMemoryProductSearchFacade(final SampleData sampleData,
			final Converter<SearchQueryData, SolrSearchQueryData> solrSearchQueryDecoder)
	{
		this.sampleData = sampleData;
		this.solrSearchQueryDecoder = solrSearchQueryDecoder;
	}

	@Override
	public ProductSearchPageData<SearchStateData, ProductData> textSearch(final SearchStateData searchState,
			final PageableData pageableData)
	{
		return search(null, searchState, pageableData, new ProductSearchPageData<SearchStateData, ProductData>());
	}

	@Override
	public ProductCategorySearchPageData<SearchStateData, ProductData> categorySearch(final String categoryCode,
			final SearchStateData searchState, final PageableData pageableData)
	{
		return search(categoryCode, searchState, pageableData,
				new ProductCategorySearchPageData<SearchStateData, ProductData>());
	}

	private <P extends ProductSearchPageData<SearchStateData, ProductData>> P search(final String categoryCode,
			final SearchStateData searchState, final PageableData pageableData, final P page)
	{
		final SolrSearchQueryData query = solrSearchQueryDecoder.convert(searchState == null ? null : searchState.getQuery());
		final String freeText = query.getFreeTextSearch() == null ? "" : query.getFreeTextSearch().trim();
		final List<String> textTerms = parseFreeText(freeText);
		final Map<String, Set<String>> filters = groupFilterTerms(query.getFilterTerms());
		final SolrFacetSearchConfigModel config = sampleData.getCurrentSearchConfig();
		final CatalogVersionModel catalogVersion = sampleData.getCurrentCatalogVersion();

		final List<SampleData.Product> found = new ArrayList<>();
		for (final SampleData.Product product : sampleData.getProducts(catalogVersion))
		{
			if (isInCategory(product, categoryCode) && hasTextTerms(product, textTerms, config))
			{
				found.add(product);
			}
		}
		final List<SampleData.Product> matches = filter(found, filters, null, config);
		sort(matches, categoryCode, config);

		final PaginationData pagination = new PaginationData();
		pagination.setPageSize(pageableData.getPageSize() > 0 ? pageableData.getPageSize() : Math.max(1, matches.size()));
		pagination.setCurrentPage(Math.max(0, pageableData.getCurrentPage()));
		pagination.setTotalNumberOfResults(matches.size());
		pagination.setNumberOfPages((matches.size() + pagination.getPageSize() - 1) / pagination.getPageSize());
		final int from = pagination.getCurrentPage() * pagination.getPageSize();
		final List<ProductData> results = new ArrayList<>();
		for (int i = from; i < matches.size() && i < from + pagination.getPageSize(); i++)
		{
			results.add(convert(matches.get(i)));
		}

		page.setResults(results);
		page.setPagination(pagination);
		page.setFacets(facets(found, filters, categoryCode, freeText, config));
		page.setCurrentQuery(searchState);
		page.setCategoryCode(categoryCode);
		page.setFreeTextSearch(freeText);
		return page;
	}

	/**
	 * The words and quoted phrases of the text, lower case.
	 */
	private List<String> parseFreeText(final String freeText)
	{
		if ((freeText.length() - freeText.replace("\"", "").length()) % 2 != 0)
		{
			throw new SolrException(SolrException.ErrorCode.BAD_REQUEST,
					"Cannot parse '" + freeText + "': Lexical error: unpaired double quote");
		}
		final List<String> terms = new ArrayList<>();
		final Matcher matcher = FREE_TEXT_TERM.matcher(freeText);
		while (matcher.find())
		{
			final String term = (matcher.group(1) != null ? matcher.group(1) : matcher.group(2)).trim();
			if (!term.isEmpty())
			{
				terms.add(term.toLowerCase(Locale.ROOT));
			}
		}
		return terms;
	}

	private Map<String, Set<String>> groupFilterTerms(final List<SolrSearchQueryTermData> terms)
	{
		final Map<String, Set<String>> filters = new LinkedHashMap<>();
		for (final SolrSearchQueryTermData term : terms)
		{
			filters.computeIfAbsent(term.getKey(), key -> new LinkedHashSet<String>()).add(term.getValue());
		}
		return filters;
	}

	private boolean isInCategory(final SampleData.Product product, final String categoryCode)
	{
		return categoryCode == null || categoryPaths(product).contains(categoryCode);
	}

	private boolean hasTextTerms(final SampleData.Product product, final List<String> terms, final SolrFacetSearchConfigModel config)
	{
		final StringBuilder text = new StringBuilder();
		for (final SampleData.IndexedProperty property : sampleData.getIndexedProperties(config))
		{
			if (property.getModel().getType() == SolrPropertiesTypes.TEXT)
			{
				text.append(' ').append(String.join(" ", values(product, property)));
			}
		}
		final String searchable = text.toString().toLowerCase(Locale.ROOT);
		// A term here matches any substring of the joined text values, so "ar" finds "car"; Solr
		// instead matches the analyzed tokens of a text field.
		for (final String term : terms)
		{
			if (!searchable.contains(term))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * The products that hold, for each filtered property but the one left out, one of its filter values.
	 */
	private List<SampleData.Product> filter(final List<SampleData.Product> products, final Map<String, Set<String>> filters,
			final String leftOutProperty, final SolrFacetSearchConfigModel config)
	{
		final List<SampleData.Product> result = new ArrayList<>();
		for (final SampleData.Product product : products)
		{
			boolean matches = true;
			for (final Map.Entry<String, Set<String>> entry : filters.entrySet())
			{
				if (!entry.getKey().equals(leftOutProperty))
				{
					final SampleData.IndexedProperty property = sampleData.getIndexedProperty(config, entry.getKey());
					matches &= property != null && !Collections.disjoint(values(product, property), entry.getValue());
				}
			}
			if (matches)
			{
				result.add(product);
			}
		}
		return result;
	}

	private void sort(final List<SampleData.Product> products, final String categoryCode, final SolrFacetSearchConfigModel config)
	{
		final List<String> heroes = categoryCode == null ? Collections.<String> emptyList()
				: sampleData.getHeroProducts(categoryCode);
		final List<SampleData.BoostRule> rules = sampleData.getEffectiveBoostProfile(categoryCode).getRules();
		final Map<SampleData.Product, Integer> boosts = new HashMap<>();
		for (final SampleData.Product product : products)
		{
			int boost = 0;
			for (final SampleData.BoostRule rule : rules)
			{
				if (matches(product, rule, config))
				{
					boost += rule.getBoost();
				}
			}
			boosts.put(product, Integer.valueOf(boost));
		}
		products.sort(Comparator.<SampleData.Product> comparingInt(product -> heroRank(heroes, product))
				.thenComparing(product -> boosts.get(product), Comparator.reverseOrder())
				.thenComparing(SampleData.Product::getCode));
	}

	private static int heroRank(final List<String> heroes, final SampleData.Product product)
	{
		final int index = heroes.indexOf(product.getCode());
		return index < 0 ? Integer.MAX_VALUE : index;
	}

	private boolean matches(final SampleData.Product product, final SampleData.BoostRule rule,
			final SolrFacetSearchConfigModel config)
	{
		final SampleData.IndexedProperty property = sampleData.getIndexedProperty(config, rule.getProperty());
		if (property == null)
		{
			return false;
		}
		final boolean numeric = property.getModel().getType() == SolrPropertiesTypes.DOUBLE
				&& property.getModel().getRangeSets().isEmpty();
		for (final String value : values(product, property))
		{
			final int comparison;
			if (numeric)
			{
				try
				{
					comparison = Double.compare(Double.parseDouble(value), Double.parseDouble(rule.getValue()));
				}
				catch (final NumberFormatException e)
				{
					continue;
				}
			}
			else
			{
				comparison = value.compareToIgnoreCase(rule.getValue());
			}
			switch (rule.getOperator())
			{
				case EQUAL_TO:
					if (comparison == 0)
					{
						return true;
					}
					break;
				case GREATER_THAN:
					if (comparison > 0)
					{
						return true;
					}
					break;
				case LESS_THAN:
					if (comparison < 0)
					{
						return true;
					}
					break;
				case CONTAINS:
					if (value.toLowerCase(Locale.ROOT).contains(rule.getValue().toLowerCase(Locale.ROOT)))
					{
						return true;
					}
					break;
				default:
					break;
			}
		}
		return false;
	}

	private List<FacetData<SearchStateData>> facets(final List<SampleData.Product> found, final Map<String, Set<String>> filters,
			final String categoryCode, final String freeText, final SolrFacetSearchConfigModel config)
	{
		final List<FacetData<SearchStateData>> facets = new ArrayList<>();
		if (config == null)
		{
			return facets;
		}
		final SampleData.FacetSettings settings = sampleData.getFacetSettings(config,
				InMemoryFacetAdminService.settingsKey(categoryCode, freeText));
		final boolean showHidden = PlatformSession.current().isShowingOfInvisibleFacetsEnabled();
		final List<String> searchedCategoryPath = categoryCode == null ? Collections.<String> emptyList()
				: sampleData.getCategoryPath(categoryCode);
		int priority = settings.getOrder().size();
		for (final String code : settings.getOrder())
		{
			final SampleData.IndexedProperty property = sampleData.getIndexedProperty(config, code);
			final boolean hidden = settings.getHidden().contains(code);
			if (property == null || property.getFacet() == null || (hidden && !showHidden))
			{
				continue;
			}
			final boolean categoryFacet = CATEGORY_FACET.equals(property.getFacet());
			final boolean multiSelect = MULTI_SELECT_FACET.equals(property.getFacet());
			// A multi-select facet counts as if none of its own values were picked, so more can be added.
			final Map<String, Long> counts = new LinkedHashMap<>();
			for (final SampleData.Product product : filter(found, filters, multiSelect ? code : null, config))
			{
				for (final String value : values(product, property))
				{
					if (!(categoryFacet && searchedCategoryPath.contains(value)))
					{
						counts.merge(value, Long.valueOf(1), Long::sum);
					}
				}
			}
			if (counts.isEmpty())
			{
				continue;
			}
			final Set<String> selected = filters.containsKey(code) ? filters.get(code) : Collections.<String> emptySet();
			final List<FacetValueData<SearchStateData>> values = new ArrayList<>();
			for (final Map.Entry<String, Long> count : counts.entrySet())
			{
				final FacetValueData<SearchStateData> value = new FacetValueData<>();
				value.setCode(count.getKey());
				value.setName(categoryFacet ? categoryName(count.getKey()) : count.getKey());
				value.setCount(count.getValue().longValue());
				value.setSelected(selected.contains(count.getKey()));
				values.add(value);
			}
			values.sort(Comparator.<FacetValueData<SearchStateData>> comparingLong(FacetValueData::getCount).reversed()
					.thenComparing(FacetValueData::getName));
			final FacetData<SearchStateData> facet = new FacetData<>();
			facet.setCode(code);
			facet.setName(sampleData.localize(property.getNames()));
			facet.setPriority(priority--);
			facet.setCategory(categoryFacet);
			facet.setMultiSelect(multiSelect);
			facet.setVisible(!hidden);
			facet.setValues(values);
			facets.add(facet);
		}
		return facets;
	}

	/**
	 * The product's values of the property: for the category facet's property its categories and their ancestors,
	 * for a property with range sets the names of the ranges its value falls into.
	 */
	private Set<String> values(final SampleData.Product product, final SampleData.IndexedProperty property)
	{
		if (CATEGORY_FACET.equals(property.getFacet()))
		{
			return categoryPaths(product);
		}
		final String value = property.getModel().getType() == SolrPropertiesTypes.TEXT ? localizedAttribute(product,
				property.getName()) : product.getAttribute(property.getName());
		if (value == null)
		{
			return Collections.emptySet();
		}
		if (property.getModel().getRangeSets().isEmpty())
		{
			return Collections.singleton(value);
		}
		final double number = Double.parseDouble(value);
		final Set<String> ranges = new LinkedHashSet<>();
		for (final SolrValueRangeSetModel rangeSet : property.getModel().getRangeSets())
		{
			for (final SolrValueRangeModel range : rangeSet.getSolrValueRanges())
			{
				if (number >= range.getFrom().doubleValue() && (range.getTo() == null || number < range.getTo().doubleValue()))
				{
					ranges.add(range.getName());
				}
			}
		}
		return ranges;
	}

	private Set<String> categoryPaths(final SampleData.Product product)
	{
		final Set<String> codes = new LinkedHashSet<>();
		for (final String category : product.getCategories())
		{
			codes.addAll(sampleData.getCategoryPath(category));
		}
		return codes;
	}

	private String categoryName(final String code)
	{
		final SampleData.Category category = sampleData.getCategory(code);
		return category == null ? code : sampleData.localize(category.getNames());
	}

	/**
	 * The attribute in the current language (a column name_xx), else as it is.
	 */
	private String localizedAttribute(final SampleData.Product product, final String name)
	{
		final String localized = product.getAttribute(name + "_" + sampleData.getCurrentLanguageIsocode());
		return localized != null ? localized : product.getAttribute(name);
	}

	private ProductData convert(final SampleData.Product product)
	{
		final ProductData data = new ProductData();
		data.setCode(product.getCode());
		data.setName(localizedAttribute(product, "name"));
		data.setSummary(localizedAttribute(product, "summary"));
		final PriceData price = new PriceData();
		final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.forLanguageTag(sampleData.getCurrentLanguageIsocode()));
		final BaseStoreModel store = sampleData.getCurrentStore();
		if (store != null && store.getCurrency() != null)
		{
			format.setCurrency(Currency.getInstance(store.getCurrency()));
		}
		price.setFormattedValue(format.format(Double.parseDouble(product.getAttribute("price"))));
		data.setPrice(price);
		final List<ImageData> images = new ArrayList<>();
		if (product.getAttribute("image") != null)
		{
			final ImageData image = new ImageData();
			image.setUrl(IMAGE_FOLDER + product.getAttribute("image"));
			images.add(image);
		}
		data.setImages(images);
		return data;
	}
}
