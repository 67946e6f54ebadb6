/*
 * Stand-in for the widget framework's widget unit test base: the test's mocks are initialised (and its @InjectMocks
 * controller gets them) before the subclass's @Before; the WidgetInstanceManager is a mock whose model is a real map
 * and whose settings are widgetSettings; socket inputs and view events call the controller's annotated methods.
 */
package com.hybris.cockpitng.testing;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.annotations.ViewEvent;
import com.hybris.cockpitng.core.util.impl.TypedSettingsMap;
import com.hybris.cockpitng.engine.WidgetInstanceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.mockito.MockitoAnnotations;
import org.zkoss.zk.ui.event.Event;


/**
 * Unlike the framework's base class, this stub runs no generic tests from DeclaredInput,
 * DeclaredViewEvent or NullSafeWidget declarations; it only sets up mocks and calls the
 * controller's annotated methods.
 */
public abstract class AbstractWidgetUnitTest<T>
{
	@Mock
	protected WidgetInstanceManager widgetInstanceManager;

	/**
	 * The widget's settings, as the WidgetInstanceManager returns them; tests put their values here.
	 */
	protected TypedSettingsMap widgetSettings = new TypedSettingsMap();

	private final Map<String, Object> model = new HashMap<>();

	private AutoCloseable mocks;

	/**
	 * The controller under test, the test's @InjectMocks field.
	 */
	protected abstract T getWidgetController();

	@Before
	public void setUpWidgetUnitTest()
	{
		mocks = MockitoAnnotations.openMocks(this);
		Mockito.when(widgetInstanceManager.getModel()).thenReturn(model);
		Mockito.when(widgetInstanceManager.getWidgetSettings()).thenReturn(widgetSettings);
	}

	@After
	public void tearDownWidgetUnitTest() throws Exception
	{
		mocks.close();
	}

	/**
	 * Calls the controller's @SocketEvent method of the socket with the data (none for a method without parameters).
	 */
	protected void executeInputSocketEvent(final String socketId, final Object... data)
	{
		final Method method = findMethod(m -> m.isAnnotationPresent(SocketEvent.class)
				&& m.getAnnotation(SocketEvent.class).socketId().equals(socketId), "socket " + socketId);
		invoke(method, data, null);
	}

	/**
	 * Calls the controller's @ViewEvent method of the component's event with the arguments; where the method takes an
	 * event that is not given, it gets a plain event of that name.
	 */
	protected void executeViewEvent(final String componentId, final String eventName, final Object... args)
	{
		final Method method = findMethod(m -> m.isAnnotationPresent(ViewEvent.class)
				&& m.getAnnotation(ViewEvent.class).componentID().equals(componentId)
				&& m.getAnnotation(ViewEvent.class).eventName().equals(eventName), eventName + " on " + componentId);
		invoke(method, args, eventName);
	}

	private Method findMethod(final Predicate<Method> annotated, final String description)
	{
		for (Class<?> type = getWidgetController().getClass(); type != null; type = type.getSuperclass())
		{
			for (final Method method : type.getDeclaredMethods())
			{
				if (annotated.test(method))
				{
					return method;
				}
			}
		}
		throw new IllegalArgumentException(getWidgetController().getClass().getName() + " has no method for " + description);
	}

	private void invoke(final Method method, final Object[] given, final String eventName)
	{
		final Class<?>[] types = method.getParameterTypes();
		final Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++)
		{
			if (i < given.length)
			{
				args[i] = given[i];
			}
			else if (eventName != null && types[i].isAssignableFrom(Event.class))
			{
				args[i] = new Event(eventName);
			}
		}
		try
		{
			method.setAccessible(true);
			method.invoke(getWidgetController(), args);
		}
		catch (final InvocationTargetException e)
		{
			if (e.getCause() instanceof RuntimeException)
			{
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error)
			{
				throw (Error) e.getCause();
			}
			throw new IllegalStateException(e.getCause());
		}
		catch (final IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
