// Stands in for xUtils3's Callback.CancelledException under an obfuscated name.
package org.a.b.a_2;

import org.xutils.common.Callback;

public class c extends Callback.CancelledException {

    public c(String detailMessage) {
        super(detailMessage);
    }
}
