// Stand-in for the IM SDK's io.rong.imlib.MessageTag: names a message content type on the wire.
// flag is a bit set: 1 = the message is kept in its conversation, 2 = it counts as unread.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int PERSIST = 1;
    int COUNT = 2;

    String value();

    int flag();
}
