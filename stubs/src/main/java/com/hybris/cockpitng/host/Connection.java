/* Stand-in for the widget framework's socket connections: one element of the page links an output of one widget to
 * an input of another. */
package com.hybris.cockpitng.host;

import org.zkoss.zul.Div;

/**
 * {@code <connection from="siteselector" output="selectSite" to="categorytree" input="site"/>}: widget ids and
 * socket names. It shows nothing.
 */
public class Connection extends Div
{
	private String from;
	private String output;
	private String to;
	private String input;

	public Connection()
	{
		setVisible(false);
	}

	public String getFrom()
	{
		return from;
	}

	public void setFrom(final String from)
	{
		this.from = from;
	}

	public String getOutput()
	{
		return output;
	}

	public void setOutput(final String output)
	{
		this.output = output;
	}

	public String getTo()
	{
		return to;
	}

	public void setTo(final String to)
	{
		this.to = to;
	}

	public String getInput()
	{
		return input;
	}

	public void setInput(final String input)
	{
		this.input = input;
	}
}
