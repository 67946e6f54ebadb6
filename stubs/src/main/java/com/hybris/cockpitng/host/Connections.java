/* Stand-in for the widget framework's event routing: delivers a widget's output to the inputs the page connects
 * to it. */
package com.hybris.cockpitng.host;

import java.util.ArrayList;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Page;

public final class Connections
{
	private Connections()
	{
	}

	/**
	 * Calls, in the page's order, every input connected to the source's output (source and targets named by id).
	 */
	public static void send(final Component source, final String output, final Object data)
	{
		final Desktop desktop = source.getDesktop();
		final List<Connection> connections = new ArrayList<>();
		final List<Widget> widgets = new ArrayList<>();
		for (final Page page : desktop.getPages())
		{
			for (final Component root : page.getRoots())
			{
				collect(root, connections, widgets);
			}
		}
		for (final Connection connection : connections)
		{
			if (source.getId().equals(connection.getFrom()) && output.equals(connection.getOutput()))
			{
				findWidget(widgets, connection.getTo()).receive(connection.getInput(), data);
			}
		}
	}

	private static Widget findWidget(final List<Widget> widgets, final String id)
	{
		for (final Widget widget : widgets)
		{
			if (id.equals(widget.getId()))
			{
				return widget;
			}
		}
		throw new IllegalStateException("The page has no widget " + id);
	}

	private static void collect(final Component component, final List<Connection> connections, final List<Widget> widgets)
	{
		if (component instanceof Connection)
		{
			connections.add((Connection) component);
		}
		else if (component instanceof Widget)
		{
			widgets.add((Widget) component);
		}
		else if (!(component instanceof TextSearch))
		{
			for (final Component child : component.getChildren())
			{
				collect(child, connections, widgets);
			}
		}
	}
}
