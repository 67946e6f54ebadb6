/* Stand-in for the commerce platform's boost rule data bean: a rule as listed (pk, operator name, boost) and as created (operator type, boost factor) */
package de.hybris.platform.commercesearch.data;

import de.hybris.platform.commercesearch.enums.SolrBoostConditionOperator;

public class BoostRuleData
{
	private String pk;
	private String propertyName;
	private String propertyValue;
	private String operator;
	private SolrBoostConditionOperator operatorType;
	private Integer boost;
	private Integer boostFactor;

	public String getPk()
	{
		return pk;
	}

	public void setPk(final String pk)
	{
		this.pk = pk;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public void setPropertyName(final String propertyName)
	{
		this.propertyName = propertyName;
	}

	public String getPropertyValue()
	{
		return propertyValue;
	}

	public void setPropertyValue(final String propertyValue)
	{
		this.propertyValue = propertyValue;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperator(final String operator)
	{
		this.operator = operator;
	}

	public SolrBoostConditionOperator getOperatorType()
	{
		return operatorType;
	}

	public void setOperatorType(final SolrBoostConditionOperator operatorType)
	{
		this.operatorType = operatorType;
	}

	public Integer getBoost()
	{
		return boost;
	}

	public void setBoost(final Integer boost)
	{
		this.boost = boost;
	}

	public Integer getBoostFactor()
	{
		return boostFactor;
	}

	public void setBoostFactor(final Integer boostFactor)
	{
		this.boostFactor = boostFactor;
	}
}
