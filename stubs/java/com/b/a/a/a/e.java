// Stands in for an annotation of an obfuscated annotation ORM (DbUtils-like, not served on Maven
// Central), read by com.b.a.a.a_2: the id field (column name default, the field's); a numeric
// id left 0 or null is given by the database on insert.
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface e {
    String a() default "";
}
