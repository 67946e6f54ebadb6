/* Stand-in for the zkmax portal layout's move event: a panel was dragged to another place in the portal children. */
package org.zkoss.zkmax.ui.event;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;


/**
 * Unlike the zkmax event, this one does not name the columns the panel moved from and to.
 */
public class PortalMoveEvent extends Event
{
	private static final long serialVersionUID = 1L;

	private final Component dragged;
	private final int droppedIndex;

	public PortalMoveEvent(final String name, final Component target, final Component dragged, final int droppedIndex)
	{
		super(name, target);
		this.dragged = dragged;
		this.droppedIndex = droppedIndex;
	}

	/**
	 * The panel that was moved.
	 */
	public Component getDragged()
	{
		return dragged;
	}

	/**
	 * The panel's index among the portal children after the move.
	 */
	public int getDroppedIndex()
	{
		return droppedIndex;
	}
}
