/* Stand-in for the widget framework's test harness flag: whether the widget under test is declared to accept null on its inputs. */
package com.hybris.cockpitng.testing.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NullSafeWidget
{
	boolean value() default true;
}
