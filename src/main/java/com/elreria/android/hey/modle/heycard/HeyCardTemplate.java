/*
 * A serializable type with no fields beyond its fixed serialVersionUID.
 */
package com.elreria.android.hey.modle.heycard;

import java.io.Serializable;

public class HeyCardTemplate implements Serializable {
    private static final long serialVersionUID = -3859716884737162933L;
}
