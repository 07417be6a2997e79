package stat.ols.offline.core.simplePersistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored by SimplePersistence as a column of its table.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String name() default "";

    String defaultValue() default "";

    /**
     * DWPluginData marks LPUE with this.
     */
    boolean isPrimaryKey() default false;

    boolean isNullable() default true;
}
