// Stands in for an annotation of an obfuscated annotation ORM (DbUtils-like, not served on Maven
// Central), read by com.b.a.a.a_2: the table a class is stored in (a class without it: its
// simple name).
package com.b.a.a.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface h {
    String a();
}
