package stat.ols.offline.core.simplePersistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class stored by SimplePersistence; an empty name takes the class name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    /**
     * RUNTIME retention keeps the annotation readable by reflection.
     */
    String name() default "";
}
