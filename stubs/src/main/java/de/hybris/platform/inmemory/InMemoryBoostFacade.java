/* Stand-in for the commerce platform's boost facade: a boost profile per category (null: the global one); a category
 * without its own uses its nearest ancestor's, else the global one. Creating a rule gives the category its own
 * profile when it has none; an empty value, or a value that is no number for a numeric property, is refused. */
package de.hybris.platform.inmemory;

import de.hybris.platform.commercesearch.data.BoostRuleData;
import de.hybris.platform.commercesearch.data.SearchProfileData;
import de.hybris.platform.commercesearch.searchandizing.boost.BoostFacade;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.solrfacetsearch.enums.SolrPropertiesTypes;
import de.hybris.platform.solrfacetsearch.model.config.SolrIndexedPropertyModel;

import java.util.ArrayList;
import java.util.List;

public class InMemoryBoostFacade implements BoostFacade
{
	private final SampleData sampleData;
	private final EnumerationService enumerationService;

	public InMemoryBoostFacade(final SampleData sampleData, final EnumerationService enumerationService)
	{
		this.sampleData = sampleData;
		this.enumerationService = enumerationService;
	}

	@Override
	public List<BoostRuleData> getBoostRules(final String categoryCode)
	{
		final List<BoostRuleData> result = new ArrayList<>();
		for (final SampleData.BoostRule rule : sampleData.getEffectiveBoostProfile(categoryCode).getRules())
		{
			final BoostRuleData data = new BoostRuleData();
			data.setPk(rule.getPk());
			data.setPropertyName(rule.getProperty());
			data.setPropertyValue(rule.getValue());
			data.setOperatorType(rule.getOperator());
			data.setOperator(enumerationService.getEnumerationName(rule.getOperator()));
			data.setBoost(Integer.valueOf(rule.getBoost()));
			result.add(data);
		}
		return result;
	}

	@Override
	public String getBoostProfileCategoryId(final String categoryCode)
	{
		return sampleData.getEffectiveBoostProfile(categoryCode).getCategoryCode();
	}

	@Override
	public String getBoostProfileCategoryName(final String categoryCode)
	{
		return categoryName(getBoostProfileCategoryId(categoryCode));
	}

	@Override
	public SearchProfileData getSearchProfileData(final String categoryCode)
	{
		final SampleData.BoostProfile profile = sampleData.getEffectiveBoostProfile(categoryCode);
		final SearchProfileData data = new SearchProfileData();
		data.setHasOwnSearchProfile(Boolean.valueOf(sampleData.hasOwnBoostProfile(categoryCode)));
		data.setCategoryName(categoryName(categoryCode));
		data.setBoostProfileId(profile.getId());
		data.setBoostProfileCategoryName(categoryName(profile.getCategoryCode()));
		return data;
	}

	@Override
	public void createBoostRule(final String categoryCode, final BoostRuleData boostRule)
	{
		final String value = boostRule.getPropertyValue() == null ? "" : boostRule.getPropertyValue().trim();
		if (value.isEmpty())
		{
			throw new IllegalArgumentException("The boost rule needs a value.");
		}
		if (boostRule.getOperatorType() == null)
		{
			throw new IllegalArgumentException("The boost rule needs an operator.");
		}
		final SampleData.IndexedProperty property = sampleData.getIndexedProperty(sampleData.getCurrentSearchConfig(),
				boostRule.getPropertyName());
		if (property == null)
		{
			throw new IllegalArgumentException("The current site has no property " + boostRule.getPropertyName() + ".");
		}
		final SolrIndexedPropertyModel model = property.getModel();
		if (model.getType() == SolrPropertiesTypes.DOUBLE && model.getRangeSets().isEmpty())
		{
			try
			{
				Double.parseDouble(value);
			}
			catch (final NumberFormatException e)
			{
				throw new IllegalArgumentException("The value of " + model.getName() + " must be a number: " + value, e);
			}
		}
		final int boost = boostRule.getBoostFactor() == null ? 0 : boostRule.getBoostFactor().intValue();
		sampleData.addBoostRule(categoryCode, model.getName(), boostRule.getOperatorType(), value, boost);
	}

	private String categoryName(final String categoryCode)
	{
		if (categoryCode == null)
		{
			return null;
		}
		final SampleData.Category category = sampleData.getCategory(categoryCode);
		return category == null ? categoryCode : sampleData.localize(category.getNames());
	}
}
